/*
 * Unity's player activity that registers itself as GameApp's mainCtx when created. It forwards
 * pause and resume to the SDK after Unity's own handling, so GameApp's sdk must be set by then.
 */
package com.calsanex.unity.app;

import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

public class BaseGameAct extends UnityPlayerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameApp.Ins().mainCtx = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        GameApp.Ins().sdk.OnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameApp.Ins().sdk.OnResume();
    }
}
