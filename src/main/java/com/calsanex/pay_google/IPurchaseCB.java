/*
 * Receives each purchased item that GooglePay's purchase listener reports.
 */
package com.calsanex.pay_google;

import com.android.billingclient.api.Purchase;

public interface IPurchaseCB {
    void OnPurchased(Purchase info);
}
