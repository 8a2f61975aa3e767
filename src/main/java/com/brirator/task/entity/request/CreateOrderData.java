/*
 * Request body for the Google pay order-creation call. It carries the player, server, role and
 * product details together with the game's own order id, an amount and a currency. An instance can
 * only be made through Builder: the private constructor copies every builder value and passes
 * extArgs to BasePostData.setExtArgs. The class has no getters and no setters, so its fields are
 * set only in the constructor.
 */
package com.brirator.task.entity.request;

public class CreateOrderData extends BasePostData {
    private String platformUId;
    private int payChannelId;
    private String productCode;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String gameOrderId;
    private String gameExt;
    /**
     * The amount is kept as a string, exactly as the caller supplied it.
     */
    private String amount;
    private String currency;

    /**
     * Private, so build() is the only way to create an instance.
     */
    private CreateOrderData(Builder builder) {
        setExtArgs(builder.extArgs);
        platformUId = builder.platformUId;
        payChannelId = builder.payChannelId;
        productCode = builder.productCode;
        serverId = builder.serverId;
        serverName = builder.serverName;
        roleId = builder.roleId;
        roleName = builder.roleName;
        gameOrderId = builder.gameOrderId;
        gameExt = builder.gameExt;
        amount = builder.amount;
        currency = builder.currency;
    }


    /**
     * Each setter returns the same builder so calls can be chained. build() may be called more
     * than once, and each call makes a new object from the builder's values at that moment.
     */
    public static final class Builder {
        private String platformUId;
        /**
         * An int, so it is 0 when payChannelId(...) is never called. All the String fields stay
         * null when their setter is not called.
         */
        private int payChannelId;
        private String productCode;
        private String serverId;
        private String serverName;
        private String roleId;
        private String roleName;
        private String gameOrderId;
        private String gameExt;
        /**
         * Starts as an empty string, so setExtArgs receives "" rather than null unless the caller
         * sets a value. The other request builders leave it null.
         */
        private String extArgs = "";
        private String amount;
        private String currency;

        public Builder() {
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

        public Builder gameOrderId(String val) {
            gameOrderId = val;
            return this;
        }

        public Builder gameExt(String val) {
            gameExt = val;
            return this;
        }

        public Builder extArgs(String val) {
            extArgs = val;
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

        public CreateOrderData build() {
            return new CreateOrderData(this);
        }
    }
}
