package com.miratia.tasks;

import android.os.AsyncTask;

import com.miratia.brand.Constants;
import com.miratia.interfaces.UpdateableUI;

import org.joda.time.DateTime;

/**
 * Async task that sleeps in 3 second steps until at least
 * Constants.getNumberSecondsSplashScreen() seconds have passed since it was
 * created. After it is done sleeping it calls the passed in UpdateableUI and
 * tells it to update itself
 * 
 */
public class TimerTask extends AsyncTask<Void, Void, Void> {

	private UpdateableUI onComplete;
	DateTime startTime = new DateTime();

	public TimerTask(UpdateableUI onComplete) {
		this.onComplete = onComplete;
	}

	@Override
	protected Void doInBackground(Void... params) {
		long secondsPast = 0;
		// The elapsed time is checked only after each 3 s sleep, so the wait rounds up to a
		// multiple of 3. A 5 s setting ends after 6 s, and even 0 waits 3 s.
		do {
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				// Cancelled with an interrupt: stop waiting.
				return null;
			}

			// Integer division truncates, so 5.9 s counts as 5.
			secondsPast = (new DateTime().getMillis() - startTime.getMillis()) / 1000;
		} while (secondsPast < Constants.getNumberSecondsSplashScreen());

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (onComplete != null) {
			onComplete.updateUI();
		}
	}

}
