/*
 * Checks that TimerTask, run through Concurrent.execute, calls updateUI only once the splash
 * screen's seconds have passed, measured in wall-clock time from before the start.
 */
package com.miratia.tasks;

import static org.junit.Assert.assertTrue;

import com.miratia.Host;
import com.miratia.brand.Constants;
import com.miratia.helpers.Concurrent;
import com.miratia.interfaces.UpdateableUI;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimerTaskTest {

	@Test
	public void updatesTheUIOnlyAfterTheSplashSeconds() {
		final List<Long> updated = new ArrayList<Long>();
		long start = System.currentTimeMillis();
		Concurrent.execute(new TimerTask(new UpdateableUI() {
			public void updateUI() {
				updated.add(System.currentTimeMillis());
			}
		}));
		Host.waitFor("the update", () -> !updated.isEmpty());
		// The gap is in milliseconds, so the seconds are multiplied by 1000.
		assertTrue(updated.get(0) - start >= Constants.getNumberSecondsSplashScreen() * 1000);
	}
}
