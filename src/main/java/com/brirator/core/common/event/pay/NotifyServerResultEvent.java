/*
 * Mutable result of the server-notification step. It holds three BaseResults, for order creation,
 * server notification and payment, along with the payment info, the purchase order id, and flags
 * for supplementary and test orders. It is built with the default constructor and filled field by
 * field through setters. Any value that is never set stays null or false.
 */
package com.brirator.core.common.event.pay;

import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.entity.PaymentInfo;

public class NotifyServerResultEvent {

    private BaseResult createOrderResult;
    private BaseResult notifyServerResult;
    private PaymentInfo paymentInfo;
    private BaseResult paymentResult;
    private boolean supplementary; // 是否补单
    private String purchaseOrderId; // 订单号
    /**
     * Because the field itself starts with "is", its accessors are isTestOrder() and
     * setTestOrder().
     */
    private boolean isTestOrder; // 是否测试 订单

    public BaseResult getCreateOrderResult() {
        return createOrderResult;
    }

    public BaseResult getNotifyServerResult() {
        return notifyServerResult;
    }

    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
    }

    public BaseResult getPaymentResult() {
        return paymentResult;
    }

    public String getPurchaseOrderId() {
        return purchaseOrderId;
    }

    public boolean isSupplementary() {
        return supplementary;
    }

    public boolean isTestOrder() {
        return isTestOrder;
    }

    public void setCreateOrderResult(BaseResult createOrderResult) {
        this.createOrderResult = createOrderResult;
    }

    public void setNotifyServerResult(BaseResult notifyServerResult) {
        this.notifyServerResult = notifyServerResult;
    }

    public void setPaymentInfo(PaymentInfo paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    public void setPaymentResult(BaseResult paymentResult) {
        this.paymentResult = paymentResult;
    }

    public void setPurchaseOrderId(String purchaseOrderId) {
        this.purchaseOrderId = purchaseOrderId;
    }

    public void setSupplementary(boolean supplementary) {
        this.supplementary = supplementary;
    }

    /**
     * The parameter name differs from the field name, so the assignment needs no "this.".
     */
    public void setTestOrder(boolean testOrder) {
        isTestOrder = testOrder;
    }
}
