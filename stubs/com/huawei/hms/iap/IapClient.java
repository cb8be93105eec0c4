// Stand-in for HMS Core IAP.
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.*;
import com.huawei.hms.support.api.client.Status;

import java.util.*;

import org.json.JSONException;

/**
 * Answers each call at once from the static catalog and owned lists, whereas HMS IAP contacts the
 * store's servers and completes its tasks later.
 */
public class IapClient {
    // The store, shared by every client.
    public static final Map<String, String> catalog = new LinkedHashMap<>();
    public static final List<String> owned = new ArrayList<>();

    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        ProductInfoResult result = new ProductInfoResult();
        for (String id : req.productIds) {
            if (catalog.containsKey(id)) result.productInfoList.add(new ProductInfo(catalog.get(id)));
        }
        return new Task<>(result, null);
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        if (!catalog.containsKey(req.productId)) return failed(OrderStatusCode.ORDER_STATE_PRODUCT_INVALID);
        Intent page = new Intent("com.huawei.hms.iap.PAY").putExtra("productId", req.productId);
        return new Task<>(new PurchaseIntentResult(new Status(OrderStatusCode.ORDER_STATE_SUCCESS, page)), null);
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        return new PurchaseResultInfo(data.getIntExtra("returnCode", OrderStatusCode.ORDER_STATE_CANCEL),
                data.getStringExtra("inAppPurchaseData"));
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        try {
            for (String data : owned) {
                if (new InAppPurchaseData(data).getPurchaseToken().equals(req.purchaseToken)) {
                    owned.remove(data);
                    return new Task<>(new ConsumeOwnedPurchaseResult(), null);
                }
            }
        } catch (JSONException e) {
            return new Task<>(null, e);
        }
        return failed(OrderStatusCode.ORDER_PRODUCT_NOT_OWNED);
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        OwnedPurchasesResult result = new OwnedPurchasesResult();
        for (String data : owned) {
            result.inAppPurchaseDataList.add(data);
            // Signatures are the data's hash code in hex, not a store signature over the data.
            result.inAppSignature.add(Integer.toHexString(data.hashCode()));
        }
        return new Task<>(result, null);
    }

    private static <T> Task<T> failed(int statusCode) {
        return new Task<>(null, new IapApiException(new Status(statusCode, null)));
    }
}
