package com.miratia.helpers;

import android.os.AsyncTask;

/**
 * Runs tasks on AsyncTask's thread pool, so that they run side by side rather than one after
 * another.
 */
public class Concurrent {
	@SafeVarargs
	public static <Params> void execute(AsyncTask<Params, ?, ?> task, Params... params) {
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}
}
