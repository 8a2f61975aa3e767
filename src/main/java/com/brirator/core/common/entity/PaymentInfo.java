/*
 * Holds the data for one purchase and converts it to and from a compact JSON payload. An instance
 * comes from the Builder, from the no-argument constructor plus setters, or from
 * loadFromDevPayload. toDevPayload writes eleven fields under keys p1 to p11 through the shared
 * Gson helper, and loadFromDevPayload reads them back by the same keys. gameOrderId and
 * payChannelId are not in the payload, so a round trip drops gameOrderId to null and replaces
 * payChannelId with 101.
 */
package com.brirator.core.common.entity;

import androidx.collection.ArrayMap;

import com.google.gson.reflect.TypeToken;
import com.brirator.core.common.util.http.GsonUtil;

import java.util.Map;

/**
 * 支付时所使用的数据
 * <p>
 * 在developerPayload中已数据编码形式分别放入如下键值对
 * 1:平台订单号
 * 2:平台商品标识
 * 3:平台商品ID
 * 4:平台商品价格
 * 5:平台货币标识
 * 6:服务器ID
 * 7:服务器名称
 * 8:角色ID
 * 9:角色名称
 * 10:平台用户ID
 * 11:游戏额外数据
 */
public class PaymentInfo {
    /**
     * Not written to the payload; loadFromDevPayload sets it to 101, and the Builder leaves it at
     * 0 unless payChannelId() is called.
     */
    private int payChannelId;
    private String platformUId;
    private String platformOrderId;
    private String productCode;
    private String goodsId;
    private String amount;
    private String currency;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    /**
     * Kept only in memory; toDevPayload does not write it.
     */
    private String gameOrderId;
    private String gameExt;

    /**
     * Empty constructor used by loadFromDevPayload, which then fills fields through the setters;
     * any field that is not set stays null.
     */
    public PaymentInfo() {
    }

    /**
     * Copies every builder field, so later changes to the Builder do not affect an instance that
     * was already built.
     */
    private PaymentInfo(Builder builder) {
        platformUId = builder.platformUId;
        payChannelId = builder.payChannelId;
        productCode = builder.productCode;
        serverId = builder.serverId;
        serverName = builder.serverName;
        roleId = builder.roleId;
        roleName = builder.roleName;
        gameOrderId = builder.gameOrderId;
        gameExt = builder.gameExt;
        platformOrderId = builder.platformOrderId;
        goodsId = builder.goodsId;
        amount = builder.amount;
        currency = builder.currency;
    }

    /**
     * 从DevPayload中恢复对象
     * p1              平台订单号
     * p2              平台商品标识
     * p3              平台商品ID
     * p4              平台商品价格
     * p5              平台货币标识
     * p6              服务器ID
     * p7              服务器名称
     * p8              角色ID
     * p9              角色名称
     * p10             平台用户ID
     * p11             游戏额外数据
     */
    public static PaymentInfo loadFromDevPayload(String devPayload) {
        PaymentInfo paymentInfo = new PaymentInfo();
        // The anonymous TypeToken subclass keeps the Map<String, String> type argument at runtime,
        // so Gson produces string values for every key.
        Map<String, String> map = GsonUtil.getInstance().fromJson(devPayload,
                new TypeToken<Map<String, String>>() {
                }.getType());
        // A null parse result skips all keys, leaving every string field null, while the channel
        // id is still set below.
        if (null != map) {
            // Each key is copied only if present, so a payload holding just p1 and p4 fills the
            // platform order id and amount and leaves the other nine fields null.
            if (map.containsKey("p1")) {
                // A key present with a JSON null value still passes containsKey and sets the field
                // to null.
                paymentInfo.setPlatformOrderId(map.get("p1"));
            }
            if (map.containsKey("p2")) {
                paymentInfo.setProductCode(map.get("p2"));
            }
            if (map.containsKey("p3")) {
                paymentInfo.setGoodsId(map.get("p3"));
            }
            if (map.containsKey("p4")) {
                paymentInfo.setAmount(map.get("p4"));
            }
            if (map.containsKey("p5")) {
                paymentInfo.setCurrency(map.get("p5"));
            }
            if (map.containsKey("p6")) {
                paymentInfo.setServerId(map.get("p6"));
            }
            if (map.containsKey("p7")) {
                paymentInfo.setServerName(map.get("p7"));
            }
            if (map.containsKey("p8")) {
                paymentInfo.setRoleId(map.get("p8"));
            }
            if (map.containsKey("p9")) {
                paymentInfo.setRoleName(map.get("p9"));
            }
            if (map.containsKey("p10")) {
                paymentInfo.setPlatformUId(map.get("p10"));
            }
            if (map.containsKey("p11")) {
                paymentInfo.setGameExt(map.get("p11"));
            }
        }
        // Set unconditionally; the payload never carries a channel id, so there is nothing to read
        // for it.
        paymentInfo.setPayChannelId(101);
        return paymentInfo;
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

    public String getGoodsId() {
        return goodsId;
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

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setGameExt(String gameExt) {
        this.gameExt = gameExt;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setPayChannelId(int payChannelId) {
        this.payChannelId = payChannelId;
    }

    public void setPlatformOrderId(String platformOrderId) {
        this.platformOrderId = platformOrderId;
    }

    public void setPlatformUId(String platformUId) {
        this.platformUId = platformUId;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    /**
     * Puts all eleven keys into the map, null values included, and then serializes the map through
     * GsonUtil; gameOrderId and payChannelId are left out.
     */
    public String toDevPayload() {
        Map<String, String> map = new ArrayMap<>();
        map.put("p1", getPlatformOrderId());
        map.put("p2", getProductCode());
        map.put("p3", getGoodsId());
        // String concatenation turns a null amount into the text "null", which loadFromDevPayload
        // then reads back as that four-letter string rather than null; an amount of "4.99" is
        // stored unchanged.
        map.put("p4", "" + getAmount());
        map.put("p5", getCurrency());
        map.put("p6", getServerId());
        map.put("p7", getServerName());
        map.put("p8", getRoleId());
        map.put("p9", getRoleName());
        map.put("p10", getPlatformUId());
        map.put("p11", getGameExt());
        return GsonUtil.getInstance().toJson(map);
    }

    /**
     * Fluent builder: each setter stores its value and returns this so calls can chain. build()
     * may be called repeatedly, and each call produces a new PaymentInfo from the current values.
     */
    public final static class Builder {
        private String platformUId;
        /**
         * Defaults to 0 when payChannelId() is never called.
         */
        private int payChannelId;
        private String productCode;
        private String serverId;
        private String serverName;
        private String roleId;
        private String roleName;
        private String gameOrderId;
        private String gameExt;
        private String platformOrderId;
        private String goodsId;
        private String amount;
        private String currency;

        public Builder() {
        }

        public Builder amount(String amount) {
            this.amount = amount;
            return this;
        }

        public PaymentInfo build() {
            return new PaymentInfo(this);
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

        public Builder goodsId(String goodsId) {
            this.goodsId = goodsId;
            return this;
        }

        public Builder payChannelId(int payChannelId) {
            this.payChannelId = payChannelId;
            return this;
        }

        public Builder platformOrderId(String platformOrderId) {
            this.platformOrderId = platformOrderId;
            return this;
        }

        public Builder platformUId(String platformUId) {
            this.platformUId = platformUId;
            return this;
        }

        public Builder productCode(String productCode) {
            this.productCode = productCode;
            return this;
        }

        public Builder roleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public Builder roleName(String roleName) {
            this.roleName = roleName;
            return this;
        }

        public Builder serverId(String serverId) {
            this.serverId = serverId;
            return this;
        }

        public Builder serverName(String serverName) {
            this.serverName = serverName;
            return this;
        }
    }
}
