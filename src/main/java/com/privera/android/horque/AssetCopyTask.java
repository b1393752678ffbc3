/*
 * Copies bundled .mp3 assets into the app's external files directory as .hha files on a background
 * thread, skipping any whose copy is at least as new as the installed package file. onPreExecute
 * first reads the package file's modification time on the UI thread. doInBackground then checks
 * each name against that time and copies the ones that are out of date. onPostExecute ends native
 * adjunct loading, sets the static loaded flag and notifies the activity.
 */
package com.privera.android.horque;

import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

class AssetCopyTask extends AsyncTask<String, Void, Void> {
	final HorqueActivity activity;
	/**
	 * Stays 0 until onPreExecute runs, so any existing target counts as current before then.
	 */
	private long sourceLastModified = 0;

	AssetCopyTask(HorqueActivity activity) {
		super();
		this.activity = activity;
	}

	private boolean isCopyNeeded(String sourceName) {
		boolean isNeeded = true;

		File target = new File(activity.getExternalFilesDir(null), sourceName + ".hha");
		if (target.exists()) {
			// A target written after the package was installed or updated is kept; for example, a
			// target time of 500 against a package time of 400 means no copy.
			if (target.lastModified() >= sourceLastModified) {
				isNeeded = false;
			}
		}

		return isNeeded;
	}

	private boolean copyAsset(String sourceName) {
		boolean success = false;
		File targetFile = new File(activity.getExternalFilesDir(null), sourceName + ".hha");
		try (InputStream assetInputStream = activity.getAssets().open(sourceName + ".mp3");
				OutputStream targetOutputStream = new FileOutputStream(targetFile)) {
			byte[] buffer = new byte[1024 * 256];
			int readSize = 0;
			// The loop ends when read returns -1 at end of stream; a read of 0 would also end it.
			while ((readSize = assetInputStream.read(buffer)) > 0) {
				targetOutputStream.write(buffer, 0, readSize);
			}
			success = true;
		} catch (Exception ex) {
			// A partial copy is removed, so it is not taken as up to date.
			success = false;
			targetFile.delete();
		}
		return success;
	}

	@Override
	protected void onPreExecute() {
		// Cache the last updated time used to determine if copy is necessary
		ApplicationInfo appInfo = activity.getApplicationInfo();
		File appFile = new File(appInfo.sourceDir);
		sourceLastModified = appFile.lastModified();
	}

	@Override
	protected Void doInBackground(String... params) {
		for (int i = 0; i < params.length; i++) {
			if (this.isCopyNeeded(params[i])) {
				// A failed copy returns false, which is ignored here; the loop goes on to the next
				// name.
				this.copyAsset(params[i]);
			}
		}		
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		NativeBindings.EndLoadingAdjunct();
		HorqueActivity.adjunctLoaded = true;
		activity.onAdjunctLoaded();
	}
}
