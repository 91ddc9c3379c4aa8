/*
 * Full-screen splash that either forwards to an activity named in manifest metadata or fades in an
 * image chosen by screen orientation. After a 2 second fade it calls onMfSplashStop, an empty hook
 * that subclasses override to continue. If the "spl" view id or the needed drawable is missing,
 * the hook is called at once and no image is shown. When the metadata names an activity other than
 * "SDKActivity", that activity is started, the splash finishes, and neither the fade nor the hook
 * runs.
 */
package com.lanlevio.platfrom.view.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.notchtools.NotchTools;
import com.lanlevio.platfrom.utils.ResourceUtil;

/**
 * SDK自带广告开屏页
 */

public class YZXSplashActivity extends Activity{
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on both focus gain and loss, so full-screen mode is reapplied whenever focus
        // returns, for example after a dialog closes.
        NotchTools.getFullScreenTools().fullScreenUseStatusForOnWindowFocusChanged(this);
        super.onWindowFocusChanged(hasFocus);
    }
    @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initFullScreen();
        setContentView(ResourceUtil.getLayoutId(this, "activity_splash_yzx"));
        // The view id is looked up by name; 0 means the layout's R class has no "spl", so the hook
        // runs and setup stops.
        int res_id = getResources().getIdentifier("spl", "id", getPackageName());
        if (res_id == 0) {
            onMfSplashStop();
            return;
        }
        // This check has a side effect: when it returns true it has already started another
        // activity and finished this one.
        if (!isChannelStart(this)) {
            ImageView loadingPage = (ImageView) findViewById(res_id);
            Configuration configuration = getResources().getConfiguration();
            int ori = configuration.orientation; //获取屏幕方向
            // An undefined orientation matches neither branch, so the layout's own image is kept
            // but still fades in.
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                int res = ResourceUtil.getDrawableId(this, "splash_l");
                // ResourceUtil's lookup is treated as missing when it returns either 0 or -1.
                if (res == 0 || res == -1) {
                    onMfSplashStop();
                    return;
                }
                Drawable drawable  = getResources().getDrawable(res);
                loadingPage.setImageDrawable(drawable);
            } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
                int res = ResourceUtil.getDrawableId(this, "splash_p");
                if (res == 0 || res == -1) {
                    onMfSplashStop();
                    return;
                }
                Drawable drawable  = getResources().getDrawable(res);
                loadingPage.setImageDrawable(drawable);
            }
            // Alpha goes from 0 to 1 over 2000 ms. With a repeat count of 0 it plays once, so the
            // REVERSE mode never takes effect.
            AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
            fadeIn.setRepeatMode(Animation.REVERSE);
            fadeIn.setRepeatCount(0);
            fadeIn.setDuration(2000);
            loadingPage.startAnimation(fadeIn);
            // Attaching the listener after startAnimation still works, because the animation only
            // begins on the next frame draw.
            fadeIn.setAnimationListener(new Animation.AnimationListener()  {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // The end of the fade is the only route to the hook once the image has been
                    // set.
                    onMfSplashStop();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {

                }
            });
        }
    }
    private void initFullScreen() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                        View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        // The window attributes also carry their own systemUiVisibility, set to hide navigation in
        // immersive mode.
        lp.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE;
        window.setAttributes(lp);

        // P + 布局可以使用刘海位置
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp2 = getWindow().getAttributes();
            lp2.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }
    public boolean isChannelStart(Activity activity){
        // The activity name comes from the "YZX_CHANNEL_ACTIVITY" metadata entry, read through the
        // SDK.
        String start = YZXSDK.getInstance().getMetaData(activity, "YZX_CHANNEL_ACTIVITY");
        // An empty value, or the name "SDKActivity", keeps the splash; any other value triggers
        // the forward.
        if (!TextUtils.isEmpty(start)&&!start.equals("SDKActivity")) {
            startGameActivity(activity, start);
            return true;
        }
        return false;
    }
    /**
     * 启动CPSDK主Activity
     * @param activity
     * @param gameActivity  主Activity全类名
     */
    private void startGameActivity(Activity activity,String gameActivity){
        try {
            System.out.println("channlActivity:"+gameActivity);
            // A fully qualified class name is required. If loading or starting fails, the error is
            // only printed, and isChannelStart still returns true, so the splash stays without an
            // image or a hook call.
            Class<?> gameActivityClass=Class.forName(gameActivity);
            Intent intent=new Intent(activity, gameActivityClass);
            activity.startActivity(intent);
            // The splash is finished so that Back does not return to it.
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 广告停止 SDK中可做跳转
     * 游戏需重写此方法
     */
    public void onMfSplashStop() {

    }
}
