/*
 * Sets up Umeng analytics once when the application process starts, then has it collect page views
 * automatically.
 */
package com.lanmenex.retinahangmu;

import android.app.Application;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class CmgameApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "googleplay", UMConfigure.DEVICE_TYPE_PHONE, "");
		MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
	}
}
