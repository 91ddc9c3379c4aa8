/*
 * Bridges the YZXSDK platform to the EyouSDK and IronSource libraries through one lazily created
 * singleton. init must run first: it starts the libraries, makes this object the init callback and
 * registers an activity proxy that forwards lifecycle events. login turns an EyouSDK sign-in into
 * a platform NTToken. pay, freePurchase, submit, deleteAccount and showFaq read that token's user
 * ID from YZXSDK, so they throw NullPointerException if no token is held. Payment methods let
 * YZXSDK create the order first, then hand EyouSDK a PayParam built from it.
 */
package com.lanlevio.game;

import android.app.Activity;
import android.content.Intent;

import com.zalbezo.gp.EyouSDK;
import com.zalbezo.gp.listener.OnGooglePayListener;
import com.zalbezo.gp.listener.OnLoginListener;
import com.zalbezo.gp.model.PayParam;
import com.zalbezo.gp.splash.ui.SplashView;
import com.zalbezo.ironsourcesdk.IronSourceManager;
import com.lanlevio.platfrom.core.ActivityProxyImlp;
import com.lanlevio.platfrom.core.YZXEventStatus;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.itf.YZXSDKInitCallback;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayOrderCallback;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.model.AuModul;
import com.lanlevio.platfrom.net.http.callback.JsonCallback;
import com.lanlevio.platfrom.verify.NTToken;

import java.util.HashMap;
import java.util.Map;

public class SDKUtils implements YZXSDKInitCallback {

    public static SDKUtils instance;

    public static SDKUtils getInstance() {
        if (instance == null) {
            synchronized (SDKUtils.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // building an instance.
                if (instance == null) {
                    instance = new SDKUtils();
                }
            }
        }
        return instance;
    }

    public Activity getActivity() {
        return YZXSDK.getInstance().getActivity();
    }

    public void init() {
        // All three setup calls share one try, so an exception in one skips the rest, but the
        // callback and lifecycle registration below still run.
        try {
            EyouSDK.sdkInitialize(getActivity());
            SplashView.show(getActivity());
            IronSourceManager.getInstance().init(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registers this object as the YZXSDKInitCallback, so its initSuc is what reports
        // CODE_INIT_SUC to the platform.
        YZXSDK.setInitCallback(this);

        YZXSDK.getInstance().registerActivity(new ActivityProxyImlp() {

            @Override
            public void onCreate() {
                super.onCreate();
                // IronSource is initialised here as well as in init above, against whatever
                // activity YZXSDK returns at that moment.
                IronSourceManager.getInstance().init(SDKUtils.this.getActivity());
            }

            @Override
            public void onResume() {
                EyouSDK.getInstance().onResume();
                IronSourceManager.getInstance().onResume(SDKUtils.this.getActivity());
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                EyouSDK.getInstance().onActivityResult(requestCode, resultCode, data);
            }

            @Override
            public void onDestroy() {
                EyouSDK.getInstance().onDestroy();
            }

            @Override
            public void onPause() {
                IronSourceManager.getInstance().onPause(SDKUtils.this.getActivity());
            }
        });
    }

    @Override
    public void initSuc() {
        YZXSDK.getInstance().onResult(YZXEventStatus.CODE_INIT_SUC);
    }

    public void exit() {
        YZXSDK.getInstance().toExitWithUI();
    }

    public void showOffline() {

    }


    public void login() {
        EyouSDK.getInstance().login(getActivity(), new OnLoginListener() {
            @Override
            public void onLoginSuccessful(final String sdkUid) {
                Map<String, Object> map = new HashMap<>();
                map.put("openid", sdkUid);
                // After EyouSDK sign-in, the UID is sent as openid to the platform's channel user
                // lookup; login only completes once that request succeeds.
                YZXSDK.getInstance().getChannelUserInfo(map, new JsonCallback<AuModul>() {
                    @Override
                    public void onSuccess(AuModul auModul) {

                        EyouSDK.getInstance().ContinentId(SDKUtils.this.getActivity());
                        // The platform token carries only the EyouSDK UID; the returned AuModul is
                        // not read.
                        NTToken token = new NTToken();
                        token.setSdkUserID(sdkUid);
                        YZXSDK.getInstance().onLoginResult(token);

                    }

                    @Override
                    public void onFailure(Exception e) {
                        // A failed lookup is reported the same way as a failed EyouSDK sign-in.
                        YZXSDK.getInstance().onResult(YZXEventStatus.CODE_LOGIN_FAI);

                    }
                });

            }

            @Override
            public void onLoginFailed(String error) {
                YZXSDK.getInstance().onResult(YZXEventStatus.CODE_LOGIN_FAI);
            }
        });
    }


    public void deleteAccount() {
        // Needs a token in YZXSDK; deletes the account of the UID it holds.
        EyouSDK.getInstance().deleteAccount(getActivity(), YZXSDK.getInstance().getNTToken().getSdkUserID());
    }

    public void logout() {
        EyouSDK.getInstance().setAutoLoginStauts(getActivity(), false);
        YZXSDK.getInstance().onLogout();

    }

    public void pay(YZXPayParams data) {
        // PayParam is built from the params passed back by onPayOrder, not from data directly.
        YZXSDK.getInstance().onPayOrder(data, new YZXPayOrderCallback() {
            @Override
            public void order(YZXPayParams params) {
                PayParam payParam = new PayParam();
                payParam.serverId = params.getServerId();
                payParam.roleid = params.getRoleId();
                payParam.product = params.getProductName();
                // Price is treated as hundredths: a price of 600 becomes "600", parses to 600.0,
                // and is sent as the string "6.0".
                payParam.amount = String.valueOf(Double.parseDouble(params.getPrice() + "") / 100);
                payParam.cpOrderId = params.getOrderID();
                payParam.googleSku = params.getTradecode();
                payParam.sdkuid = YZXSDK.getInstance().getNTToken().getSdkUserID();
                // The platform order ID goes into both cpOrderId and ctext.
                payParam.ctext = params.getOrderID();

                // This one trade code goes to freePurchase with no result listener, so no pay
                // success or failure is reported for it here.
                if (params.getTradecode().equals("com.zalbezo.msqd.249")) {
                    EyouSDK.getInstance().freePurchase(SDKUtils.this.getActivity(), payParam);
                }else{
                    EyouSDK.getInstance().eyouPay(SDKUtils.this.getActivity(), payParam);
                    // Success and failure from EyouSDK map to CODE_PAY_SUC and CODE_PAY_FAI; the
                    // listener is set on the singleton after eyouPay is called.
                    EyouSDK.getInstance().setOnGooglePayListener(new OnGooglePayListener() {
                        @Override
                        public void onSuccess() {
                            YZXSDK.getInstance().onResult(YZXEventStatus.CODE_PAY_SUC);
                        }

                        @Override
                        public void onFaile() {
                            YZXSDK.getInstance().onResult(YZXEventStatus.CODE_PAY_FAI);
                        }
                    });
                }
            }
        });
    }

    public void freePurchase(YZXPayParams data) {
        YZXSDK.getInstance().onPayOrder(data, new YZXPayOrderCallback() {
            @Override
            public void order(YZXPayParams params) {
                PayParam payParam = new PayParam();
                payParam.serverId = params.getServerId();
                payParam.roleid = params.getRoleId();
                payParam.product = params.getProductName();
                payParam.amount = String.valueOf(Double.parseDouble(params.getPrice() + "") / 100);


                payParam.cpOrderId = params.getOrderID();
                payParam.googleSku = params.getTradecode();
                payParam.sdkuid = YZXSDK.getInstance().getNTToken().getSdkUserID();
                payParam.ctext = params.getOrderID();

                // Success is reported right after freePurchase returns, without any result from
                // EyouSDK.
                EyouSDK.getInstance().freePurchase(SDKUtils.this.getActivity(), payParam);
                //支付成功
                YZXSDK.getInstance().onResult(YZXEventStatus.CODE_PAY_SUC);
            }
        });
    }


    public void switchAccount() {

        EyouSDK.getInstance().setAutoLoginStauts(getActivity(), false);

    }


    public void submit(YZXAnalyticsParams data) {
        // Submission success is reported as soon as submitInfo returns, before and regardless of
        // the pre-pay step below.
        YZXSDK.getInstance().submitInfo(data);
        YZXSDK.getInstance().onResult(YZXEventStatus.CODE_SUBMIT_INFO_SUC);

        PayParam payParam = new PayParam();
        payParam.serverId = data.getServerid();
        payParam.roleid = data.getRoleid();
        payParam.sdkuid = YZXSDK.getInstance().getNTToken().getSdkUserID();
        // Pre-pay uses this fixed SKU and carries no order, product or amount fields.
        payParam.googleSku = "com.zalbezo.msqd.pre";
        //上报预充值

        if (data.getType().equals("3")) {

            // Only type "3" data triggers the pre-pay report; getType must not return null, since
            // equals is called on it.
            EyouSDK.getInstance().eyouPrePay(getActivity(), payParam);
        }

    }

    public void share(String url) {


        EyouSDK.getInstance().shareImage(getActivity(),url);

    }


    public void goGooglePlay() {
        EyouSDK.getInstance().goGooglePlay(getActivity(),getActivity().getPackageName());

    }


    public void showFaq() {
        // Server and role IDs come from YZXSDK's stored analytics params; both those params and
        // the token must be non-null.
        EyouSDK.getInstance().openCustomerService(YZXSDK.getInstance().getYZXAnalyticsParams().getServerid(),
                YZXSDK.getInstance().getYZXAnalyticsParams().getRoleid(), YZXSDK.getInstance().getNTToken().getSdkUserID());
    }
}
