/*
 * Billing calls from Unity, made after OnCreate: buy, query, consume, restore and manage, for
 * consumable and subscription products.
 */
package com.calsanex.sdk_module_i;

import android.app.Activity;

public interface IPay {
    void OnCreate(Activity activity);

    void Restore(String productType);

    void SubsBuy(String productId);

    void SubsQuery(String... productIds);

    void SubsManager(String productId);

    void ConsumeBuy(String productId);

    void ConsumeConsume(String productId, String purchaseToken);

    void ConsumeQuery(String... productIds);
}
