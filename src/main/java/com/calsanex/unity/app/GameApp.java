/*
 * Application singleton reached through Ins(), which returns null until onCreate runs. It holds
 * the channel SDK, the game's activity and a main-looper handler, so posted timers run on the UI
 * thread. SendMsgToUnity delivers JSON as text to the Unity object named RedEyeBridge.TAG, with
 * the action as the method to call.
 */
package com.calsanex.unity.app;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.calsanex.unity.LogUtil;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class GameApp extends Application {
    private static GameApp ins;

    public RedEyeSdk sdk;
    /**
     * The game's activity, set by BaseGameAct.onCreate.
     */
    public Activity mainCtx;
    public Handler handler;

    public static GameApp Ins() {
        return ins;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ins = this;
        handler = new Handler(Looper.getMainLooper());
        Log.i(RedEyeBridge.TAG, "GameApp onCreate, DEBUG=" + LogUtil.DEBUG);
    }

    public static void SendMsgToUnity(String action, JSONObject json) {
        UnityPlayer.UnitySendMessage(RedEyeBridge.TAG, action, json.toString());
    }
}
