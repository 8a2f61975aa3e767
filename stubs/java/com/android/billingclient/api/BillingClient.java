/*
 * Stand-in for Google Play Billing (an AAR; billing is a store service, not rebuilt). It answers
 * unpaid: a purchase flow ends in USER_CANCELED and no purchase is held, unless a test's own call
 * to completePurchasesOf(sku) makes the flow for that product complete. A completed purchase has
 * an order id, a token, its JSON and a signature; it is held until consumed (in-app) and shows in
 * the purchase history. Product details are made for the products asked for. Every answer comes
 * on the main thread.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class BillingClient {
    private static final Set<String> completingSkus = new HashSet<>();
    /** purchase token -> held purchase, with its product type */
    private static final Map<String, Purchase> held = new HashMap<>();
    private static final Map<String, String> heldTypes = new HashMap<>();
    private static final List<PurchaseHistoryRecord> inappHistory = new ArrayList<>();
    private static final List<PurchaseHistoryRecord> subsHistory = new ArrayList<>();

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Test hook: from now on a purchase flow for this product completes as paid.
     */
    public static void completePurchasesOf(String sku) {
        completingSkus.add(sku);
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        // Setup always answers OK and never calls onBillingServiceDisconnected; Play Billing can
        // fail setup or drop the connection.
        handler.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    /**
     * Every feature is reported supported; Play Billing can answer FEATURE_NOT_SUPPORTED, for
     * example for subscriptions.
     */
    public BillingResult isFeatureSupported(String feature) {
        return result(BillingResponseCode.OK, "");
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        final List<SkuDetails> details = new ArrayList<>();
        // Details are made for every SKU asked for, while Play Billing returns only products set
        // up for the app.
        for (String sku : params.skus) {
            details.add(new SkuDetails(sku, params.type));
        }
        handler.post(() -> responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), details));
    }

    /**
     * Opens the (imagined) store sheet; its answer arrives through the PurchasesUpdatedListener.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // The activity is ignored and no purchase screen is shown; Play Billing opens its purchase
        // UI over that activity.
        final SkuDetails skuDetails = params.skuDetails;
        handler.post(() -> {
            if (!completingSkus.contains(skuDetails.getSku())) {
                listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "User canceled"), null);
                return;
            }
            List<Purchase> purchases = new ArrayList<>();
            purchases.add(buy(skuDetails));
            listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), purchases);
        });
        return result(BillingResponseCode.OK, "");
    }

    private Purchase buy(SkuDetails skuDetails) {
        try {
            String token = UUID.randomUUID().toString();
            JSONObject json = new JSONObject()
                    .put("orderId", "GPA." + UUID.randomUUID().toString().substring(0, 18))
                    .put("packageName", context.getPackageName())
                    .put("productId", skuDetails.getSku())
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", token)
                    .put("acknowledged", false);
            Purchase purchase = hold(json, skuDetails.getType());
            (SkuType.SUBS.equals(skuDetails.getType()) ? subsHistory : inappHistory)
                    .add(new PurchaseHistoryRecord(purchase.getOriginalJson(), purchase.getSignature()));
            return purchase;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Purchase hold(JSONObject json, String type) throws JSONException {
        String originalJson = json.toString();
        Purchase purchase = new Purchase(originalJson, sign(originalJson));
        held.put(purchase.getPurchaseToken(), purchase);
        heldTypes.put(purchase.getPurchaseToken(), type);
        return purchase;
    }

    /**
     * Base64 of the SHA-256 of the JSON: stands for the store's signature over it.
     */
    private static String sign(String originalJson) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(originalJson.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> purchases = new ArrayList<>();
        for (Map.Entry<String, Purchase> entry : held.entrySet()) {
            if (skuType.equals(heldTypes.get(entry.getKey()))) {
                purchases.add(entry.getValue());
            }
        }
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK, ""), purchases);
    }

    public void queryPurchaseHistoryAsync(String skuType, final PurchaseHistoryResponseListener historyListener) {
        final List<PurchaseHistoryRecord> records =
                new ArrayList<>(SkuType.SUBS.equals(skuType) ? subsHistory : inappHistory);
        handler.post(() -> historyListener.onPurchaseHistoryResponse(result(BillingResponseCode.OK, ""), records));
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener consumeListener) {
        final boolean owned = held.remove(params.purchaseToken) != null;
        heldTypes.remove(params.purchaseToken);
        handler.post(() -> consumeListener.onConsumeResponse(owned ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned"), params.purchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener ackListener) {
        Purchase purchase = held.get(params.purchaseToken);
        BillingResult billingResult = result(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned");
        if (purchase != null) {
            try {
                hold(new JSONObject(purchase.getOriginalJson()).put("acknowledged", true), heldTypes.get(params.purchaseToken));
                billingResult = result(BillingResponseCode.OK, "");
            } catch (JSONException e) {
                billingResult = result(BillingResponseCode.ERROR, e.getMessage());
            }
        }
        final BillingResult answer = billingResult;
        handler.post(() -> ackListener.onAcknowledgePurchaseResponse(answer));
    }

    public static class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    public static class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static class FeatureType {
        public static final String SUBSCRIPTIONS = "subscriptions";
    }

    public static class BillingResponseCode {
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ERROR = 6;
        public static final int ITEM_NOT_OWNED = 8;
    }
}
