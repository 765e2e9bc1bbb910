/*
 * Holds the ad network identifiers as string constants: a Vungle placement and app ID, plus AdMob
 * app, interstitial and rewarded video unit IDs.
 */
package com.lanmenex.retinahangmu;

public class GlobalParam {
	public static final String vunglePOSID = "YOUR_VUNGLE_PLACEMENT_ID";
	public static final String vungleAPPID = "YOUR_VUNGLE_APP_ID";
	public static final String ADMOBAPPID = "YOUR_ADMOB_APP_ID";
	public static final String ADMOBPOSID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
	public static final String ADMOBREWARDPOSID = "YOUR_ADMOB_REWARDED_UNIT_ID";
}
