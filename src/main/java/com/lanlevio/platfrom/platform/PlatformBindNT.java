package com.lanlevio.platfrom.platform;

import android.util.Log;

import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.itf.YZXSDKListener;
import com.lanlevio.platfrom.verify.NTProductQueryResult;
import com.lanlevio.platfrom.verify.NTToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapts the core SDK listener to the game's YZXInitCallback. Every event is reposted with
 * runOnMainThread, so the game's callback only ever runs on the main thread.
 */
public class PlatformBindNT implements YZXSDKListener {

    private static final String TAG = "NUTS_SDK_1.0";
    private YZXInitCallback mNtInitCallback;


    /**
     * Decides whether the next onAuthResult is reported as an account switch or as a login.
     * onSwitchAccount(String) sets it and onLoginResult clears it. It is only read or written
     * inside main-thread runnables.
     */
    private boolean isSwitchAccount = false;

    public PlatformBindNT(YZXInitCallback callback) {
        this.mNtInitCallback = callback;
    }


    /**
     * Routes raw result codes to the game callback in groups: init, login failure, logout, pay,
     * extra-data submission, exit, share, custom JSON, web view close and ads. The numeric code is
     * passed on unchanged. Codes not listed are dropped without any callback.
     */
    @Override
    public void onResult(int code, final String msg) {
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                switch (code) {
                    case 1:
                        mNtInitCallback.onInitResult(1, msg);
                        break;
                    case 2:
                        mNtInitCallback.onInitResult(2, msg);
                        break;
                    case 41:
                        mNtInitCallback.onInitResult(41, msg);
                        break;
                    case 48:
                        mNtInitCallback.onInitResult(48, msg);
                        break;
                    case 49:
                        mNtInitCallback.onInitResult(49, msg);
                        break;
                    // A login failure from this path never carries a token.
                    case 5:
                        mNtInitCallback.onLoginResult(5, null);
                        break;
                    // Codes 8 and 9 both end in the same onLogout with no detail.
                    case 8:
                        mNtInitCallback.onLogout();
                        break;
                    case 9:
                        mNtInitCallback.onLogout();
                        break;
                    case 10:
                        mNtInitCallback.onPayResult(10, msg);
                        break;
                    case 11:
                        mNtInitCallback.onPayResult(11, msg);
                        break;
                    case 33:
                        mNtInitCallback.onPayResult(33, msg);
                        break;
                    case 34:
                        mNtInitCallback.onPayResult(34, msg);
                        break;
                    case 35:
                        mNtInitCallback.onPayResult(35, msg);
                        break;
                    case 37:
                        mNtInitCallback.onSubmitExtraDataResult(37);
                        break;
                    case 38:
                        mNtInitCallback.onSubmitExtraDataResult(38);
                        break;
                    case 39:
                        mNtInitCallback.onSubmitExtraDataResult(39);
                        break;
                    case 40:
                        mNtInitCallback.onExit();
                        break;
                    case 23:
                        mNtInitCallback.onShareSuccess();
                        break;
                    // msg must be a JSON object. Its "code" and "msg" fields are forwarded, as
                    // empty strings when absent. If msg is not valid JSON, the stack trace is
                    // printed and the game gets no callback.
                    case 10000:
                        try {
                            JSONObject jsonObject = new JSONObject(msg);
                            mNtInitCallback.onCustomResult(jsonObject.optString("code"), jsonObject.optString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;

                    case 45:
                        mNtInitCallback.onCloseWebView();
                        break;
                    //广告
                    case 46:
                    // Both ad codes share onADResult, which receives the original code so the game
                    // can tell them apart.
                    case 47:
                        mNtInitCallback.onADResult(code, msg);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * The game is not told here; login success or failure reaches it through onAuthResult. This
     * only clears a pending switch.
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
     * Only arms the switch flag. The game hears about the switch when the following onAuthResult
     * arrives.
     */
    @Override
    public void onSwitchAccount(String s) {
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

    @Override
    public void onPayResult(final int code, final String s) {
        YZXSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mNtInitCallback.onPayResult(code, "message");
            }
        });
    }

    /**
     * authResult must not be null, since isSuc() is called on it. While a switch is pending,
     * success goes to onSwitchAccount and failure is only logged. Otherwise success reports login
     * code 4 with the token, and failure reports code 5 with null.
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
                        mNtInitCallback.onLoginResult(4, authResult);
                    } else {
                        mNtInitCallback.onLoginResult(5, null);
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
                // A null list is logged and not forwarded, so the game never receives null from
                // this callback.
                if(result == null){
                    Log.e(TAG, "product query result with null. ");
                    return;
                }
                mNtInitCallback.onProductQueryResult(result);
            }
        });
    }
}
