package com.calsanex.unity.app;

import android.app.Activity;
import android.os.Handler;

/**
 * After delay ms, calls sdk.iApp.OnTimeSpan(period) every period ms on the UI thread.
 */
public class RedEyeTimer implements Runnable {
    private final Handler handler;
    private final int delay, period;

    public RedEyeTimer(Activity activity, int delay, int period) {
        handler = new Handler(activity.getMainLooper());
        this.delay = delay;
        this.period = period;
    }

    public RedEyeTimer Begin() {
        handler.postDelayed(this, delay);
        return this;
    }

    @Override
    public void run() {
        GameApp.Ins().sdk.iApp.OnTimeSpan(period);
        handler.postDelayed(this, period);
    }
}
