/*
 * Declares the native entry points through which Java tells the game a rewarded video's outcome, a
 * payment success or an exit request.
 */
package com.lanmenex.retinahangmu;

/**
 * Calls from Java into the native game (libcocos2dcpp, loaded by RetinaHangMu), which implements
 * these methods.
 */
public class JavaCallCpp {
	public static native void VideoAwardComplete();

	public static native void VideoAwardCancel();

	public static native void PayScucess();

	public static native void ExitGame();
}
