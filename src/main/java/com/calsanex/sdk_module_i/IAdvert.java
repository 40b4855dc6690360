/*
 * Calls an ad module answers: application and activity start, periodic ticks, interstitial,
 * banner, native and rewarded shows, readiness checks keyed by scene portals, and the no-ads
 * switch.
 */
package com.calsanex.sdk_module_i;

import android.app.Activity;
import android.app.Application;

public interface IAdvert {
    void OnApplication(Application app);

    void OnCreate(Activity activity);

    void OnTimeSpan(int timespan);

    void InterstitialShow(String ScenePortal);

    boolean InterstitialIsReady(String ScenePortal);

    void BannerShow(String Scene);

    void BannerHide(String Scene);

    void NativeShow(String Scene);

    void NativeHide(String Scene);

    void RewardShow(String ScenePortal, String SubPortal);

    boolean RewardIsReady(String ScenePortal, String SubPortal);

    void RewardBadgeCheck(String ScenePortal, String SubPortal);

    void NoAD(boolean noAD);
}
