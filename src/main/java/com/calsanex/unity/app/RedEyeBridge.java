/*
 * Routes string-named action calls from the Unity side to Android features and SDK modules. Void
 * calls are posted to the UI thread of GameApp's main context and first checked against
 * interceptVoid, so a registered IUnityMsgIntercept takes over an action completely. Actions
 * nobody claims fall to a fixed switch over app, ad and payment actions. The Bool, Int, Float and
 * String variants run synchronously on the caller's thread, check their own static map, and return
 * a default when nothing answers. The five maps are shared static state, filled by interceptors
 * such as AndroidInject when they are constructed.
 */
package com.calsanex.unity.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Vibrator;
import android.widget.Toast;

import com.calsanex.sdk_module_i.IUnityMsgIntercept;

import java.util.HashMap;

import org.json.JSONObject;

public  class RedEyeBridge {
    public static final String Empty = "";
    public static final String TAG=RedEyeBridge.class.getSimpleName();

    /**
     * Keyed by action name; a later put for the same action replaces the earlier interceptor.
     */
    public static HashMap<String , IUnityMsgIntercept> interceptVoid = new HashMap<String ,IUnityMsgIntercept>();
    public static HashMap<String ,IUnityMsgIntercept> interceptBool = new HashMap<String , IUnityMsgIntercept>();
    public static HashMap<String ,IUnityMsgIntercept> interceptInt = new HashMap<String , IUnityMsgIntercept>();
    public static HashMap<String ,IUnityMsgIntercept> interceptFloat = new HashMap<String , IUnityMsgIntercept>();
    public static HashMap<String ,IUnityMsgIntercept> interceptString = new HashMap<String , IUnityMsgIntercept>();


    /**
     * Returns at once; the work runs later on the UI thread, so the caller gets no result or error
     * from here.
     */
    public static void OnMsgByUnity(final int sequence, final String action ,final String... params){
        GameApp.Ins().mainCtx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any exception from dispatching, such as a missing params entry or an unparsable
                // number, is printed here instead of escaping the UI thread's run.
                try {
                    OnMsgMainThread(sequence,action,params);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }
    private static void OnMsgMainThread(final int sequence, final String action ,final String... params){

        // A present key wins even when its value is null: the switch is skipped and nothing
        // happens.
        if(interceptVoid.containsKey(action)){
            IUnityMsgIntercept cb = interceptVoid.get(action);
            if(cb != null)cb.OnMsgByUnity(sequence,action,params);
            return;
        }

        // An action that no case matches does nothing.
        switch (action){
            case "AppGameExit": //退出游戏
                GameApp.Ins().sdk.ExitGame();
                break;
            case "AppSignRst":
                // Needs three params; the first must parse as an int, or NumberFormatException
                // ends the call.
                GameApp.Ins().sdk.OnAppSignRst(Integer.parseInt(params[0]), params[1], params[2]);
                break;
            case "AppLogo": //Logo
                GameApp.Ins().sdk.iApp.OnHideLogo();
                break;
            case "AppRate": //应用评分
                final String pkg = GameApp.Ins().getPackageName();
                // The market scheme opens the store app; if no activity handles it, startActivity
                // throws and the web store page is opened instead.
                try {
                    //App 商店评论
                    GameApp.Ins().mainCtx.startActivity(new Intent(
                            Intent.ACTION_VIEW, Uri.parse("market://details?id="+pkg)));
                }catch (Exception e){
                    GameApp.Ins().mainCtx.startActivity(new Intent(
                            Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+pkg)));
                }
                break;
            case "AppToast": //输出Toast
                final CharSequence txt = params[0];
                // Passed straight as the Toast duration, so "0" gives Toast.LENGTH_SHORT and "1"
                // gives Toast.LENGTH_LONG.
                final int showLong = Integer.parseInt(params[1]);
                Toast.makeText(GameApp.Ins().mainCtx,txt,showLong).show();
                break;
            case "AppShare": //分享
                // The title only captions the chooser dialog; only the content is shared, as
                // EXTRA_TEXT.
                final String sTitle = params[0];
                final String sContent = params[1];

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, sContent);
                intent.setType("text/plain");
                GameApp.Ins().mainCtx.startActivity(Intent.createChooser(intent, sTitle));
                break;
            case "AppVibrate":{
                // Duration in milliseconds, e.g. "200" vibrates for 200 ms; a missing vibrator
                // service is skipped.
                long timeMilliseconds = Long.parseLong(params[0]);
                Vibrator vib = (Vibrator) GameApp.Ins().mainCtx.getSystemService(Context.VIBRATOR_SERVICE);
                if(vib != null)vib.vibrate(timeMilliseconds);
                break;
            }
            case "AppAnaly":{
                JSONObject jsonParams = null;
                // A null or empty JSON string logs with null params; malformed JSON throws
                // JSONException, caught below, so that event is not logged.
                try {
                    String sCategory = params[0];
                    String sJsonParam = params[1];
                    if(sJsonParam != null && !"".equals(sJsonParam)){
                        jsonParams = new JSONObject(sJsonParam);
                    }
                    GameApp.Ins().sdk.iAnaly.AnalysisLog(sCategory,jsonParams);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            }
            case "AdInterstitialIsReady":
                GameApp.Ins().sdk.iAdvert.InterstitialIsReady(params[0]);
                break;
            case "AdRewardIsReady":
                GameApp.Ins().sdk.iAdvert.RewardIsReady(params[0],params[1]);
                break;
            case "AdRewardShow":
                GameApp.Ins().sdk.iAdvert.RewardShow(params[0],params[1]);
                break;
            case "AdRewardBadgeCheck":
                GameApp.Ins().sdk.iAdvert.RewardBadgeCheck(params[0],params[1]);
                break;
            case "AdInterstitialShow":
                GameApp.Ins().sdk.iAdvert.InterstitialShow(params[0]);
                break;
            case "AdBannerShow":
                GameApp.Ins().sdk.iAdvert.BannerShow(params[0]);
                break;
            case "AdBannerHide":
                GameApp.Ins().sdk.iAdvert.BannerHide(params[0]);
                break;
            case "AdNativeShow":
                GameApp.Ins().sdk.iAdvert.NativeShow(params[0]);
                break;
            case "AdNativeHide":
                GameApp.Ins().sdk.iAdvert.NativeHide(params[0]);
                break;
            case "AdNoAD":
                // Boolean.parseBoolean gives true only for "true" in any letter case; anything
                // else, including null, gives false.
                GameApp.Ins().sdk.iAdvert.NoAD(Boolean.parseBoolean(params[0]));
                break;
            case "PayRestore":
                GameApp.Ins().sdk.iPay.Restore(params[0]);
                break;
            case "PaySubsBuy":
                GameApp.Ins().sdk.iPay.SubsBuy(params[0]);
                break;
            case "PaySubsQuery":
                // Query calls receive the whole params array rather than one entry.
                GameApp.Ins().sdk.iPay.SubsQuery(params);
                break;
            case "PaySubsManager":
                GameApp.Ins().sdk.iPay.SubsManager(params[0]);
                break;
            case "PayConsumeBuy":
                GameApp.Ins().sdk.iPay.ConsumeBuy(params[0]);
                break;
            case "PayConsumeConsume":
                GameApp.Ins().sdk.iPay.ConsumeConsume(params[0],params[1]);
                break;
            case "PayConsumeQuery":
                GameApp.Ins().sdk.iPay.ConsumeQuery(params);
                break;
        }
    }
    /**
     * Runs on the caller's thread with no exception handling, so failures reach the caller. Unlike
     * the void path, a key mapped to null falls through to the switch below.
     */
    public static boolean OnMsgByUnityBool(final int sequence, final String action ,final String... params){
        if(interceptBool.containsKey(action)){
            IUnityMsgIntercept cb = interceptBool.get(action);
            if(cb != null)return cb.OnMsgByUnityBool(sequence,action,params);
        }

        switch (action) {
            case "AdRewardIsReady":
                return GameApp.Ins().sdk.iAdvert.RewardIsReady(params[0],params[1]);
            case "AdInterstitialIsReady":
                return GameApp.Ins().sdk.iAdvert.InterstitialIsReady(params[0]);
        }
        // Default for unclaimed or unknown actions.
        return false;
    }

    /**
     * Int and Float have no built-in actions; -1 is returned whenever no interceptor answers.
     */
    public static int OnMsgByUnityInt(final int sequence, final String action ,final String... params){
        if(interceptInt.containsKey(action)){
            IUnityMsgIntercept cb = interceptInt.get(action);
            if(cb != null)return cb.OnMsgByUnityInt(sequence,action,params);
        }
        return -1;
    }

    public static float OnMsgByUnityFloat(final int sequence, final String action ,final String... params){
        if(interceptFloat.containsKey(action)){
            IUnityMsgIntercept cb = interceptFloat.get(action);
            if(cb != null)return cb.OnMsgByUnityFloat(sequence,action,params);
        }
        return -1;
    }

    public static String OnMsgByUnityString(final int sequence, final String action ,final String... params){
        if(interceptString.containsKey(action)){
            IUnityMsgIntercept cb = interceptString.get(action);
            if(cb != null)return cb.OnMsgByUnityString(sequence,action,params);
            // A null interceptor gives the empty string, the same as an unregistered action.
            return Empty;
        }
        return Empty;
    }

    /**
     * Reads a string from the application's manifest meta-data. A missing package name is printed
     * and the empty string returned, while an absent key yields null from getString.
     */
    public static String AppReadMeta(String sKey){
        String result = "";
        try {
            Context mainCtx = GameApp.Ins().mainCtx;
            ApplicationInfo info = mainCtx.getPackageManager().getApplicationInfo(mainCtx.getPackageName(), PackageManager.GET_META_DATA);
            result = info.metaData.getString(sKey);
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        return result;
    }
}
