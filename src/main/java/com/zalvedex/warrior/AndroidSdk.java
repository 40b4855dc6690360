/*
 * Channel SDK that wires concrete modules into RedEyeSdk's interface fields: itself as app and
 * analytics handler, RedEyeAdvert for ads and GooglePay for payments. Application start
 * initializes ads, Firebase and Facebook app events. Activity creation initializes ads and
 * payments and starts a RedEyeTimer. AnalysisLog filters a few categories before forwarding the
 * rest to Firebase.
 */
package com.zalvedex.warrior;

import android.app.Activity;
import android.app.Application;

import com.android.billingclient.api.Purchase;
import com.facebook.appevents.AppEventsLogger;
import com.calsanex.analy_firebase.FirebaseAnaly;
import com.calsanex.pay_google.GooglePay;
import com.calsanex.pay_google.IPurchaseCB;
import com.calsanex.sdk_module_i.IAnaly;
import com.calsanex.sdk_module_i.IApp;
import com.calsanex.unity.app.RedEyeSdk;
import com.calsanex.unity.app.RedEyeTimer;
import com.zalvedex.warrior.advert.RedEyeAdvert;

import org.json.JSONObject;

/**
 * 渠道SDK实现
 */
public class AndroidSdk extends RedEyeSdk implements IApp, IAnaly,IPurchaseCB {
    /**
     * Each flag lets its rewarded ad be loaded once per instance, no matter how often the category
     * is logged.
     */
    private boolean isAdRewarded1=false,isAdRewarded2=false;
    private AppEventsLogger fbLogger;
    private AndroidInject mInject ;
    private FirebaseAnaly mFirebase ;
    private RedEyeTimer mTimer;
    public AndroidSdk(){
        iAnaly = this;
        // Constructing AndroidInject registers the OAuth interceptors in RedEyeBridge as a side
        // effect.
        mInject = new AndroidInject();
        mFirebase = new FirebaseAnaly();
        iAdvert = new RedEyeAdvert();
        iApp = this;
        iPay = new GooglePay();
    }

    @Override
    public void OnApplication(Application mainApp) {
        iAdvert.OnApplication(mainApp);
        mFirebase.OnApplication(mainApp);

        AppEventsLogger.activateApp(mainApp);
        // Goes through the filter below, so it reaches Firebase, initialized just above.
        AnalysisLog("AppOpen",null);
    }

    @Override
    public void OnCreate(Activity mainAct) {
        super.OnCreate(mainAct);

        fbLogger = AppEventsLogger.newLogger(mainAct);

        iAdvert.OnCreate(mainAct);
        iPay.OnCreate(mainAct);
        mTimer = new RedEyeTimer(mainAct,8000,5000).Begin();
        iAdvert.BannerHide("");
        ((GooglePay) iPay).iPurchaseCB = this;
    }

    @Override
    public void OnPause() {
        super.OnPause();
    }

    @Override
    public void OnResume() {
        super.OnResume();
    }

    @Override
    public void AnalysisLog(String category, JSONObject param) {

        // AdReward1 and AdReward2 start a load of the matching rewarded ad on the UI thread, only
        // on their first call; e.g. a second AdReward1 returns without loading. These categories
        // and Privacy never reach Firebase.
        if("AdReward1".equals(category)){

            if(!isAdRewarded1){
                isAdRewarded1 = true;
                ctx.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((RedEyeAdvert) iAdvert).rewardAd1.AdLoad();
                    }
                });
            }
            return;
        }if("AdReward2".equals(category)){

            if(!isAdRewarded2){
                isAdRewarded2 = true;
                ctx.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((RedEyeAdvert) iAdvert).rewardAd2.AdLoad();
                    }
                });
            }
            return;
        }if("Privacy".equals(category)){
            return;
        }

        mFirebase.AnalysisLog(category,param);
    }

    @Override
    public void OnTimeSpan(int spanTick) {
        iAdvert.OnTimeSpan(spanTick);
    }

    @Override
    public void OnHideLogo() {

    }

    @Override
    public void OnPurchased(Purchase info) {

    }
}
