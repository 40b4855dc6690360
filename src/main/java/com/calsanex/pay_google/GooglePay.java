/*
 * Drives Google Play Billing for Unity. OnCreate builds the client with this object as its
 * purchase listener, and it must run before any other call. A buy first queries the product's
 * details and then launches the purchase flow. Before launching, it records which action and
 * product it answers, because the result arrives later in onPurchasesUpdated. Queries, consumes
 * and restores answer Unity straight from their own callbacks. iPurchaseCB hears every purchased
 * item.
 */
package com.calsanex.pay_google;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.calsanex.sdk_module_i.IPay;
import com.calsanex.unity.app.GameApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Google Play Billing. Every call answers Unity with its own action and isSucceed taken from the
 * client's answer.
 */
public class GooglePay implements IPay, PurchasesUpdatedListener {
    private static final String TAG = "GooglePay";
    private static final int OK = BillingClient.BillingResponseCode.OK;

    /**
     * Called for each purchased item in onPurchasesUpdated, so it must be assigned before a
     * purchase flow completes.
     */
    public IPurchaseCB iPurchaseCB;
    private Activity activity;
    private BillingClient billingClient;
    /**
     * The buy whose flow is launched, answered in onPurchasesUpdated.
     */
    private String buyAction, buyProductId;

    @Override
    public void OnCreate(Activity activity) {
        this.activity = activity;
        // Pending one-time purchases are enabled, so an item may arrive in PENDING state;
        // onPurchasesUpdated skips those.
        billingClient = BillingClient.newBuilder(activity).setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        // Setup and disconnect only log; nothing here reconnects.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                Log.d(TAG, "onBillingSetupFinished " + result.getResponseCode());
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d(TAG, "onBillingServiceDisconnected");
            }
        });
    }

    @Override
    public void ConsumeBuy(String productId) {
        Buy("PayConsumeBuy", BillingClient.ProductType.INAPP, productId);
    }

    @Override
    public void SubsBuy(String productId) {
        Buy("PaySubsBuy", BillingClient.ProductType.SUBS, productId);
    }

    private void Buy(final String action, String productType, final String productId) {
        QueryDetails(productType, new String[]{productId}, (result, details) -> {
            if (result.getResponseCode() == OK && !details.isEmpty()) {
                ProductDetails product = details.get(0);
                BillingFlowParams.ProductDetailsParams.Builder params =
                        BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product);
                // One-time products have no subscription offers; a subscription buys the token of
                // its first offer.
                if (product.getSubscriptionOfferDetails() != null) {
                    params.setOfferToken(product.getSubscriptionOfferDetails().get(0).getOfferToken());
                }
                // Recorded before launching because the flow answers through onPurchasesUpdated,
                // which reads these to name its answer.
                buyAction = action;
                buyProductId = productId;
                result = billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(Collections.singletonList(params.build())).build());
                // On a successful launch the answer waits for onPurchasesUpdated.
                if (result.getResponseCode() == OK) return;
            }
            // Reached on a failed query, an unknown id or a failed launch. For example,
            // ConsumeBuy("gem") with no such product sends PayConsumeBuy {productId: gem,
            // isSucceed: false}.
            SendToUnity(action, false, "productId", productId);
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // isSucceed becomes true if any item is PURCHASED; a list holding only a PENDING item
        // answers false.
        boolean succeed = false;
        if (result.getResponseCode() == OK && purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) continue;
                succeed = true;
                iPurchaseCB.OnPurchased(purchase);
                // Subscriptions bought through SubsBuy are acknowledged here; consumables are not
                // acknowledged and are finished through ConsumeConsume with their token.
                if ("PaySubsBuy".equals(buyAction) && !purchase.isAcknowledged()) {
                    billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken()).build(),
                            r -> Log.d(TAG, "acknowledgePurchase " + r.getResponseCode()));
                }
            }
        }
        // One answer per update, named by the last launched buy, whatever items the update
        // carries.
        SendToUnity(buyAction, succeed, "productId", buyProductId);
    }

    @Override
    public void ConsumeConsume(final String productId, String purchaseToken) {
        // The answer names the product the caller passed, not one read from the token.
        billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build(),
                (result, token) -> SendToUnity("PayConsumeConsume", result.getResponseCode() == OK, "productId", productId));
    }

    @Override
    public void ConsumeQuery(String... productIds) {
        Query("PayConsumeQuery", BillingClient.ProductType.INAPP, productIds);
    }

    @Override
    public void SubsQuery(String... productIds) {
        Query("PaySubsQuery", BillingClient.ProductType.SUBS, productIds);
    }

    /**
     * Builds [{productId, price}] from the returned details. A subscription's price is the
     * formatted price of its first offer's first pricing phase; a one-time product's is that of
     * its single offer. isSucceed follows the response code alone, so an OK answer can carry an
     * empty list when no id matched.
     */
    private void Query(final String action, final String productType, String... productIds) {
        QueryDetails(productType, productIds, (result, details) -> {
            JSONArray products = new JSONArray();
            try {
                for (ProductDetails product : details) {
                    String price = BillingClient.ProductType.SUBS.equals(productType)
                            ? product.getSubscriptionOfferDetails().get(0).getPricingPhases()
                                    .getPricingPhaseList().get(0).getFormattedPrice()
                            : product.getOneTimePurchaseOfferDetails().getFormattedPrice();
                    products.put(new JSONObject().put("productId", product.getProductId()).put("price", price));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SendToUnity(action, result.getResponseCode() == OK, "products", products);
        });
    }

    /**
     * All ids go in one request, each with the same product type.
     */
    private void QueryDetails(String productType, String[] productIds, ProductDetailsResponseListener listener) {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String productId : productIds) {
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId).setProductType(productType).build());
        }
        billingClient.queryProductDetailsAsync(
                QueryProductDetailsParams.newBuilder().setProductList(products).build(), listener);
    }

    @Override
    public void Restore(String productType) {
        // productType is passed through as given, such as "inapp". Each owned purchase adds one
        // entry per product it covers, so a purchase of two products yields two entries that share
        // one token.
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(productType).build(),
                (result, owned) -> {
                    JSONArray purchases = new JSONArray();
                    try {
                        for (Purchase purchase : owned) {
                            for (String productId : purchase.getProducts()) {
                                purchases.put(new JSONObject().put("productId", productId)
                                        .put("token", purchase.getPurchaseToken()));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    SendToUnity("PayRestore", result.getResponseCode() == OK, "purchases", purchases);
                });
    }

    @Override
    public void SubsManager(String productId) {
        // Opens the store's subscription-management page for this product and this app through an
        // ACTION_VIEW intent.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                "https://play.google.com/store/account/subscriptions?sku=" + productId
                        + "&package=" + activity.getPackageName())));
    }

    /**
     * Builds {key: value, isSucceed} and sends it under the action; a JSON error is printed and
     * nothing is sent.
     */
    private static void SendToUnity(String action, boolean succeed, String key, Object value) {
        try {
            JSONObject jo = new JSONObject();
            jo.put(key, value);
            jo.put("isSucceed", succeed);
            GameApp.SendMsgToUnity(action, jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
