package com.brirator.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.brirator.core.common.constant.NotifyServerStatusCode;
import com.brirator.core.common.entity.SdkPaymentInfo;
import com.brirator.core.common.util.SharedPreferencesUtils;
import com.brirator.sdk.LySDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * A purchase the server never heard of (it was down) is notified again as a supplementary order
 * when the game comes back to the front.
 */
@RunWith(RobolectricTestRunner.class)
public class UnfinishedPurchaseTest {

    @Test
    public void unfinishedPurchaseIsNotifiedOnResume() throws Exception {
        Game game = Game.start(true);
        LySDKManager sdk = LySDKManager.getInstance();
        game.initAndLoginAsGuest();
        sdk.updateRoleInfo(game.role(1));
        int port = Integer.parseInt(sdk.getConfig("sdk_url_base_pay", "STRING", "").toString().replaceAll(".*:", ""));

        BillingClient.completePurchasesOf("com.runningmaster.stickman.gem60");
        sdk.pay(game.activity, new SdkPaymentInfo.Builder().productCode("gem_60").gameExt("lost")
                .amount("0.99").currency("USD").build(), "googlepay");
        // The store has delivered the purchase: the server goes down before it is told.
        long end = System.currentTimeMillis() + 10000;
        while (!SharedPreferencesUtils.getString("orderDatas").contains("_originalJson")) {
            assertTrue(System.currentTimeMillis() < end);
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        game.server.stop();
        game.waitForCallback("onPayFail lost " + NotifyServerStatusCode.FAIL.getCode());
        assertTrue(SharedPreferencesUtils.getString("orderDatas").contains("_originalJson"));

        game.server.start(port);
        game.controller.pause().resume();
        game.waitFor(() -> !SharedPreferencesUtils.getString("orderDatas").contains("_originalJson"));
        sdk.queryHistoryOrder(game.activity);
        game.waitForCallback("onQueryOrderSuccess");
        assertTrue(game.callbacks.contains("onQueryOrderSuccess gem_60/lost"));
        assertFalse(game.callbacks.contains("onPaySuccess lost"));
        game.stop();
    }
}
