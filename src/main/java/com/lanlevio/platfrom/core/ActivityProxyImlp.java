/*
 * Base ActivityProxy in which every lifecycle, permission, intent, focus, saved-state,
 * configuration and touch hook does nothing. A channel subclass overrides only the hooks it needs
 * and inherits empty behaviour for the rest. The Bundle form of onCreate carries no @Override and
 * only forwards to the no-argument form.
 */
package com.lanlevio.platfrom.core;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

/**
 * Empty ActivityProxy for a channel to subclass, overriding only the hooks it needs.
 * onCreate(Bundle) goes on to onCreate().
 */
public class ActivityProxyImlp implements ActivityProxy {

    /**
     * Overriding onCreate() alone is enough to catch both entry points, but the saved state is
     * dropped here, so a subclass that needs it must override this form instead.
     */
    public void onCreate(Bundle savedInstanceState) {
        onCreate();
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onInstall() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * Returns nothing, so the proxy can only observe the touch and cannot mark it consumed.
     */
    @Override
    public void dispatchTouchEvent(MotionEvent ev) {
    }

    @Override
    public void attachBaseContext() {
    }
}
