/*
 * Declares hooks named after Activity lifecycle, result, input and configuration callbacks, plus
 * onInstall and attachBaseContext, which take no arguments; all of them return void.
 */
package com.lanlevio.platfrom.core;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

public interface ActivityProxy {

    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);

    void onInstall();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onWindowFocusChanged(boolean hasFocus);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle savedInstanceState);

    void onRestart();

    void onDestroy();

    void onBackPressed();

    void onConfigurationChanged(Configuration newConfig);

    /**
     * Returns void, so an implementation cannot report whether it consumed the event, as
     * Activity.dispatchTouchEvent does.
     */
    void dispatchTouchEvent(MotionEvent ev);

    void attachBaseContext();

}
