/*
 * Checks the payment path against IapClient. An order opens a purchase screen with request code
 * 6666 that carries the order id as developerPayload. The test decides whether it was paid by
 * calling IapClient.pay before returning from that screen. "onResult: 10" lines mark a delivered
 * purchase and "onResult: 11" a failure. Owned purchases stay in IapClient's static map, which
 * PluginTestBase clears, so replays on a new order, on resume and on login can be counted.
 */
package com.lanlevio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.iap.IapClient;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class PayTest extends PluginTestBase {

    /** Orders the product and returns the purchase screen that the plug-in opened. */
    private Intent orderProduct(String product) {
        YZXPayParams params = new YZXPayParams();
        params.setTradecode(product);
        HuaweiChannel.pay(params);
        Intent purchaseScreen = openedScreen(6666);
        // The payload ties the purchase to the platform's order. Changing it is how the refusal
        // test makes delivery fail.
        assertEquals(params.onPayOrderID(), purchaseScreen.getStringExtra("developerPayload"));
        return purchaseScreen;
    }

    private void returnFrom(Intent purchaseScreen) {
        // The screen's own intent is sent back as the result data, so any token IapClient.pay put
        // on it reaches parsePurchaseResultInfoFromIntent.
        screens.receiveResult(purchaseScreen, Activity.RESULT_OK, purchaseScreen);
    }

    @Test
    public void paidPurchaseIsDeliveredAndConsumed() {
        login("alice");
        Intent purchaseScreen = orderProduct("gem");
        // Paying before returning puts a token on the intent, so the purchase is found, delivered
        // and consumed, and a toast shows.
        IapClient.pay(purchaseScreen);
        returnFrom(purchaseScreen);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(reports().contains("onResult: 10"));

        // This second gem is unpaid, and the first was consumed, so no token and no owned gem are
        // found and the order fails with 60000.
        returnFrom(orderProduct("gem"));
        assertTrue(reports().contains("onResult: 11"));
    }

    @Test
    public void unpaidOrLostResultReportsFailure() {
        login("alice");
        // The unpaid return gives 60000, and a cancel with null data fails too, which makes two
        // failures and no delivery.
        returnFrom(orderProduct("gem"));
        YZXSDK.getInstance().onActivityResult(6666, Activity.RESULT_CANCELED, null);
        assertEquals(2, Collections.frequency(reports(), "onResult: 11"));
        assertFalse(reports().contains("onResult: 10"));
    }

    @Test
    public void deliveryRefusedByServerConsumesNothing() {
        login("alice");
        Intent purchaseScreen = orderProduct("gem");
        // The server refuses a payload it never issued, so delivery fails and the purchase stays
        // owned and unconsumed.
        purchaseScreen.putExtra("developerPayload", "an order the server never made");
        IapClient.pay(purchaseScreen);
        returnFrom(purchaseScreen);
        assertEquals(1, Collections.frequency(reports(), "onResult: 11"));

        // Still owned: buying it again answers 60051, whose replay the server refuses again.
        returnFrom(orderProduct("gem"));
        assertEquals(1, Collections.frequency(reports(), "onResult: 11"));
        assertFalse(reports().contains("onResult: 10"));
    }

    @Test
    public void ownedPurchasesAreReplayedOnOwnedProductResumeAndLogin() throws Exception {
        login("alice");
        // The first gem is paid but its screen never returns. Ordering again answers 60051, and
        // the owned purchase is delivered by replay, one delivery in all.
        IapClient.pay(orderProduct("gem"));
        returnFrom(orderProduct("gem"));
        assertEquals(1, Collections.frequency(reports(), "onResult: 10"));

        IapClient.pay(orderProduct("gem"));
        // A pause and resume makes the platform fetch owned purchases again and deliver the newly
        // paid one.
        controller.pause().resume();
        assertEquals(2, Collections.frequency(reports(), "onResult: 10"));

        IapClient.pay(orderProduct("gem"));
        // Logging out and back in as the same account replays the third purchase. allowNextLogin
        // lifts the one-second drop first.
        HuaweiChannel.logout();
        allowNextLogin();
        login("alice");
        assertEquals(3, Collections.frequency(reports(), "onResult: 10"));
    }

    @Test
    public void payWhileSignedOutOpensEnvironmentResolution() {
        YZXPayParams params = new YZXPayParams();
        params.setTradecode("gem");
        HuaweiChannel.pay(params);
        // With no account signed in, isEnvReady fails with a sign-in intent, which is opened under
        // the payment request code.
        assertEquals("com.huawei.hms.account.SIGN_IN", openedScreen(6666).getAction());
    }
}
