/*
 * Base class for a channel SDK. A subclass sets up the modules in OnApplication, OnCreate keeps
 * the activity that ExitGame finishes, and pause and resume only log. OnAppSignRst turns a sign-in
 * result into an AppSignRst analytics event with code, openId and msg.
 */
package com.calsanex.unity.app;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.calsanex.sdk_module_i.IAdvert;
import com.calsanex.sdk_module_i.IAnaly;
import com.calsanex.sdk_module_i.IApp;
import com.calsanex.sdk_module_i.IPay;

import org.json.JSONObject;

/**
 * The channel SDK: holds the modules the bridge drives.
 */
public abstract class RedEyeSdk {
    public IAnaly iAnaly;
    public IAdvert iAdvert;
    public IApp iApp;
    public IPay iPay;
    protected Activity ctx;

    public abstract void OnApplication(Application mainApp);

    public void OnCreate(Activity mainAct) {
        ctx = mainAct;
    }

    public void OnPause() {
        Log.d(RedEyeBridge.TAG, "OnPause");
    }

    public void OnResume() {
        Log.d(RedEyeBridge.TAG, "OnResume");
    }

    public void ExitGame() {
        ctx.finish();
    }

    public void OnAppSignRst(int code, String openId, String msg) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("code", code);
            jo.put("openId", openId);
            jo.put("msg", msg);
            // Needs iAnaly set; any failure, from JSON or otherwise, is printed and dropped.
            iAnaly.AnalysisLog("AppSignRst", jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
