// Stand-in for HMS Core IAP.
package com.huawei.hms.iap.entity;

import java.util.List;

public class ProductInfoReq {
    public List<String> productIds;

    public void setProductIds(List<String> productIds) {
        this.productIds = productIds;
    }

    /**
     * Ignored here, unlike HMS.
     */
    public void setPriceType(int priceType) {
    }
}
