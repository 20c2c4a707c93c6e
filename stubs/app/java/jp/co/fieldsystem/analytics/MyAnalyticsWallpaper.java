package jp.co.fieldsystem.analytics;

import android.content.Context;

import jp.co.fieldsystem.livewallpaper_lib.MyWallpaperService;

/**
 * STAND-IN for the analytics service's wallpaper tracker (not rebuilt): logs like MyAnalytics.
 */
public class MyAnalyticsWallpaper extends MyAnalytics {
	public MyAnalyticsWallpaper(Context context, MyWallpaperService.MyEngine engine) {
	}
}
