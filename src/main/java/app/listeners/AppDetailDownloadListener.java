/*
 * Handles the download button of the app detail screen. If the package is installed, it opens the
 * app. If the APK was already downloaded, it installs that file. Otherwise it asks MainService to
 * download activity.apkUrl, unless AdCache already lists that URL as downloading.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.yk.e.activity.AppDetailActivity;
import com.yk.e.service.MainService;

import tools.AdCache;
import tools.ApkUtils;
import tools.AppUtils;
import tools.FileUtils;
import tools.LogUtils;
import tools.ResUtils;

public final class AppDetailDownloadListener implements View.OnClickListener {
	public final AppDetailActivity activity;
	
	public AppDetailDownloadListener(AppDetailActivity a) {
		this.activity = a;
	}

	@Override
	public final void onClick(View v) {
		if (AppUtils.isInstalled(activity, activity.pkgName)) {
			AppUtils.openApp(activity, activity.pkgName);
		} else {
			if (FileUtils.isDownloaded(activity, activity.apkUrl)) {
				ApkUtils.install(activity, FileUtils.getDownloadPath(activity, activity.apkUrl));
			} else {
				String url = activity.apkUrl;
				// A URL already in AdCache.downloadingUrls only gets a toast, so a second tap does
				// not start a second download.
				if (AdCache.downloadingUrls.containsKey(url)) {
					Toast.makeText(activity,
							ResUtils.getString(activity, "main_has_start_downLoad"), Toast.LENGTH_LONG)
							.show();
				} else {
					try {
						Intent intent = new Intent(activity, MainService.class);
						intent.putExtra("apkUrl", url);
						activity.startService(intent);
					} catch (Exception e) {
						LogUtils.error(e);
					}
					Toast.makeText(activity, ResUtils.getString(activity, "main_start_downLoad"),
							Toast.LENGTH_LONG).show();
				}
			}
		}
	}
}
