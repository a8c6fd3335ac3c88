/*
 * Posts a loyalty card number as a UTF-8 form field named card_number to the loyalty URL from
 * Constants, then parses the reply with Parser.parseLoyalty. The background step builds the
 * Loyalty, and onPostExecute then runs on the UI thread with that value. It stores the value in
 * the DataManager singleton and then notifies the optional listener. Any failure leaves the value
 * null, and that null is still stored.
 */
package com.miratia.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.miratia.brand.Constants;
import com.miratia.interfaces.LoyaltyLoadedListener;
import com.miratia.managers.DataManager;
import com.miratia.models.Loyalty;
import com.miratia.parsers.Parser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class GetLoyaltyTask extends AsyncTask<Void, Void, Loyalty> {

	/**
	 * Static, so every instance of this task sends its request through this one client.
	 */
	private static DefaultHttpClient httpClient = new DefaultHttpClient();
	String cardNumber;
	LoyaltyLoadedListener listener;

	/**
	 * Turns the int into its decimal text, e.g. 1234 becomes "1234"; no listener is set, so
	 * completion only updates DataManager.
	 */
	public GetLoyaltyTask(int cardNumber) {
		this.cardNumber = String.valueOf(cardNumber);
	}

	public GetLoyaltyTask(String cardNumber) {
		this(cardNumber, null);
	}

	public GetLoyaltyTask(String cardNumber, LoyaltyLoadedListener listener) {
		this.cardNumber = cardNumber;
		this.listener = listener;
	}

	@Override
	protected Loyalty doInBackground(Void... params) {

		String url = Constants.getLoyaltyUrl();

		HttpPost post = new HttpPost(url);

		Loyalty ret = null;

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("card_number", String.valueOf(cardNumber)));
		String result = null;
		try {
			// The entity constructor declares an encoding exception, so it sits inside the try
			// along with the request.
			post.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
			HttpResponse response = httpClient.execute(post);
			result = EntityUtils.toString(response.getEntity());

			// Parsing is inside the try too, so a malformed body is caught and ret stays null.
			ret = Parser.parseLoyalty(result, cardNumber);
		} catch (Exception e) {
			e.printStackTrace();
			// result is set only once the body has been read, so the raw reply is logged only when
			// parsing is what failed.
			if (result != null) {
				Log.i("GetLoyalty", "Could not parse:\n" + result);
			}
		}

		return ret;
	}

	@Override
	protected void onPostExecute(Loyalty result) {
		// Called even when result is null.
		DataManager.getInstance().setLoyalty(result);
		if (listener != null) {
			listener.onLoyaltyLoaded();
		}
	}
}
