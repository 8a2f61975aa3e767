/*
 * Request body for the order-verify (payment notify) call, sent after a purchase completes. It
 * carries the player and role details, the platform order id, and the store's purchase id, order
 * id, data, signature, status, amount, currency and SKU type. Values are set through Builder,
 * whose build() passes them to a private constructor that copies each one and hands extArgs to
 * setExtArgs. The getters return the stored values. This class has no setters, so the fields keep
 * the values they had at build time.
 */
package com.brirator.task.entity.request;

public class PayNotifyData extends BasePostData {
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String platformUId;
    private int payChannelId;
    private String productCode;
    private String platformOrderId;
    private String purchaseOrderId;
    private String purchaseData;
    private String purchaseSign;
    private String amount;
    private String currency;
    private String skuType;
    private String purchaseId;
    private int purchaseStatus;
    /**
     * Not set by Builder and has no getter, so every instance carries 1 here.
     */
    private int verifyOrderType = 1;

    /**
     * Copies each builder value except verifyOrderType, which keeps its field initializer.
     */
    private PayNotifyData(Builder builder) {
        setExtArgs(builder.extArgs);
        serverId = builder.serverId;
        serverName = builder.serverName;
        roleId = builder.roleId;
        roleName = builder.roleName;
        platformUId = builder.platformUId;
        payChannelId = builder.payChannelId;
        productCode = builder.productCode;
        platformOrderId = builder.platformOrderId;
        // Purchase id and purchase order id are separate values; each is copied from its own
        // builder field.
        purchaseId = builder.purchaseId;
        purchaseOrderId = builder.purchaseOrderId;
        purchaseData = builder.purchaseData;
        purchaseSign = builder.purchaseSign;
        purchaseStatus = builder.purchaseStatus;
        amount = builder.amount;
        currency = builder.currency;
        skuType = builder.skuType;
    }

    /**
     * Getters exist for the fields copied from the builder, except extArgs.
     */
    public String getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public int getPayChannelId() {
        return payChannelId;
    }

    public String getPlatformOrderId() {
        return platformOrderId;
    }

    public String getPlatformUId() {
        return platformUId;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getPurchaseData() {
        return purchaseData;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public String getPurchaseOrderId() {
        return purchaseOrderId;
    }

    public String getPurchaseSign() {
        return purchaseSign;
    }

    /**
     * An int, so it is 0 when the builder's purchaseStatus(...) was never called.
     */
    public int getPurchaseStatus() {
        return purchaseStatus;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getSkuType() {
        return skuType;
    }

    /**
     * Fluent builder: each setter stores one value and returns this. A field left unset stays
     * null, or 0 for payChannelId and purchaseStatus.
     */
    public static final class Builder {
        private String serverId;
        private String serverName;
        private String roleId;
        private String roleName;
        private String platformUId;
        /**
         * No initializer, so extArgs reaches setExtArgs as null when never set, unlike
         * CreateOrderData's builder, which starts it at "".
         */
        private String extArgs;
        private int payChannelId;
        private String productCode;
        private String platformOrderId;
        private String purchaseOrderId;
        private String purchaseId;
        private String purchaseData;
        private String purchaseSign;
        private String amount;
        private String currency;
        private String skuType;
        private int purchaseStatus;

        public Builder() {
        }


        public Builder serverId(String val) {
            serverId = val;
            return this;
        }

        public Builder serverName(String val) {
            serverName = val;
            return this;
        }

        public Builder roleId(String val) {
            roleId = val;
            return this;
        }

        public Builder roleName(String val) {
            roleName = val;
            return this;
        }

        public Builder platformUId(String val) {
            platformUId = val;
            return this;
        }

        public Builder payChannelId(int val) {
            payChannelId = val;
            return this;
        }

        public Builder productCode(String val) {
            productCode = val;
            return this;
        }

        public Builder platformOrderId(String val) {
            platformOrderId = val;
            return this;
        }

        public Builder purchaseOrderId(String val) {
            purchaseOrderId = val;
            return this;
        }

        public Builder purchaseId(String val) {
            purchaseId = val;
            return this;
        }

        public Builder purchaseData(String val) {
            purchaseData = val;
            return this;
        }

        public Builder purchaseSign(String val) {
            purchaseSign = val;
            return this;
        }

        public Builder amount(String val) {
            amount = val;
            return this;
        }

        public Builder currency(String val) {
            currency = val;
            return this;
        }

        public Builder skuType(String val) {
            skuType = val;
            return this;
        }

        public Builder purchaseStatus(int val) {
            purchaseStatus = val;
            return this;
        }

        public Builder extArgs(String val) {
            extArgs = val;
            return this;
        }

        /**
         * Each call makes a new PayNotifyData from the builder's values at that moment.
         */
        public PayNotifyData build() {
            return new PayNotifyData(this);
        }
    }
}
