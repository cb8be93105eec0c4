// Stand-in for HMS Core IAP.
package com.huawei.hms.iap.entity;

public class ProductInfo {
    private final String price;

    public ProductInfo(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
