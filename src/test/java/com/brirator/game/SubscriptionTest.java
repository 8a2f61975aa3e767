/*
 * Buys a one-time gem pack and a monthly VIP subscription through BillingClient, then checks that
 * the VIP purchase becomes an active verified order that maps back to the game's product code. It
 * then calls init again and waits for a second VIP record, which must carry the first order's
 * purchase order id, while the gem pack stays at one record. The update listener registered before
 * login must have fired at least once.
 */
package com.brirator.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.brirator.core.common.entity.SdkPaymentInfo;
import com.brirator.core.common.entity.VerifiedSubsOrder;
import com.brirator.sdk.LySDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A subscription and an in-app product bought through Google Play become verified orders, and the
 * store's history, checked by the server on the next init, adds the server's view of the
 * subscription only.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {
    /**
     * This is the store's product id (goodsId). The game pays with its own code "vip_month", and
     * the order must map one to the other.
     */
    private static final String VIP = "com.runningmaster.stickman.vipmonth";

    /**
     * Counts the verified orders with this goodsId. It is used as a wait condition, so a rising
     * count shows that new records arrived.
     */
    private static long count(LySDKManager sdk, String goodsId) {
        return sdk.getVerifiedSubsOrders().stream().filter(o -> goodsId.equals(o.getGoodsId())).count();
    }

    @Test
    public void subscriptionIsVerified() throws Exception {
        Game game = Game.start(true);
        LySDKManager sdk = LySDKManager.getInstance();
        AtomicInteger updates = new AtomicInteger();
        // Each verified-order update bumps the counter, so the test can later require at least
        // one.
        sdk.setVerifiedSubsOrderUpdateListener(updates::incrementAndGet);
        game.initAndLoginAsGuest();
        sdk.updateRoleInfo(game.role(1));

        // Without these calls, BillingClient answers every purchase flow with USER_CANCELED, and
        // both payments would fail.
        BillingClient.completePurchasesOf("com.runningmaster.stickman.gem60");
        BillingClient.completePurchasesOf("com.runningmaster.stickman.vipmonth");
        sdk.pay(game.activity, new SdkPaymentInfo.Builder().productCode("gem_60").gameExt("gems")
                .amount("0.99").currency("USD").build(), "googlepay");
        // The awaited text pairs the callback with the payment's gameExt, so "gems" and "vip" tell
        // the two payments apart.
        game.waitForCallback("onPaySuccess gems");
        sdk.pay(game.activity, new SdkPaymentInfo.Builder().productCode("vip_month").gameExt("vip")
                .amount("9.99").currency("USD").build(), "googlepay");
        game.waitForCallback("onPaySuccess vip");
        // The verified order can arrive after the pay callback, so the test polls for it instead
        // of reading at once.
        game.waitFor(() -> count(sdk, VIP) > 0);
        VerifiedSubsOrder order = sdk.getVerifiedSubsOrders().stream().filter(o -> VIP.equals(o.getGoodsId())).findFirst().get();
        assertEquals("vip_month", order.getProductCode());
        assertTrue(order.isEffect());
        assertTrue(updates.get() > 0);

        // The server's answer adds the subscription, not the in-app product.
        sdk.init(game.activity, game.sdkListener, game.adListener);
        // The second init must add one more VIP record, making the count at least 2.
        game.waitFor(() -> count(sdk, VIP) > 1);
        // Idling one second gives a late in-app record time to appear, so the gem count of 1 is
        // not checked too early.
        game.idle(1000);
        assertEquals(1, count(sdk, "com.runningmaster.stickman.gem60"));
        // reduce((a, b) -> b) keeps the last VIP record. Its order id equals the first one's, so
        // the record describes the same purchase, not a new one.
        assertEquals(order.getPurchaseOrderId(), sdk.getVerifiedSubsOrders().stream().filter(o -> VIP.equals(o.getGoodsId()))
                .reduce((a, b) -> b).get().getPurchaseOrderId());
        game.stop();
    }
}
