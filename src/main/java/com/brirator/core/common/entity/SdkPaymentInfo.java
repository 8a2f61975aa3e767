/*
 * Immutable set of five purchase values (product code, game order id, game extra data, amount,
 * currency). It can be created only through its nested Builder, because the constructor is private
 * and there are no setters.
 */
package com.brirator.core.common.entity;

/**
 * 支付时所使用的数据
 */
public class SdkPaymentInfo {
    private String productCode;
    private String gameOrderId;
    private String gameExt;
    private String amount;
    private String currency;

    /**
     * Copies the builder's current values; any value never given to the Builder stays null.
     */
    private SdkPaymentInfo(Builder builder) {
        productCode = builder.productCode;
        gameOrderId = builder.gameOrderId;
        gameExt = builder.gameExt;
        amount = builder.amount;
        currency = builder.currency;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getGameExt() {
        return gameExt;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public String getProductCode() {
        return productCode;
    }

    /**
     * Each setter returns this for chaining; build() can be called more than once, and each call
     * yields a separate object, so changing the Builder afterwards leaves earlier objects
     * untouched.
     */
    public final static class Builder {
        private String productCode;
        private String gameOrderId;
        private String gameExt;
        private String amount;
        private String currency;

        public Builder() {
        }

        public Builder amount(String amount) {
            this.amount = amount;
            return this;
        }

        public SdkPaymentInfo build() {
            return new SdkPaymentInfo(this);
        }

        public Builder currency(String currency) {
            this.currency = currency;
            return this;
        }

        public Builder gameExt(String gameExt) {
            this.gameExt = gameExt;
            return this;
        }

        public Builder gameOrderId(String gameOrderId) {
            this.gameOrderId = gameOrderId;
            return this;
        }

        public Builder productCode(String productCode) {
            this.productCode = productCode;
            return this;
        }
    }
}
