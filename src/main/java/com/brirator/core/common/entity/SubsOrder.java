/*
 * Holds one subscription purchase as two strings, the order data and its signature. It is built
 * through the nested Builder and can still be changed afterwards through the public setters.
 */
package com.brirator.core.common.entity;

/**
 * define for subscription
 */


public class SubsOrder {
    private String purchaseData;//订单数据
    private String purchaseSign;//订单数据的签名

    /**
     * Copies both builder values through the setters, so a field never set on the builder stays
     * null here.
     */
    private SubsOrder(Builder builder) {
        setPurchaseData(builder.purchaseData);
        setPurchaseSign(builder.purchaseSign);
    }

    public String getPurchaseData() {
        return purchaseData;
    }

    public String getPurchaseSign() {
        return purchaseSign;
    }

    public void setPurchaseData(String purchaseData) {
        this.purchaseData = purchaseData;
    }

    public void setPurchaseSign(String purchaseSign) {
        this.purchaseSign = purchaseSign;
    }

    /**
     * Each setter replaces the earlier value and returns the same builder, so calls can chain;
     * every build makes a new order from the current values.
     */
    public static final class Builder {
        private String purchaseData;
        private String purchaseSign;

        public Builder() {
        }

        public SubsOrder build() {
            return new SubsOrder(this);
        }

        public Builder purchaseData(String val) {
            purchaseData = val;
            return this;
        }

        public Builder purchaseSign(String val) {
            purchaseSign = val;
            return this;
        }
    }
}
