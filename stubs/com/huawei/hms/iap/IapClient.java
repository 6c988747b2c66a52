// Stand-in for HMS in-app purchases (billing): it answers unpaid unless a test's own call pays a purchase.
package com.huawei.hms.iap;

import android.content.Intent;

import com.google.gson.Gson;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class IapClient {

    /** The owned purchases, by purchase token. */
    private static final Map<String, Map<String, Object>> owned = new LinkedHashMap<String, Map<String, Object>>();

    /** A test's own call: the user pays on this purchase screen, and the product is owned until consumed. */
    public static void pay(Intent purchaseScreen) {
        String token = UUID.randomUUID().toString();
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("orderId", UUID.randomUUID().toString());
        data.put("productId", purchaseScreen.getStringExtra("productId"));
        data.put("developerPayload", purchaseScreen.getStringExtra("developerPayload"));
        data.put("purchaseToken", token);
        data.put("purchaseState", 0);
        owned.put(token, data);
        purchaseScreen.putExtra("purchaseToken", token);
    }

    public Task<IsEnvReadyResult> isEnvReady() {
        if (HuaweiIdAuthManager.getAuthResult() == null) {
            Intent signIn = new HuaweiIdAuthService().getSignInIntent();
            return Task.failed(new IapApiException(new Status(60050, signIn)));
        }
        return Task.of(new IsEnvReadyResult());
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        Intent purchaseScreen = new Intent("com.huawei.hms.iap.PURCHASE")
                .putExtra("productId", req.getProductId())
                .putExtra("developerPayload", req.getDeveloperPayload());
        return Task.of(new PurchaseIntentResult(new Status(0, purchaseScreen)));
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent intent) {
        // Finds the purchase through this static map by the token on the intent. HMS instead reads
        // the result that the purchase screen returned inside the intent itself.
        Map<String, Object> purchase = owned.get(intent.getStringExtra("purchaseToken"));
        if (purchase != null) {
            String data = new Gson().toJson(purchase);
            return new PurchaseResultInfo(0, "success", data, Player.sign(data));
        }
        for (Map<String, Object> other : owned.values()) {
            if (other.get("productId").equals(intent.getStringExtra("productId"))) {
                return new PurchaseResultInfo(60051, "product already owned", null, null);
            }
        }
        return new PurchaseResultInfo(60000, "not paid", null, null);
    }

    /**
     * The request is ignored: every owned purchase comes back in one page with no continuation
     * token, where HMS filters by price type and may page.
     */
    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        List<String> data = new ArrayList<String>();
        List<String> signatures = new ArrayList<String>();
        for (Map<String, Object> purchase : owned.values()) {
            String json = new Gson().toJson(purchase);
            data.add(json);
            signatures.add(Player.sign(json));
        }
        return Task.of(new OwnedPurchasesResult(data, signatures));
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        if (owned.remove(req.getPurchaseToken()) == null) {
            return Task.failed(new IapApiException(new Status(60052, null)));
        }
        return Task.of(new ConsumeOwnedPurchaseResult());
    }
}
