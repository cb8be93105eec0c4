// Stand-in for HMS Core IAP.
package com.huawei.hms.iap.entity;

public class PurchaseIntentReq {
    public String productId;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Ignored here, unlike HMS; the payload too.
     */
    public void setPriceType(int priceType) {
    }

    public void setDeveloperPayload(String developerPayload) {
    }
}
