/*
 * Runs a subclass's no-argument work on the background thread. Any Exception is caught, logged,
 * and returned as the task result; the result is null on success.
 */
package com.jaltavio.merchant.common;

import android.os.AsyncTask;

public abstract class SimpleAsyncTask extends AsyncTask<Void, Void, Object> {

	@Override
	protected Object doInBackground(Void... params) {
		Exception exception = null;
		try {
			doInBackground();
		} catch (Exception e) {
			exception = e;
			FLog.log(SimpleAsyncTask.class.getName() + exception.getMessage()+exception);
		}
		return exception;
	}

	protected abstract void doInBackground();

}
