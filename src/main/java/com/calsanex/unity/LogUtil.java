package com.calsanex.unity;

public class LogUtil {
    /**
     * The build's debug flag; MainApp sets it before GameApp.onCreate reads it.
     */
    public static boolean DEBUG = false;
}
