/*
 * A Cocos2d-x game activity that loads the native library, sets up AdMob interstitial and rewarded
 * video ads plus Vungle video ads, and gives native code static entry points. Those entry points
 * post Messages to a Handler built in onCreate, so the work runs on the thread that ran onCreate,
 * the main thread. That also means they need onCreate to have run first. Ad outcomes go back
 * through JavaCallCpp: PayScucess for an AdMob reward, and VideoAwardComplete or VideoAwardCancel
 * for Vungle. Vungle needs no trigger: once its SDK is initialized, its ad is loaded and then
 * played as soon as it is playable.
 */
package com.lanmenex.retinahangmu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.vungle.warren.AdConfig;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;

import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class RetinaHangMu extends Cocos2dxActivity {
	/**
	 * Set in onCreate; until then every static sender below would throw a NullPointerException on
	 * sendMessage.
	 */
	private static Handler handler;
	/**
	 * These three statics, and STATIC_REF, all point at the current activity once onCreate runs;
	 * getGameVersion reads thisActivity.
	 */
	static RetinaHangMu instance;
	static Activity thisActivity;
	public static Context STATIC_REF = null;
	private static final int HANDLER_PURCHASE_ORDER = 10;
	private static final int HANDLER_OPEN_WEB = 13;
	private static final int HANDLER_SHOW_EXITGAME = 14;
	private static final int HANDLER_SHOW_MOREGAME = 15;
	private static final int HANDLER_SENDEVENT = 16;
	private static int myVideoState = 0;
	private static String ChannelString = "unknow";
	private InterstitialAd mInterstitialAd;//插屏广告实例
	private RewardedVideoAd mRewardedVideoAd;//视频广告实例
    /**
     * A single-entry list; index 0 is the placement used for init, load, the playability check and
     * play.
     */
    final List<String> placement_collection = Arrays.asList(GlobalParam.vunglePOSID);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the display awake for as long as this activity's window is shown.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		thisActivity = this;
		instance = this;
		STATIC_REF = this;

		// Created on the main thread, so it uses the main looper. Messages posted during onCreate
		// are handled only after onCreate returns, which is after the ad fields below are set.
		handler = new Handler() {
			@Override
			public void handleMessage(final Message msg) {
				Log.e("test", "msg.what= " + msg.what);
				switch (msg.what) {
					// A purchase order does not charge anything; it opens the rewarded video
					// prompt instead, and the pay code is not passed on.
					case HANDLER_PURCHASE_ORDER: {
						final String paycode = (String) msg.obj;
						myVideoState = 2;
						showBuyVideo();
						break;
					}
					case HANDLER_OPEN_WEB: {
						String url = (String) msg.obj;
						break;
					}
					case HANDLER_SHOW_EXITGAME: {
						exitGame();
						break;
					}
					// Events arrive as decimal strings from sendEvent. "102" requests an
					// interstitial, which the AdListener shows as soon as it loads. "101" opens
					// the rewarded video prompt. Any other id is ignored.
					case HANDLER_SENDEVENT: {
						String eventid = (String) msg.obj;							
						if (eventid.equals("102")) {
							if (mInterstitialAd!=null) {
								AdRequest adRequest = new AdRequest.Builder().build();
								mInterstitialAd.loadAd(adRequest);
							}
						} else if (eventid.equals("101")) {
							myVideoState = 1;
							showBuyVideo();
						}
						break;
					}
				}
			}
		};	
		
		// MobileAds.initialize in initGoogleAd runs before initRewardAd fetches the rewarded ad
		// instance and starts its first load.
		initGoogleAd();
		initVungleSDK();
		initRewardAd();

	}
	
	/**
	 * Confirm only plays the rewarded video if one is already loaded. Otherwise the tap requests a
	 * new one, as an earlier request may have failed, and native code gets no reward or cancel call.
	 */
	private void showBuyVideo() {
		new AlertDialog.Builder(this).setTitle("提示")
            .setMessage("試玩視頻中遊戲，獲得更高額的貨幣獎勵！")
            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
					if (mRewardedVideoAd.isLoaded()) {
						mRewardedVideoAd.show();
					} else {
						loadRewardedVideoAd();
					}
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();
    }
	
	/**
	 * On successful init, the SDK loads the one placement at once; the load callback then plays
	 * it. A failed init is only logged and is never retried.
	 */
	private void initVungleSDK() {
        // Initialize the Vungle SDK
        Vungle.init(placement_collection, GlobalParam.vungleAPPID,
                this.getApplicationContext(), new InitCallback() {
            @Override
            public void onSuccess() {
            	Log.d("test", "InitCallback - onSuccess");
            	// vungleLoadAdCallback is an instance field set during construction, so it is
            	// non-null here even though it is declared below.
            	Vungle.loadAd(placement_collection.get(0), vungleLoadAdCallback);
            }

            @Override
            public void onError(Throwable throwable) {
            	Log.d("test", "InitCallback - onError: " + throwable.getLocalizedMessage()); 		
            }

            @Override
            public void onAutoCacheAdAvailable(String placementReferenceID) {
            	Log.d("test", "InitCallback - onAutoCacheAdAvailable\n\t" + "Placement Reference ID = " + placementReferenceID);
            }
        });
    } 
	
    //Play Ad Callback for Vungle
    private final PlayAdCallback vunglePlayAdCallback = new PlayAdCallback() {
        @Override
        public void onAdStart(String placementReferenceID) {
        	Log.d("test", "PlayAdCallback - onAdStart\n\t" + "Placement Reference ID = " + placementReferenceID);

        }

        @Override
        public void onAdEnd(String placementReferenceID, boolean completed, boolean isCTAClicked) {
        	Log.d("test", "PlayAdCallback - onAdEnd\n\t" +
                            "Placement Reference ID = " + placementReferenceID + "\n\t" +
                            "View Completed = " + completed + "\n\t" +
                            "Download Clicked = " + isCTAClicked); 
			// A finished view reports the award; any view that ends early reports a cancel, and so
			// does a play error in onError below.
			if (completed) {						
				JavaCallCpp.VideoAwardComplete();
			} else {				
				JavaCallCpp.VideoAwardCancel();	
			}
        }

        @Override
        public void onError(String placementReferenceID, Throwable throwable) {
        	Log.d("test", "PlayAdCallback - onError\n\t" +
                            "Placement Reference ID = " + placementReferenceID + "\n\t" +
                            "Error = " + throwable.getLocalizedMessage());		
			JavaCallCpp.VideoAwardCancel();				
        }
    };    
    
    //Load Ad Callback for Vungle
    private final LoadAdCallback vungleLoadAdCallback = new LoadAdCallback() {
        @Override
        public void onAdLoad(String placementReferenceID) {	
        	Log.d("test", "LoadAdCallback - onAdLoad\n\t" + "Placement Reference ID = " + placementReferenceID);
            //Check if Ad is cached and playable. If Ad is playable, call playAd with the placement.
            RetinaHangMu.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {				
					// Play is only started when the SDK reports the placement as playable; if it
					// is not, nothing is played and native code gets no callback.
					if (Vungle.canPlayAd(placement_collection.get(0))) {
						Vungle.playAd(placement_collection.get(0), new AdConfig(), vunglePlayAdCallback);				
					} 
                }
            });
        }

        @Override
        public void onError(String placementReferenceID, Throwable throwable) {
        	// A load failure is only logged; nothing requests this placement again.
        	Log.d("test", "LoadAdCallback - onError\n\t" + "Placement Reference ID = " + placementReferenceID + "\n\t" +
                            "Error = " + throwable.getLocalizedMessage());  
        }
    };	

	/**
	 * The listener is registered before the first load so that load, close and reward events are
	 * all received.
	 */
	private void initRewardAd() {
		mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this); 
		mRewardedVideoAd.setRewardedVideoAdListener(
                    new RewardedVideoAdListener() {
                        @Override
                        public void onRewardedVideoAdLoaded() {
                        }
            
                        @Override
                        public void onRewardedVideoAdOpened() {
                        }
            
                        @Override
                        public void onRewardedVideoStarted() {
                        }
                        @Override
                        public void onRewardedVideoAdClosed() {							
							// 這個事件在使用者關閉廣告視訊後被觸發，您可以在此請求
                            // 新廣告下載至物件中。
                            loadRewardedVideoAd();
                        }
            
                        // This is the only path to PayScucess. Closing the video without earning
                        // the reward just reloads, and native code is told nothing.
                        @Override
                        public void onRewarded(RewardItem reward) {
                                // 當使用者因為看完廣告而獲得獎勵時，觸發此事件。
								JavaCallCpp.PayScucess();
                        }
            
                        @Override
                        public void onRewardedVideoAdLeftApplication() {
                        }
            
                        @Override
                        public void onRewardedVideoAdFailedToLoad(int i) {
                        	// Failures are only logged; the next load is started by a confirm tap
                        	// in showBuyVideo or by a close.
                        	Log.e("test", "onRewardedVideoAdFailedToLoad + " + i);                	
                        }

						@Override
						public void onRewardedVideoCompleted() {
							
						}
                    });
		// Starts loading early so the first prompt can play a video right away.
		loadRewardedVideoAd();
	}
	
    /**
     * Each call builds a fresh AdRequest for the rewarded unit.
     */
    private void loadRewardedVideoAd() {
		mRewardedVideoAd.loadAd(GlobalParam.ADMOBREWARDPOSID,
							new AdRequest.Builder().build());					
    }
	
	/**
	 * Only configures the interstitial here; loading starts on event "102", and onAdLoaded shows
	 * it right away.
	 */
	private void initGoogleAd() {
		MobileAds.initialize(this, GlobalParam.ADMOBAPPID);
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(GlobalParam.ADMOBPOSID);
		mInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					Log.e("test", "onAdLoaded");
                    // The isLoaded check guards show against a listener call that arrives when no
                    // ad is ready.
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
				}
				
				@Override
				public void onAdFailedToLoad(int errorCode) {	
					Log.e("test", "errorCode= " + errorCode);			
				}
			    @Override
			    public void onAdClosed() {

			    }
		});	
	}
	
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		final Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(
				this);
		// Asks for 5/6/5 red/green/blue bits, no alpha, a 16-bit depth buffer and an 8-bit stencil
		// buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}

	static {
		// Runs when the class is first initialized, so the native library is loaded before the
		// activity's Cocos2d-x code needs it.
		System.loadLibrary("cocos2dcpp");
	}

	public static void showMoreGame() {
		Message msg = new Message();
		msg.what = HANDLER_SHOW_MOREGAME;
		msg.obj = null;
		handler.sendMessage(msg);
	}
	
	/**
	 * Returns true as soon as the message is posted; exitGame and JavaCallCpp.ExitGame run later
	 * on the main thread.
	 */
	public static boolean showExitGame() {
		Message msg = new Message();
		msg.what = HANDLER_SHOW_EXITGAME;
		msg.obj = null;
		handler.sendMessage(msg);
		return true;
	}

	/**
	 * The pay code travels as msg.obj to the HANDLER_PURCHASE_ORDER case.
	 */
	public static void PurchaseOrder(String strPayCode) {
		Message msg = new Message();
		msg.what = HANDLER_PURCHASE_ORDER;
		msg.obj = strPayCode;
		handler.sendMessage(msg);
	}

	/**
	 * Returns the installed versionName, or the empty string if the package lookup throws. It
	 * needs onCreate to have set thisActivity.
	 */
	public static String getGameVersion() {
		String version = "";
		try {
			PackageManager manager = thisActivity.getPackageManager();
			PackageInfo info = manager.getPackageInfo(
					thisActivity.getPackageName(), 0);
			version = info.versionName;
			Log.i("hangmu", "version:" + version);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}
		
	/**
	 * These getters answer native code with fixed values; getChannelState returns a private field
	 * that no shown code reassigns, so it stays "unknow".
	 */
	public static int geAdTipsState() {
		return 1;
	}
	
	public static int getControlState() {
		return 0;
	}
	
	public static String getChannelState() {
		return ChannelString;
	}
	
	public static int getAdShowState() {
		return 0;
	}
	
	public static void setSelfTouch() {
	}
	
	public static int getOtherAdControl() {
		return 2;
	}

	/**
	 * The id is sent as its decimal text, e.g. 101 becomes "101", which the handler compares with
	 * equals.
	 */
	public static void sendEvent(int eventid) {
		Message msg = new Message();
		msg.what = HANDLER_SENDEVENT;
		msg.obj = "" + eventid;
		handler.sendMessage(msg);
	}
	
	private void exitGame() {
		// Exit is left entirely to native code; this activity is not finished here.
		JavaCallCpp.ExitGame();
	}	
	
	@Override
    public void onResume() {
		// The rewarded ad follows the activity lifecycle: resume before super.onResume, and pause
		// and destroy before their super calls.
		mRewardedVideoAd.resume(this);
        super.onResume();
    }
    
    @Override
    public void onPause() {
		mRewardedVideoAd.pause(this);
        super.onPause();
    }
    
    @Override
    public void onDestroy() {
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }
	
}
