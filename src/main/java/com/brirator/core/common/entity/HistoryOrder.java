/*
 * Plain mutable holder for one past order's game order id, platform order id, product code and
 * game extra data; every field starts null and changes only through its setter.
 */
package com.brirator.core.common.entity;

/**
 * 历史支付订单
 */
public class HistoryOrder {
    private String gameOrderId;
    private String platformOrderId;
    private String productCode;
    private String gameExt;

    /**
     * Empty constructor; callers fill the object through the setters below.
     */
    public HistoryOrder() {
    }

    public String getGameExt() {
        return gameExt;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public String getPlatformOrderId() {
        return platformOrderId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setGameExt(String gameExt) {
        this.gameExt = gameExt;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    public void setPlatformOrderId(String platformOrderId) {
        this.platformOrderId = platformOrderId;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }
}
