/*
 * Carries the outcome of checking a subscription purchase: the order id, the expiry time, whether
 * it is in effect, the subscribed item and the channel goods id. Values are fixed once the
 * Builder's build runs, because the class exposes only getters.
 */
package com.brirator.core.common.entity;

public class VerifiedSubsOrder {
    private String purchaseOrderId;//交易流水号
    private long expiryTime;//到期时间
    private boolean isEffect;//是否有效
    private String productCode;//购买的订阅项
    private String goodsId;//渠道商品号

    /**
     * Fields left unset on the builder take Java defaults: null strings, expiry 0 and isEffect
     * false, so an empty build reads as not in effect.
     */
    private VerifiedSubsOrder(Builder builder) {
        purchaseOrderId = builder.purchaseOrderId;
        expiryTime = builder.expiryTime;
        isEffect = builder.isEffect;
        productCode = builder.productCode;
        goodsId = builder.goodsId;
    }

    public long getExpiryTime() {
        return expiryTime;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getPurchaseOrderId() {
        return purchaseOrderId;
    }

    public boolean isEffect() {
        return isEffect;
    }

    public static final class Builder {
        private String purchaseOrderId;
        private long expiryTime;
        private boolean isEffect;
        private String productCode;
        private String goodsId;

        public Builder() {
        }

        /**
         * Each build takes a snapshot of the builder's current values, so the builder can be
         * reused without changing orders built earlier.
         */
        public VerifiedSubsOrder build() {
            return new VerifiedSubsOrder(this);
        }

        public Builder expiryTime(long val) {
            expiryTime = val;
            return this;
        }

        public Builder goodsId(String val) {
            goodsId = val;
            return this;
        }

        public Builder isEffect(boolean val) {
            isEffect = val;
            return this;
        }

        public Builder productCode(String val) {
            productCode = val;
            return this;
        }

        public Builder purchaseOrderId(String val) {
            purchaseOrderId = val;
            return this;
        }
    }
}
