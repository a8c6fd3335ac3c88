/*
 * Shows the splash layout while a background PullConfig fetches configuration. When the config
 * arrives, a SplashTask starts, and then either an UpdateDialog appears or loadApp runs at once.
 * Cancelling the dialog also calls loadApp, which closes the splash and opens HomeActivity.
 */
package com.miratia.demo;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.miratia.dialogs.UpdateDialog;
import com.miratia.helpers.Concurrent;
import com.miratia.interfaces.ConfigLoadedListener;
import com.miratia.menchies.R;
import com.miratia.tasks.PullConfig;
import com.miratia.tasks.SplashTask;

public class SplashActivity extends TontineActivity implements DialogInterface.OnCancelListener {
	private static String PAGE_NAME = "Splash Screen";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		Concurrent.execute(new PullConfig(this, configLoadedListener));
	}
	
	@Override 
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		setContentView(R.layout.activity_splash);
	}

	@Override
	protected String getPageName() {
		return PAGE_NAME;
	}

	public void loadApp() {
		try {
			// Blocks whichever thread calls it for one second before moving on. An interrupt just
			// cuts the wait short.
			Thread.sleep(1000);
		} catch (InterruptedException e) {}
		finish();
		startActivity(new Intent(this, HomeActivity.class));
	}
	
	ConfigLoadedListener configLoadedListener = new ConfigLoadedListener() {
		@Override
		public void onConfigLoaded(boolean canBeUpdated, boolean requiresUpdate) {
			Concurrent.execute(new SplashTask(SplashActivity.this));
			// Either flag shows the dialog. requiresUpdate is passed to it, and this activity is
			// passed as its second argument.
			if (canBeUpdated || requiresUpdate) {
				FragmentManager fm = getSupportFragmentManager();
				new UpdateDialog().setArgs(requiresUpdate, SplashActivity.this).show(fm, "update");
			} else {
				loadApp();
			}
		}
	};

	@Override
	public void onCancel(DialogInterface dialog) {
		loadApp();
	}

}
