/*
 * Routes rewarded-ad requests between two AdReward units. AdEnergy prefers the first unit, and
 * AdDandelion and AdTimerBuild prefer the second. Any other portal, or a preferred unit that is
 * not ready, falls through to the first unit if it is ready and otherwise to the second. Lifecycle
 * calls are passed to the base class, and the banner, native and interstitial hooks do nothing
 * here.
 */
package com.zalvedex.warrior.advert;

import android.app.Activity;

import com.calsanex.advert_admob.AdReward;
import com.calsanex.advert_admob.AdmobAdvert;
import com.zalvedex.warrior.MainApp;

public class RedEyeAdvert extends AdmobAdvert {

    public final AdReward rewardAd1 = new AdReward(this, "ca-app-pub-0000000000000000/1111111111");
    public final AdReward rewardAd2 = new AdReward(this, "ca-app-pub-0000000000000000/2222222222");

    @Override
    public void OnCreate(Activity activity) {
        super.OnCreate(activity);
    }

    @Override
    public void OnTimeSpan(int timespan) {
        super.OnTimeSpan(timespan);
    }

    @Override
    public void InterstitialShow(String ScenePortal) {

    }

    @Override
    public boolean InterstitialIsReady(String ScenePortal) {
        return true;
    }

    @Override
    public void BannerShow(String Scene) {

    }

    @Override
    public void BannerHide(String Scene) {

    }

    @Override
    public void NativeShow(String Scene) {

    }

    @Override
    public void NativeHide(String Scene) {

    }

    @Override
    public void RewardShow(String ScenePortal, String SubPortal) {
        // If the preferred unit is not ready, the request is not dropped; control continues to the
        // shared fallback below.
        if ("AdEnergy".equals(ScenePortal)) {
            if (rewardAd1.IsReady(false)) {
                rewardAd1.Show(ScenePortal, SubPortal);
                return;
            }
        } else if ("AdDandelion".equals(ScenePortal) || "AdTimerBuild".equals(ScenePortal)) {
            if (rewardAd2.IsReady(false)) {
                rewardAd2.Show(ScenePortal, SubPortal);
                return;
            }
        }

        if (rewardAd1.IsReady(false)) {
            rewardAd1.Show(ScenePortal, SubPortal);
            return;
        }

        if (rewardAd2.IsReady(false)) {
            MainApp.Ins().sdk.iAnaly.AnalysisLog("AdReward1", null);
        }
        // Falls back to the second unit even when it is not ready yet
        rewardAd2.Show(ScenePortal, SubPortal);
    }

    @Override
    public boolean RewardIsReady(String ScenePortal, String SubPortal) {
        // Every check in RewardShow also passes false to IsReady, so a true result here means
        // RewardShow will show a ready unit.
        return rewardAd1.IsReady(false) || rewardAd2.IsReady(false);
    }
}
