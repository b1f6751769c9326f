/*
 * Keeps a context, a dialog switch and one OnTaskExecute, which each connect call hands to a fresh
 * AsyncTask.
 */
package com.connect.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/** Runs a task off the main thread: onTaskStart, onTaskProcess in the background, then onTaskComplete on the main thread. */
public class ServiceListener<T> {
	
	public interface OnTaskExecute<T> {
		void onTaskStart();
		T onTaskProcess();
		void onTaskComplete(T result);
	}
	
	private Context context;
	/**
	 * On by default; setDialog(false) before connect runs the task without a dialog.
	 */
	private boolean dialog = true;
	private OnTaskExecute<T> listener;
	
	public ServiceListener(Context context) {
		this.context = context;
	}
	
	public void setDialog(boolean dialog) {
		this.dialog = dialog;
	}
	
	public void setTaskListener(OnTaskExecute<T> listener) {
		this.listener = listener;
	}
	
	@SuppressWarnings("deprecation")
	public void connect(Object param) {
		new AsyncTask<Object, Void, T>() {
			private ProgressDialog progress;
			
			@Override
			protected void onPreExecute() {
				if (dialog) {
					progress = ProgressDialog.show(context, null, "Loading...");
				}
				// setTaskListener must come before connect, since all three steps call the
				// listener without a null check.
				listener.onTaskStart();
			}
			
			@Override
			protected T doInBackground(Object... params) {
				return listener.onTaskProcess();
			}
			
			@Override
			protected void onPostExecute(T result) {
				// progress stays null when the dialog was off, so nothing is dismissed.
				if (progress != null) {
					progress.dismiss();
				}
				listener.onTaskComplete(result);
			}
		}.execute(param);
	}
}
