/*
 * Handles a click on a video ad according to activity.clickType. Type 0 opens targetUrl as a web
 * page. Type 2 tries targetUrl as a deep link and falls back to fallbackUrl. Type 1 treats
 * targetUrl as an APK, which it opens, installs or downloads through MainService. The click is
 * then reported through adListener.onAdClick.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.yk.e.activity.BaseVideoActivity;
import com.yk.e.service.MainService;

import tools.AdCache;
import tools.ApkUtils;
import tools.AppUtils;
import tools.FileUtils;
import tools.LogUtils;
import tools.ResUtils;

public final class VideoAdClickListener implements View.OnClickListener {
	public final BaseVideoActivity activity;

	public VideoAdClickListener(BaseVideoActivity a) {
		this.activity = a;
	}

	@Override
	public final void onClick(View v) {
		switch (activity.clickType) {
		case 0:
			activity.openWebPage(activity.adInfo.targetUrl);
			break;
		case 2:
			if (AppUtils.openDeepLink(activity, activity.adInfo.targetUrl)) {
				activity.onDeepLinkOpened();
			} else {
				activity.openWebPage(activity.adInfo.fallbackUrl);
			}
			break;
		case 1:
			String pkgName = activity.pkgName;
			if (AppUtils.isInstalled(activity, pkgName)) {
				AppUtils.openApp(activity, pkgName);
			} else {
				// For clickType 1, targetUrl is the APK download URL and pkgName is the app that
				// APK installs.
				if (FileUtils.isDownloaded(activity, activity.adInfo.targetUrl)) {
					ApkUtils.install(activity, FileUtils.getDownloadPath(activity, activity.adInfo.targetUrl));
				} else {
					String url = activity.adInfo.targetUrl;
					if (AdCache.downloadingUrls.containsKey(url)) {
						Toast.makeText(activity,
								ResUtils.getString(activity, "main_has_start_downLoad"), Toast.LENGTH_LONG).show();
						// Returning here skips onAdClick, so a repeat tap while a download is
						// running is not reported as a click.
						return;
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
			break;
		}
		// Reached for every clickType value, including values that no case matches.
		activity.adListener.onAdClick();
	}
}
