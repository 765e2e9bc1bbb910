/*
 * Robolectric tests that launch RetinaHangMu against the ad and engine stubs and check which
 * native calls each step causes, with ShadowJavaCallCpp recording call names instead of reaching
 * native code. The stubs post their callbacks to the main looper, so each step is followed by
 * idle() before anything is checked. launch() runs before every test: it sets up the activity,
 * drains the looper, then moves launch-time calls into launchCalls and empties the shared list, so
 * a test sees only the calls its own steps cause.
 */
package com.lanmenex.retinahangmu;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.opengl.GLSurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.umeng.commonsdk.UMConfigure;
import com.vungle.warren.PlayAdCallback;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RetinaHangMuTest.ShadowJavaCallCpp.class)
public class RetinaHangMuTest {
	/** Records the calls that would reach the native game. */
	@Implements(JavaCallCpp.class)
	public static class ShadowJavaCallCpp {
		/**
		 * Static because the shadowed methods are static, so every test shares it and launch()
		 * must empty it before each one.
		 */
		static final List<String> calls = new ArrayList<>();

		@Implementation
		protected static void VideoAwardComplete() {
			calls.add("VideoAwardComplete");
		}

		@Implementation
		protected static void VideoAwardCancel() {
			calls.add("VideoAwardCancel");
		}

		@Implementation
		protected static void PayScucess() {
			calls.add("PayScucess");
		}

		@Implementation
		protected static void ExitGame() {
			calls.add("ExitGame");
		}
	}

	private final List<String> launchCalls = new ArrayList<>();
	private ActivityController<RetinaHangMu> controller;
	private RetinaHangMu activity;

	@Before
	public void launch() {
		ShadowJavaCallCpp.calls.clear();
		controller = Robolectric.buildActivity(RetinaHangMu.class).setup();
		activity = controller.get();
		// Runs the posted SDK init, load and play callbacks; without it the rewarded video is not
		// loaded yet and launch-time calls would land in the test's own list.
		idle();
		launchCalls.addAll(ShadowJavaCallCpp.calls);
		ShadowJavaCallCpp.calls.clear();
	}

	private static void idle() {
		shadowOf(getMainLooper()).idle();
	}

	private RewardedVideoAd rewardedVideo() {
		// Reads the private field by name, so renaming it in RetinaHangMu breaks these tests only
		// at run time.
		return ReflectionHelpers.getField(activity, "mRewardedVideoAd");
	}

	private static List<String> adLogs() {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
			messages.add(item.msg);
		}
		return messages;
	}

	private static AlertDialog dialogAfter(Runnable request) {
		request.run();
		idle();
		// Gives the dialog most recently built, so it is the one this request opened, or null if
		// none was.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提示", shadowOf(dialog).getTitle());
		return dialog;
	}

	private static void click(AlertDialog dialog, int button) {
		// getButton returns the button only once the dialog is shown; idle() then runs whatever
		// the click posted.
		dialog.getButton(button).performClick();
		idle();
	}

	@Test
	public void analyticsStart() {
		assertTrue(activity.getApplication() instanceof CmgameApplication);
		assertEquals("YOUR_UMENG_APP_KEY", UMConfigure.sAppkey);
		assertEquals("googleplay", UMConfigure.sChannel);
	}

	@Test
	public void gameScreen() {
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		ViewGroup content = activity.findViewById(android.R.id.content);
		GLSurfaceView view = (Cocos2dxGLSurfaceView) content.getChildAt(0);
		Object chooser = ReflectionHelpers.getField(view, "mEGLConfigChooser");
		// Expected bits per buffer as field name and value, read from GLSurfaceView's private
		// config chooser: 5-6-5 colour, no alpha, 16-bit depth and 8-bit stencil.
		for (String[] size : new String[][] {{"mRedSize", "5"}, {"mGreenSize", "6"}, {"mBlueSize", "5"},
				{"mAlphaSize", "0"}, {"mDepthSize", "16"}, {"mStencilSize", "8"}}) {
			assertEquals(size[0], Integer.parseInt(size[1]), (int) ReflectionHelpers.getField(chooser, size[0]));
		}
		assertTrue(adLogs().contains("MobileAds initialised: " + GlobalParam.ADMOBAPPID));
		// True only because launch() idled after the stub posted its load.
		assertTrue(rewardedVideo().isLoaded());
	}

	@Test
	public void interstitialOnRequestAndOtherEventsDoNothing() {
		// Event 103 must open no dialog and show no interstitial; 102 must show exactly one, which
		// the stub marks with a single log line.
		RetinaHangMu.sendEvent(103);
		idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(adLogs().stream().noneMatch(msg -> msg.startsWith("interstitial")));
		RetinaHangMu.sendEvent(102);
		idle();
		assertEquals(1, adLogs().stream().filter(("interstitial shown: " + GlobalParam.ADMOBPOSID)::equals).count());
	}

	@Test
	public void rewardVideoDialog() {
		// As after a failed request: confirm asks for a new video, which the next confirm shows.
		ReflectionHelpers.setField(rewardedVideo(), "loaded", false);
		// With no video loaded, confirming must reach no native call.
		click(dialogAfter(() -> RetinaHangMu.sendEvent(101)), DialogInterface.BUTTON_POSITIVE);
		assertEquals(List.of(), ShadowJavaCallCpp.calls);
		// This confirm plays the video the first confirm requested; the stub runs it through to
		// the reward, which must end in PayScucess, and the last check needs a new load
		// afterwards.
		click(dialogAfter(() -> RetinaHangMu.PurchaseOrder("code")), DialogInterface.BUTTON_POSITIVE);
		assertEquals(List.of("PayScucess"), ShadowJavaCallCpp.calls);
		assertTrue(rewardedVideo().isLoaded());
	}

	@Test
	public void vungleVideo() {
		// Launch plays a Vungle ad, and the stub ends it as completed, which must give
		// VideoAwardComplete and nothing else.
		assertEquals(List.of("VideoAwardComplete"), launchCalls);
		PlayAdCallback callback = ReflectionHelpers.getField(activity, "vunglePlayAdCallback");
		// An end that was not completed and a play error must each give VideoAwardCancel.
		callback.onAdEnd(GlobalParam.vunglePOSID, false, false);
		callback.onError(GlobalParam.vunglePOSID, new IllegalStateException());
		assertEquals(List.of("VideoAwardCancel", "VideoAwardCancel"), ShadowJavaCallCpp.calls);
	}

	@Test
	public void exit() {
		// showExitGame must return true and, once the looper has run, have made exactly one native
		// call.
		assertTrue(RetinaHangMu.showExitGame());
		idle();
		assertEquals(List.of("ExitGame"), ShadowJavaCallCpp.calls);
	}

	@Test
	public void gameVersion() {
		assertEquals("1.0", RetinaHangMu.getGameVersion());
		RetinaHangMu.thisActivity = null;
		assertEquals("", RetinaHangMu.getGameVersion());
	}

	@Test
	public void stateQueries() {
		// Fixed values returned to the game; setSelfTouch is only checked not to throw.
		assertEquals(1, RetinaHangMu.geAdTipsState());
		assertEquals(0, RetinaHangMu.getControlState());
		assertEquals("unknow", RetinaHangMu.getChannelState());
		assertEquals(0, RetinaHangMu.getAdShowState());
		assertEquals(2, RetinaHangMu.getOtherAdControl());
		RetinaHangMu.setSelfTouch();
	}

	@Test
	public void lifecycleReachesRewardedVideoAndDialogWithoutVideoReachesNoNativeCall() {
		// The first prompt is cancelled; the second stays open across the lifecycle calls below.
		click(dialogAfter(() -> RetinaHangMu.sendEvent(101)), DialogInterface.BUTTON_NEGATIVE);
		AlertDialog dialog = dialogAfter(() -> RetinaHangMu.sendEvent(101));
		// stop() writes no log line, so the last four Ads lines are pause, resume, pause and
		// destroy, in that order.
		controller.pause().resume().pause().stop().destroy();
		List<String> logs = adLogs();
		assertEquals(List.of("rewarded video paused", "rewarded video resumed", "rewarded video paused",
				"rewarded video destroyed"), logs.subList(logs.size() - 4, logs.size()));
		// destroy cleared the stub's listener and loaded flag, so confirming now plays nothing and
		// reaches no native call.
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertFalse(rewardedVideo().isLoaded());
		assertEquals(List.of(), ShadowJavaCallCpp.calls);
	}
}
