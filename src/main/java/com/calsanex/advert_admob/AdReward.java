/*
 * Wraps one rewarded ad unit that is idle, loading or loaded. Construction adds the unit to its
 * owner's list, so the owner's OnCreate and OnTimeSpan drive its loads. AdLoad needs the owner's
 * activity, which OnCreate sets. Show hands the loaded ad to the SDK and leaves the unit empty.
 */
package com.calsanex.advert_admob;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * One rewarded unit. A shown ad is spent: the unit is not ready until it loads again.
 */
public class AdReward {
    private final AdmobAdvert owner;
    private final String unitId;
    private RewardedAd rewardedAd;
    private boolean isLoading = false;

    public AdReward(AdmobAdvert owner, String unitId) {
        this.owner = owner;
        this.unitId = unitId;
        owner.rewards.add(this);
    }

    public void AdLoad() {
        // A loaded ad or a request in flight makes this a no-op, so repeated ticks never stack
        // requests.
        if (rewardedAd != null || isLoading) return;
        isLoading = true;
        RewardedAd.load(owner.activity, unitId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                rewardedAd = ad;
                isLoading = false;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Log.e("AdReward", "onAdFailedToLoad " + unitId);
                // The ad stays null, so the next IsReady(true) retries the load.
                isLoading = false;
            }
        });
    }

    public boolean IsReady(boolean loadIfNot) {
        if (rewardedAd == null && loadIfNot) AdLoad();
        return rewardedAd != null;
    }

    /**
     * Unity hears AdRewardShow with isSucceed true on the reward, or false at once when no ad is loaded.
     */
    public void Show(final String ScenePortal, final String SubPortal) {
        RewardedAd ad = rewardedAd;
        if (ad == null) {
            AdmobAdvert.SendToUnity("AdRewardShow", ScenePortal, SubPortal, "isSucceed", false);
            return;
        }
        // Cleared before showing so the spent ad is never shown twice and IsReady reports false
        // until a reload finishes.
        rewardedAd = null;
        ad.show(owner.activity, item -> AdmobAdvert.SendToUnity("AdRewardShow", ScenePortal, SubPortal, "isSucceed", true));
    }
}
