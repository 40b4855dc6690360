/*
 * Receives RedEyeTimer's periodic ticks, in milliseconds, and the logo-hide notice.
 */
package com.calsanex.sdk_module_i;

public interface IApp {
    void OnTimeSpan(int spanTick);

    void OnHideLogo();
}
