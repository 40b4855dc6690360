/*
 * Robolectric tests that launch MainActivity and talk to RedEyeBridge as Unity would. They check
 * results through log tags, activity, toast and vibrator shadows, and the two reward units of the
 * app's RedEyeAdvert. What Unity hears is read back from log lines of tag Unity. The intercept
 * maps and the playgames.player property are shared static state, so the tests that change them
 * restore them.
 */
package com.zalvedex.warrior;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;

import com.calsanex.unity.app.GameApp;
import com.calsanex.unity.app.RedEyeBridge;
import com.unity3d.player.UnityPlayer;
import com.zalvedex.warrior.advert.RedEyeAdvert;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity act;
    private RedEyeAdvert advert;

    @Before
    public void start() {
        // setup() runs create, start and resume, so the SDK is started and the reward units have
        // begun loading.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        act = controller.get();
        advert = (RedEyeAdvert) GameApp.Ins().sdk.iAdvert;
        // Runs the tasks already due on the main looper, so loads and callbacks posted during
        // launch finish before a test checks them.
        idle(0);
    }

    @After
    public void clear() {
        System.clearProperty("playgames.player");
    }

    private static void idle(long ms) {
        // Advances the paused main looper by ms and runs each task that falls due; 0 runs only the
        // tasks due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void call(String action, String... params) {
        // Every call uses sequence 7; then the looper is drained so that posted answers are
        // logged.
        RedEyeBridge.OnMsgByUnity(7, action, params);
        idle(0);
    }

    private static List<String> logged(String tag) {
        List<String> msgs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) msgs.add(item.msg);
        return msgs;
    }

    /** What Unity heard last for the action, or null. */
    private static JSONObject heard(String action) throws Exception {
        JSONObject last = null;
        for (String msg : logged("Unity")) {
            // Lines look like "TAG.Action {json}": the text after the first space is parsed, and
            // the last match wins.
            if (msg.startsWith(RedEyeBridge.TAG + "." + action + " ")) last = new JSONObject(msg.substring(msg.indexOf(' ') + 1));
        }
        return last;
    }

    private boolean ready(boolean unit1, boolean unit2) {
        // IsReady(false) checks without starting a load, so asking does not change what is
        // checked.
        return advert.rewardAd1.IsReady(false) == unit1 && advert.rewardAd2.IsReady(false) == unit2;
    }

    @Test
    public void launchStartsSdkAndActivity() {
        assertSame(act, UnityPlayer.currentActivity);
        assertSame(act, GameApp.Ins().mainCtx);
        // Launch logs one analytics event, AppOpen with no parameters, and one billing setup line
        // with the response code this environment gives.
        assertEquals(List.of("AppOpen null"), logged("FirebaseAnalytics"));
        assertEquals(List.of("onBillingSetupFinished 3"), logged("GooglePay"));
        assertFalse(logged("AppEventsLogger").isEmpty() || logged("Mod_Menu").isEmpty());
        assertTrue(ready(true, true));
    }

    @Test
    public void googleLoginSendsSignedInPlayer() throws Exception {
        System.setProperty("playgames.player", "P1");
        start();
        call("OAuthGoogle");
        assertEquals("P1", heard("OAuthGoogle").getString("openId"));
        assertTrue(heard("OAuthGoogle").getBoolean("isSucceed"));
    }

    @Test
    public void googleLoginAnswersAfterThreeSecondsOnlyForLatestRequest() throws Exception {
        RedEyeBridge.OnMsgByUnity(1, "OAuthGoogle");
        // The second request comes at 2 s. At 3 s the first request's three seconds have passed,
        // yet nothing is heard.
        idle(2000);
        RedEyeBridge.OnMsgByUnity(2, "OAuthGoogle");
        idle(1000);
        assertNull(heard("OAuthGoogle"));
        idle(2000);
        // At 5 s only the second request is answered: it echoes Sequence 2 and fails because no
        // player is set.
        assertEquals(List.of("RedEyeBridge.OAuthGoogle {\"Sequence\":2,\"isSucceed\":false,\"loginType\":\"4\"}"), logged("Unity"));
        System.setProperty("playgames.player", "P2");
        RedEyeBridge.OnMsgByUnity(3, "OAuthGoogle");
        // A later request, now with a player set, answers with that player's id after its own
        // three seconds.
        idle(3000);
        assertEquals("P2", heard("OAuthGoogle").getString("openId"));
    }

    @Test
    public void expiredAndLogoutOnlyLog() {
        call("OAuthExpired");
        call("OAuthLogout");
        assertTrue(logged(RedEyeBridge.TAG).containsAll(List.of("OAuthExpired", "OAuthLogout")));
        assertTrue(logged("Unity").isEmpty());
    }

    @Test
    public void gameExitFinishesActivity() {
        call("AppGameExit");
        assertTrue(act.isFinishing());
    }

    @Test
    public void signResultIsLogged() {
        call("AppSignRst", "1", "op", "m");
        // The sign-in result reaches analytics as an AppSignRst bundle of code, openId and msg.
        assertTrue(logged("FirebaseAnalytics").contains("AppSignRst Bundle[{openId=op, msg=m, code=1}]"));
    }

    @Test
    public void rateOpensStorePage() {
        call("AppRate");
        Intent started = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " market://details?id=" + act.getPackageName(), started.getAction() + " " + started.getData());
    }

    @Test
    public void toastShowsTextAndBadDurationIsAbsorbed() {
        call("AppToast", "hi", "x");
        // An unparsable duration shows no toast and throws nothing out of the bridge.
        assertEquals(0, ShadowToast.shownToastCount());
        call("AppToast", "hi", "1");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareStartsChooserOfText() {
        call("AppShare", "T", "hello");
        // The started intent is a chooser; the text share sits in its EXTRA_INTENT.
        Intent inner = shadowOf(act).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " text/plain hello", inner.getAction() + " " + inner.getType() + " " + inner.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void vibrateRunsForMilliseconds() {
        call("AppVibrate", "200");
        assertEquals(200, shadowOf(act.getSystemService(Vibrator.class)).getMilliseconds());
    }

    @Test
    public void analyticsLogsJsonFieldsAndDropsInvalidOrPrivacy() {
        call("AppAnaly", "Level", "{\"lv\":3}");
        call("AppAnaly", "Bad", "{lv");
        call("AppAnaly", "Privacy", "{}");
        // Invalid JSON and the Privacy category are not logged; only launch's AppOpen and the
        // Level event appear.
        assertEquals(List.of("AppOpen null", "Level Bundle[{lv=3}]"), logged("FirebaseAnalytics"));
    }

    @Test
    public void rewardFallbackReloadsEachUnitOnlyOnce() {
        // Expects two AdEnergy shows to leave unit 1 loaded and unit 2 spent.
        call("AdRewardShow", "AdEnergy", "x");
        call("AdRewardShow", "AdEnergy", "x");
        assertTrue(ready(true, false));
        call("AdRewardShow", "AdEnergy", "x");
        // A third show and the AdReward1 and AdReward2 analytics calls must end with unit 1 spent,
        // unit 2 loaded and no new analytics event.
        call("AppAnaly", "AdReward1", "");
        call("AppAnaly", "AdReward2", "");
        assertTrue(ready(false, true));
        assertEquals(1, logged("FirebaseAnalytics").size());
    }

    @Test
    public void rewardShowPicksUnitByScene() throws Exception {
        // AdTimerBuild spends unit 2 and its reward answer arrives as a success. AdDandelion then
        // spends unit 1. With both spent, AdEnergy answers false at once.
        call("AdRewardShow", "AdTimerBuild", "a");
        assertTrue(ready(true, false));
        assertTrue(heard("AdRewardShow").getBoolean("isSucceed"));
        call("AdRewardShow", "AdDandelion", "b");
        assertTrue(ready(false, false));
        assertEquals("b", heard("AdRewardShow").getString("SubPortal"));
        call("AdRewardShow", "AdEnergy", "c");
        assertFalse(heard("AdRewardShow").getBoolean("isSucceed"));
    }

    @Test
    public void rewardIsReadyWhileEitherUnitIs() throws Exception {
        call("AdRewardShow", "AdEnergy", "x");
        // With one unit still loaded, readiness is true; it turns false only when both are spent,
        // and the badge check reports the same.
        assertTrue(RedEyeBridge.OnMsgByUnityBool(1, "AdRewardIsReady", "s", "t"));
        call("AdRewardShow", "AdTimerBuild", "x");
        assertFalse(RedEyeBridge.OnMsgByUnityBool(1, "AdRewardIsReady", "s", "t"));
        call("AdRewardBadgeCheck", "s", "t");
        assertEquals("{\"ScenePortal\":\"s\",\"SubPortal\":\"t\",\"isReady\":false}", heard("AdRewardBadgeCheck").toString());
        assertTrue(RedEyeBridge.OnMsgByUnityBool(1, "AdInterstitialIsReady", "s"));
    }

    @Test
    public void otherAdsAndLogoSendNothingAndNoAdIsKept() {
        for (String action : List.of("AdInterstitialShow", "AdBannerShow", "AdBannerHide", "AdNativeShow", "AdNativeHide", "AppLogo")) {
            call(action, "s");
        }
        call("AdNoAD", "true");
        // None of these actions answers Unity, and AdNoAD stores its flag on the advert.
        assertTrue(logged("Unity").isEmpty() && advert.noAD);
    }

    @Test
    public void paymentsAnswerUnpaid() throws Exception {
        List<String> actions = List.of("PayConsumeBuy", "PaySubsBuy", "PayConsumeConsume", "PayConsumeQuery", "PaySubsQuery", "PayRestore");
        // The first five get a product and a token; in this environment every payment call answers
        // isSucceed false and Restore gives an empty array.
        for (String action : actions.subList(0, 5)) call(action, "vip_month", "tok");
        call("PayRestore", "inapp");
        for (String action : actions) assertFalse(action, heard(action).getBoolean("isSucceed"));
        assertEquals("vip_month", heard("PaySubsBuy").getString("productId"));
        assertEquals(0, heard("PayRestore").getJSONArray("purchases").length());
    }

    @Test
    public void subsManagerOpensSubscriptionPage() {
        call("PaySubsManager", "vip_month");
        assertEquals("https://play.google.com/store/account/subscriptions?sku=vip_month&package=" + act.getPackageName(),
                shadowOf(act).getNextStartedActivity().getDataString());
    }

    @Test
    public void typedCallsAskInterceptorElseBuiltIn() {
        RedEyeBridge.interceptInt.put("Level", new AndroidInject());
        // A null value still counts as a registered key: the test expects it to leave the bool
        // answer built in but to swallow AppToast.
        RedEyeBridge.interceptBool.put("AdInterstitialIsReady", null);
        RedEyeBridge.interceptVoid.put("AppToast", null);
        try {
            assertEquals(0, RedEyeBridge.OnMsgByUnityInt(1, "Level"));
            // Calls without an interceptor get the built-in defaults: -1 for int and float, an
            // empty string, and false.
            assertEquals(-1, RedEyeBridge.OnMsgByUnityInt(1, "Other"));
            assertEquals(-1, RedEyeBridge.OnMsgByUnityFloat(1, "Level"), 0);
            assertEquals("", RedEyeBridge.OnMsgByUnityString(1, "Level"));
            assertFalse(RedEyeBridge.OnMsgByUnityBool(1, "Level"));
            assertTrue(RedEyeBridge.OnMsgByUnityBool(1, "AdInterstitialIsReady", "s"));
            call("AppToast", "hi", "0");
            assertEquals(0, ShadowToast.shownToastCount());
        } finally {
            // The maps are static, so entries must not outlive the test; only AppToast is removed
            // so other entries in the void map stay.
            RedEyeBridge.interceptInt.clear();
            RedEyeBridge.interceptBool.clear();
            RedEyeBridge.interceptVoid.remove("AppToast");
        }
    }

    @Test
    public void readMetaGivesManifestValue() {
        // Reads the value the manifest declares for the ads application id; an absent key gives
        // null.
        assertEquals("ca-app-pub-0000000000000000~0000000000", RedEyeBridge.AppReadMeta("com.google.android.gms.ads.APPLICATION_ID"));
        assertNull(RedEyeBridge.AppReadMeta("missing"));
    }

    @Test
    public void timerReloadsSpentUnits() {
        call("AdRewardShow", "AdTimerBuild", "x");
        call("AdRewardShow", "AdTimerBuild", "x");
        // Two shows spend both units. At 7 s neither has reloaded; by 8 s the timer's tick has
        // reloaded both.
        idle(7000);
        assertTrue(ready(false, false));
        idle(1000);
        assertTrue(ready(true, true));
        call("AdRewardShow", "AdTimerBuild", "x");
        // A unit spent later is back within the next 5 s.
        idle(5000);
        assertTrue(ready(true, true));
    }

    @Test
    public void playServicesAreAbsent() {
        assertFalse(act.isGooglePlayServicesAvailable(act));
    }

    @Test
    public void pauseAndResumeReachSdk() {
        controller.pause().resume();
        // Skips the first line under the bridge tag, then expects launch's OnResume followed by
        // the pause and the resume.
        assertEquals(List.of("OnResume", "OnPause", "OnResume"), logged(RedEyeBridge.TAG).subList(1, 4));
    }
}
