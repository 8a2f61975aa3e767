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
 * A subscription bought through Google Play becomes a verified subscription order, and the
 * store's subscription history, checked by the server on the next init, adds the server's view.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    @Test
    public void subscriptionIsVerified() throws Exception {
        Game game = Game.start(true);
        LySDKManager sdk = LySDKManager.getInstance();
        AtomicInteger updates = new AtomicInteger();
        sdk.setVerifiedSubsOrderUpdateListener(updates::incrementAndGet);
        game.initAndLoginAsGuest();
        sdk.updateRoleInfo(game.role(1));

        BillingClient.completePurchasesOf("com.runningmaster.stickman.vipmonth");
        sdk.pay(game.activity, new SdkPaymentInfo.Builder().productCode("vip_month").gameExt("vip")
                .amount("9.99").currency("USD").build(), "googlepay");
        game.waitForCallback("onPaySuccess vip");
        game.waitFor(() -> updates.get() > 0);
        VerifiedSubsOrder order = sdk.getVerifiedSubsOrders().get(0);
        assertEquals("com.runningmaster.stickman.vipmonth", order.getGoodsId());
        assertTrue(order.isEffect());

        sdk.init(game.activity, game.sdkListener, game.adListener);
        game.waitFor(() -> sdk.getVerifiedSubsOrders().stream().anyMatch(o -> "vip_month".equals(o.getProductCode())));
        assertEquals(order.getPurchaseOrderId(), sdk.getVerifiedSubsOrders().get(sdk.getVerifiedSubsOrders().size() - 1).getPurchaseOrderId());
        game.stop();
    }
}
