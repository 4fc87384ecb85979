/*
 * Shows the app version on a splash screen, then opens DeviceActivity after a fixed delay and
 * closes itself. The window is made translucent and fullscreen in onCreate. The delayed callback
 * is posted from initializeUI through a Handler owned by the activity. onDestroy clears that
 * Handler, so a splash that is destroyed early never starts the next screen. observeViewModel
 * passes landscape orientation to sharedHelper instead of observing anything.
 */
package com.vellenor.curienllc.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.vellenor.curienllc.BuildConfig;
import com.vellenor.curienllc.R;
import com.vellenor.curienllc.databinding.ActivitySplashBinding;
import com.vellenor.curienllc.ui.base.BaseActivity;
import com.vellenor.curienllc.ui.main.device.DeviceActivity;

public class SplashActivity extends BaseActivity<ActivitySplashBinding> {

    /**
     * Delay in milliseconds before gotoDevice runs; 1000 means the splash stays up for one second.
     */
    private int SPLASH_TIME = 1000;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates it, so the delayed
     * Runnable runs on that same thread.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A translucent pixel format lets the window show transparent areas of the layout instead
        // of an opaque background.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // FLAG_FULLSCREEN hides the status bar while the splash is shown.
        getWindow().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected ActivitySplashBinding inflateBinding(LayoutInflater inflater) {
        return ActivitySplashBinding.inflate(inflater);
    }

    @Override
    protected void initializeVM() {

    }

    @Override
    protected void observeViewModel() {

        // Nothing is observed here; the only effect is passing the landscape orientation constant
        // to sharedHelper.
        sharedHelper.setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    protected void initializeUI() {


        // The app_version resource acts as a format pattern, and the build's version name fills
        // its placeholder.
        binding.version.setText(String.format(getString(R.string.app_version), BuildConfig.VERSION_NAME));
        // onDestroy cancels this callback, so leaving before the delay ends opens nothing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                gotoDevice();
            }
        }, SPLASH_TIME);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message on this handler, not just the
        // splash Runnable.
        handler.removeCallbacksAndMessages(null);
    }

    private void gotoDevice() {

        startActivity(new Intent(this, DeviceActivity.class));
        // Finishing takes the splash off the back stack, so Back from DeviceActivity does not
        // return to it.
        finish();
    }
}
