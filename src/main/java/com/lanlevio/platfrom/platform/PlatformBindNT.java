/*
 * Turns SDK listener events into calls on the game's YZXInitCallback, and every call that reaches
 * the callback is made inside a runnable handed to YZXSDK.runOnMainThread. YZXGameSDK.init builds
 * one instance around the game's callback and registers it as the SDK listener. Generic events
 * arrive in onResult as YZXEventStatus codes and are routed by a switch. Login tokens, account
 * switches, logout, pay, web view and product queries have their own listener methods. A private
 * flag, set by onSwitchAccount(String) and cleared by onLoginResult, decides whether a later
 * onAuthResult reaches the game as a switch or as a login.
 */
package com.lanlevio.platfrom.platform;

import android.util.Log;

import com.lanlevio.platfrom.core.YZXEventStatus;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.itf.YZXSDKListener;
import com.lanlevio.platfrom.verify.NTProductQueryResult;
import com.lanlevio.platfrom.verify.NTToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformBindNT implements YZXSDKListener {

    private static final String TAG = "NUTS_SDK_1.0";
    /**
     * YZXGameSDK.init throws on a null callback before constructing this class, and nothing here
     * checks it again.
     */
    private YZXInitCallback mNtInitCallback;


    /**
     * Read and written only inside main-thread runnables. While it is true, a successful
     * onAuthResult goes to onSwitchAccount instead of onLoginResult.
     */
    private boolean isSwitchAccount = false;

    public PlatformBindNT(YZXInitCallback callback) {
        this.mNtInitCallback = callback;
    }


    /**
     * The code is matched inside the runnable, on the main thread. A code with no case lands in
     * default and is dropped without any log.
     */
    @Override
    public void onResult(int code, final String msg) {
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                switch (code) {
                    // Init, verification-code and phone-bind outcomes all go to onInitResult, so
                    // the game has to look at the code to know which operation finished.
                    case YZXEventStatus.CODE_INIT_SUC:
                        mNtInitCallback.onInitResult(YZXEventStatus.CODE_INIT_SUC, msg);
                        break;
                    case YZXEventStatus.CODE_INIT_FAI:
                        mNtInitCallback.onInitResult(YZXEventStatus.CODE_INIT_FAI, msg);
                        break;
                    case YZXEventStatus.CODE_INIT_SUC_H5:
                        mNtInitCallback.onInitResult(YZXEventStatus.CODE_INIT_SUC_H5, msg);
                        break;
                    case YZXEventStatus.CODE_SEND_VF_CODE_RESULT:
                        mNtInitCallback.onInitResult(YZXEventStatus.CODE_SEND_VF_CODE_RESULT, msg);
                        break;
                    case YZXEventStatus.CODE_BIND_PHONE_RESULT:
                        mNtInitCallback.onInitResult(YZXEventStatus.CODE_BIND_PHONE_RESULT, msg);
                        break;
                    // A failed login carries a null token; in this class CODE_LOGIN_SUC is sent
                    // only from onAuthResult.
                    case YZXEventStatus.CODE_LOGIN_FAI:
                        mNtInitCallback.onLoginResult(YZXEventStatus.CODE_LOGIN_FAI, null);
                        break;
                    // Both logout outcomes call the same no-argument onLogout, so the game cannot
                    // tell success from failure.
                    case YZXEventStatus.CODE_LOGOUT_SUC:
                        mNtInitCallback.onLogout();
                        break;
                    case YZXEventStatus.CODE_LOGOUT_FAI:
                        mNtInitCallback.onLogout();
                        break;
                    case YZXEventStatus.CODE_PAY_SUC:
                        mNtInitCallback.onPayResult(YZXEventStatus.CODE_PAY_SUC, msg);
                        break;
                    case YZXEventStatus.CODE_PAY_FAI:
                        mNtInitCallback.onPayResult(YZXEventStatus.CODE_PAY_FAI, msg);
                        break;
                    case YZXEventStatus.CODE_PAY_CANCEL:
                        mNtInitCallback.onPayResult(YZXEventStatus.CODE_PAY_CANCEL, msg);
                        break;
                    case YZXEventStatus.CODE_PAY_UNKNOWN:
                        mNtInitCallback.onPayResult(YZXEventStatus.CODE_PAY_UNKNOWN, msg);
                        break;
                    case YZXEventStatus.CODE_PAYING:
                        mNtInitCallback.onPayResult(YZXEventStatus.CODE_PAYING, msg);
                        break;
                    // The submit-info codes pass only the code; msg is not forwarded.
                    case YZXEventStatus.CODE_SUBMIT_INFO_SUC:
                        mNtInitCallback.onSubmitExtraDataResult(YZXEventStatus.CODE_SUBMIT_INFO_SUC);
                        break;
                    case YZXEventStatus.CODE_SUBMIT_INFO_FAI:
                        mNtInitCallback.onSubmitExtraDataResult(YZXEventStatus.CODE_SUBMIT_INFO_FAI);
                        break;
                    case YZXEventStatus.CODE_SUBMIT_INFO:
                        mNtInitCallback.onSubmitExtraDataResult(YZXEventStatus.CODE_SUBMIT_INFO);
                        break;
                    case YZXEventStatus.CODE_EXIT:
                        mNtInitCallback.onExit();
                        break;
                    case YZXEventStatus.CODE_SHARE_SUCCESS:
                        mNtInitCallback.onShareSuccess();
                        break;
                    // msg must parse as a JSON object whose "code" and "msg" values are forwarded;
                    // for example {"code":"1","msg":"ok"} becomes onCustomResult("1", "ok").
                    // optString does not throw on a missing key, but text that is not JSON only
                    // prints a stack trace, and the game gets no callback.
                    case YZXEventStatus.CODE_CUSTOM_RESULT:
                        try {
                            JSONObject jsonObject = new JSONObject(msg);
                            mNtInitCallback.onCustomResult(jsonObject.optString("code"), jsonObject.optString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;

                    case YZXEventStatus.CODE_CLOSE_WEBVIEW:
                        mNtInitCallback.onCloseWebView();
                        break;
                    //广告
                    case YZXEventStatus.CODE_AD_SHOW_VIDEO_SUC:
                    case YZXEventStatus.CODE_AD_SHOW_VIDEO_FAL:
                        // Both ad codes pass the raw code through, so the game compares it to tell
                        // a shown video from a failed one.
                        mNtInitCallback.onADResult(code, msg);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Ignores the token and tells the game nothing. Clearing the flag makes the next onAuthResult
     * count as a plain login.
     */
    @Override
    public void onLoginResult(NTToken token) {
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                isSwitchAccount = false;
            }
        });
    }


    /**
     * Reports a switch to the game at once with a null token, without touching the flag or waiting
     * for onAuthResult.
     */
    @Override
    public void onSwitchAccount() {
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mNtInitCallback.onSwitchAccount(null);
            }
        });
    }


    /**
     * Ignores userID and only sets the flag. The game learns of the switch when onAuthResult later
     * delivers a successful token.
     */
    @Override
    public void onSwitchAccount(String userID) {
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                isSwitchAccount = true;
            }
        });
    }

    @Override
    public void onLogout() {
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mNtInitCallback.onLogout();
            }
        });
    }

    @Override
    public void onCloseWebView() {
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mNtInitCallback.onCloseWebView();
            }
        });
    }

    /**
     * Forwards the code with the fixed text "message" in place of msg, whereas pay codes routed
     * through onResult keep the SDK's text.
     */
    @Override
    public void onPayResult(final int code, final String msg) {
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mNtInitCallback.onPayResult(code, "message");
            }
        });
    }

    /**
     * The only method here that hands a non-null token to the game. With the flag set, success
     * calls onSwitchAccount(token) and failure is only logged, so no callback fires. Without the
     * flag, success sends CODE_LOGIN_SUC with the token and failure sends CODE_LOGIN_FAI with
     * null. The flag is not cleared here, so every auth result after a switch keeps taking the
     * switch path until onLoginResult runs.
     */
    @Override
    public void onAuthResult(final NTToken authResult) {
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "onAuthResult");
                if (isSwitchAccount) {
                    if (authResult.isSuc()) {
                        mNtInitCallback.onSwitchAccount(authResult);
                    } else {
                        Log.d(TAG, "切换账户失败");
                    }
                } else {
                    Log.d(TAG, "onAuthResult noSwitchAccount");
                    if (authResult.isSuc()) {
                        Log.d(TAG, "onAuthResult noSwitchAccount");
                        Log.d(TAG, "onAuthResult: success");
                        mNtInitCallback.onLoginResult(YZXEventStatus.CODE_LOGIN_SUC, authResult);
                    } else {
                        mNtInitCallback.onLoginResult(YZXEventStatus.CODE_LOGIN_FAI, null);
                    }
                }
            }
        });
    }

    @Override
    public void onShareSuccess() {

    }

    /** 查询商品信息回调 */
    @Override
    public void onProductQueryResult(List<NTProductQueryResult> result) {
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // A null list is logged and dropped with no callback; an empty list still reaches
                // the game.
                if(result == null){
                    Log.e(TAG, "product query result with null. ");
                    return;
                }
                mNtInitCallback.onProductQueryResult(result);
            }
        });
    }
}
