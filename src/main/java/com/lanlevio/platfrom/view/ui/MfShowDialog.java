package com.lanlevio.platfrom.view.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.utils.SDKRes;

import java.net.URISyntaxException;

public class MfShowDialog {

    /**
     * Created eagerly; only showNoticeDialog needs it, since showWebViewDialog is static.
     */
    private static final MfShowDialog instance = new MfShowDialog();

    public static MfShowDialog getInstance() {
        return instance;
    }

    public void showNoticeDialog(Activity act, String notice, int type, String text, Runnable run) {
        MfNoticeView dialog = new MfNoticeView();
        dialog.setNotice(notice);
        dialog.setType(type);
        dialog.setResult(run, text);
        // act must still be attached to its fragment manager when this runs; the fragment is
        // tagged "notice".
        dialog.show(act.getFragmentManager(), "notice");
    }

    public static void showWebViewDialog(final Context context, String url) {
        // A null token, or a flag other than 1, falls through to the in-app WebView dialog.
        if (YZXSDK.getInstance().getNTToken() != null && YZXSDK.getInstance().getNTToken().getwOpen() == 1) {
            // This is a substring test, not a prefix test, so "http" anywhere in the URL
            // qualifies; a URL without it shows nothing at all on this branch.
            if (url.contains("http")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse(url));
                YZXSDK.getInstance().getActivity().startActivity(intent);
            }
        } else {
            final CustomDialog.Builder builder = new CustomDialog.Builder(context);
            View contentView = LayoutInflater.from(context).inflate(SDKRes.getResId(context, "mf_yzx_webview_dialog", "layout"), null);
            final CustomDialog normalDialog = builder.cancelTouchout(false).view(contentView).widthpx(-2).heightpx(-2).style(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar).build();
            // Back can close the dialog even though outside touches were configured not to.
            normalDialog.setCancelable(true);
            WebView webView = (WebView) contentView.findViewById(SDKRes.getId(context, "mf_yzx_webview"));
            // The whole user agent string is replaced with the literal "PC".
            webView.getSettings().setUserAgentString("PC");
            ImageView close = (ImageView) contentView.findViewById(SDKRes.getId(context, "mf_yzx_round_close"));
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onReceivedSslError(WebView view, final SslErrorHandler handler,
                                               SslError error) {
                    handler.cancel(); // An unverified certificate is never trusted: the page is not loaded
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    try {
                        if (url.startsWith("intent://")) {
                            try {
                                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                                intent.addCategory("android.intent.category.BROWSABLE");
                                intent.setComponent(null);
                                intent.setSelector(null);
                                if (context.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                                    context.startActivity(intent);
                                }
                                return true;
                            } catch (URISyntaxException e1) {
                                e1.printStackTrace();
                            }
                        }
                        //处理非http开头的url（自定义scheme）
                        if (!url.startsWith("http")) {
                            Log.e("mfShowDialog", "处理自定义scheme-->" + url);
                            try {
                                // 以下固定写法,加载原生的第三方app
                                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                intent.setComponent(null);
                                intent.setSelector(null);
                                // NEW_TASK is needed because context may not be an Activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                context.startActivity(intent);
                            } catch (Exception e) { // 防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                                e.printStackTrace();
                            }
                            // True is returned even when no app handled the scheme, so the WebView
                            // never tries to load it itself.
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // http and https links reach here and load inside the WebView by default.
                    return super.shouldOverrideUrlLoading(view, url);
                }

            });
            // The client is set before loadUrl so that redirects of the first page also pass
            // through it.
            webView.loadUrl(url);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    normalDialog.dismiss();
                }
            });
            normalDialog.show();
        }
    }
}
