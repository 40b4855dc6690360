/*
 * Claims the OAuthGoogle, OAuthExpired and OAuthLogout actions from RedEyeBridge by registering
 * itself in interceptVoid on construction. Those void calls then bypass the bridge's switch and
 * reach the current MainActivity. Only the void entry point is registered, so the other callbacks
 * are not reached through the bridge's maps.
 */
package com.zalvedex.warrior;

import com.calsanex.sdk_module_i.IUnityMsgIntercept;
import com.calsanex.unity.app.RedEyeBridge;
import com.unity3d.player.UnityPlayer;

public class AndroidInject  implements IUnityMsgIntercept {

    public static final String MethodOAuthGoogle = "OAuthGoogle";
    public static final String MethodOAuthExpired = "OAuthExpired";
    public static final String MethodOAuthLogout = "OAuthLogout";
    public AndroidInject(){
        RedEyeBridge.interceptVoid.put(MethodOAuthGoogle,this);
        RedEyeBridge.interceptVoid.put(MethodOAuthLogout,this);
        RedEyeBridge.interceptVoid.put(MethodOAuthExpired,this);
    }
    @Override
    public void OnMsgByUnity(int sequence, String action, String... params) {
        // The cast sits outside the try; if the current activity is not a MainActivity, the
        // ClassCastException is caught by the bridge's UI-thread wrapper.
        MainActivity act = (MainActivity) UnityPlayer.currentActivity;
        try {
            switch (action) {
                case MethodOAuthGoogle:
                    // The sequence is kept so the login reply can carry it back.
                    act.OAuthLogin(sequence);
                    break;
                case MethodOAuthExpired:
                    act.OAuthExpired();
                    break;
                case MethodOAuthLogout:
                    act.OAuthLogout();
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean OnMsgByUnityBool(int sequence, String action, String... params) {
        return false;
    }

    @Override
    public int OnMsgByUnityInt(int sequence, String action, String... params) {
        return 0;
    }

    @Override
    public float OnMsgByUnityFloat(int sequence, String action, String... params) {
        return 0;
    }

    @Override
    public String OnMsgByUnityString(int sequence, String action, String... params) {
        return null;
    }
}
