package com.calsanex.sdk_module_i;

/**
 * Takes over a Unity action registered in one of RedEyeBridge's intercept maps.
 */
public interface IUnityMsgIntercept {
    void OnMsgByUnity(int sequence, String action, String... params);

    boolean OnMsgByUnityBool(int sequence, String action, String... params);

    int OnMsgByUnityInt(int sequence, String action, String... params);

    float OnMsgByUnityFloat(int sequence, String action, String... params);

    String OnMsgByUnityString(int sequence, String action, String... params);
}
