package com.brirator.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.brirator.core.common.constant.NotifyServerStatusCode;
import com.brirator.core.common.entity.SdkPaymentInfo;
import com.brirator.core.common.util.SharedPreferencesUtils;
import com.brirator.sdk.LySDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A purchase the server never heard of (it was down) is notified again as a supplementary order
 * at the next init, and the game is not paid for it twice.
 */
@RunWith(RobolectricTestRunner.class)
public class UnfinishedPurchaseTest {

    @Test
    public void unfinishedPurchaseIsNotifiedAtNextInit() throws Exception {
        Game game = Game.start(true);
        LySDKManager sdk = LySDKManager.getInstance();
        game.initAndLoginAsGuest();
        sdk.updateRoleInfo(game.role(1));
        // The server is down for notifications when the store delivers the purchase.
        game.server.downPaths.add("/sdk/Pay/orderVerify");
        BillingClient.completePurchasesOf("com.runningmaster.stickman.gem60");
        sdk.pay(game.activity, new SdkPaymentInfo.Builder().productCode("gem_60").gameExt("lost")
                .amount("0.99").currency("USD").build(), "googlepay");
        game.waitForCallback("onPayFail lost " + NotifyServerStatusCode.FAIL.getCode());
        assertTrue(SharedPreferencesUtils.getString("orderDatas").contains("_originalJson"));

        game.server.downPaths.clear();
        sdk.init(game.activity, game.sdkListener, game.adListener);
        game.waitFor(() -> !SharedPreferencesUtils.getString("orderDatas").contains("_originalJson"));
        sdk.queryHistoryOrder(game.activity);
        game.waitForCallback("onQueryOrderSuccess");
        assertTrue(game.callbacks.contains("onQueryOrderSuccess gem_60/lost"));
        assertFalse(game.callbacks.contains("onPaySuccess lost"));
        game.stop();
    }
}
