/*
 * Initializes the mobile ads SDK at application start, keeps the activity that loads need, and
 * drives the reward units that add themselves to rewards. OnCreate starts each unit's first load.
 * Each OnTimeSpan calls IsReady(true) on every unit, which reloads any unit that is spent or
 * failed. The readiness sent to Unity comes from the subclass's RewardIsReady.
 */
package com.calsanex.advert_admob;

import android.app.Activity;
import android.app.Application;

import com.calsanex.sdk_module_i.IAdvert;
import com.calsanex.unity.app.GameApp;
import com.google.android.gms.ads.MobileAds;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * AdMob's rewarded units. Subclasses make their AdReward fields for this advert and give the
 * interstitial, banner, native and reward-show bodies.
 */
public abstract class AdmobAdvert implements IAdvert {
    final List<AdReward> rewards = new ArrayList<AdReward>();
    Activity activity;
    /**
     * Only stored here; nothing in this class reads it.
     */
    public boolean noAD = false;

    @Override
    public void OnApplication(Application app) {
        MobileAds.initialize(app);
    }

    @Override
    public void OnCreate(Activity activity) {
        this.activity = activity;
        for (AdReward reward : rewards) {
            reward.AdLoad();
        }
    }

    @Override
    public void OnTimeSpan(int timespan) {
        for (AdReward reward : rewards) {
            reward.IsReady(true);
        }
    }

    @Override
    public void RewardBadgeCheck(String ScenePortal, String SubPortal) {
        SendToUnity("AdRewardBadgeCheck", ScenePortal, SubPortal, "isReady", RewardIsReady(ScenePortal, SubPortal));
    }

    @Override
    public void NoAD(boolean noAD) {
        this.noAD = noAD;
    }

    /**
     * Sends {ScenePortal, SubPortal, key: value} under the action; any error is printed and
     * nothing is sent.
     */
    static void SendToUnity(String action, String ScenePortal, String SubPortal, String key, boolean value) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("ScenePortal", ScenePortal);
            jo.put("SubPortal", SubPortal);
            jo.put(key, value);
            GameApp.SendMsgToUnity(action, jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
