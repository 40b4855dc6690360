package com.calsanex.unity.app;

import android.app.Activity;

/**
 * After delay ms, calls sdk.iApp.OnTimeSpan(period) every period ms on the UI thread, through
 * GameApp's main-looper handler.
 */
public class RedEyeTimer implements Runnable {
    private final int delay, period;

    public RedEyeTimer(Activity activity, int delay, int period) {
        this.delay = delay;
        this.period = period;
    }

    public RedEyeTimer Begin() {
        GameApp.Ins().handler.postDelayed(this, delay);
        return this;
    }

    @Override
    public void run() {
        GameApp.Ins().sdk.iApp.OnTimeSpan(period);
        GameApp.Ins().handler.postDelayed(this, period);
    }
}
