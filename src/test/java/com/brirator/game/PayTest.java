package com.brirator.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.android.billingclient.api.BillingClient;
import com.brirator.core.common.constant.CreateOrderStatusCode;
import com.brirator.core.common.constant.PayStatusCode;
import com.brirator.core.common.entity.SdkPaymentInfo;
import com.brirator.core.common.util.SharedPreferencesUtils;
import com.brirator.core.widget.LoadingDialog;
import com.brirator.sdk.LySDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Pay through Google Play: the server's order, the store's purchase (the game paused behind the
 * store's sheet), the server's verification;
 * the store's default answer; and the orders the server then lists for the role.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    private static SdkPaymentInfo payment(String productCode, String gameExt) {
        return new SdkPaymentInfo.Builder().productCode(productCode).gameOrderId("g-" + gameExt)
                .gameExt(gameExt).amount("0.99").currency("USD").build();
    }

    @Test
    public void payQueryAndCancel() throws Exception {
        Game game = Game.start(true);
        LySDKManager sdk = LySDKManager.getInstance();
        game.initAndLoginAsGuest();

        // No role yet: nothing is paid and no callback comes.
        sdk.pay(game.activity, payment("gem_60", "early"), "googlepay");
        sdk.queryHistoryOrder(game.activity);

        sdk.updateRoleInfo(game.role(1));
        BillingClient.completePurchasesOf("com.runningmaster.stickman.gem60");
        sdk.pay(game.activity, payment("gem_60", "first"), "googlepay");
        assertTrue(LoadingDialog.isShowing());
        // The store's sheet pauses the game, which resumes once the store has delivered the
        // purchase and before it has answered the consume.
        game.controller.pause();
        long end = System.currentTimeMillis() + 10000;
        while (!SharedPreferencesUtils.getString("orderDatas").contains("_originalJson") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(1);
        }
        game.controller.resume();
        game.waitForCallback("onPaySuccess");
        assertTrue(game.callbacks.contains("onPaySuccess first"));
        game.waitFor(() -> !LoadingDialog.isShowing());
        // Adjust gets the revenue as the game gave it.
        game.waitFor(() -> Adjust.getTrackedEvents().stream().anyMatch(e -> e.revenue != null));
        assertEquals(Double.valueOf(0.99), Adjust.getTrackedEvents().stream().filter(e -> e.revenue != null).findFirst().get().revenue);

        sdk.queryHistoryOrder(game.activity);
        game.waitForCallback("onQueryOrderSuccess");
        assertTrue(game.callbacks.contains("onQueryOrderSuccess gem_60/first"));

        // The store's default answer: the player cancels.
        sdk.pay(game.activity, payment("gem_330", "second"), "googlepay");
        game.waitForCallback("onPayFail");
        assertEquals("onPayFail second " + PayStatusCode.CANCEL.getCode(), game.callbacks.get(game.callbacks.size() - 1));
        // A product the server does not sell fails at the order stage.
        sdk.pay(game.activity, payment("unknown", "third"), "googlepay");
        game.waitForCallback("onPayFail third");
        assertEquals("onPayFail third " + CreateOrderStatusCode.FAIL.getCode(), game.callbacks.get(game.callbacks.size() - 1));
        assertTrue(!game.callbacks.toString().contains("early"));
        game.stop();
    }
}
