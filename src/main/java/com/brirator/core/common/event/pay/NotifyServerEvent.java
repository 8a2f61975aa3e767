/*
 * Mutable holder sent toward the server after a payment: a payload of type T, the payment info,
 * the payment result and a supplementary-order flag. It has only the default constructor, so each
 * value starts as null or false and is set one at a time.
 */
package com.brirator.core.common.event.pay;

import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.entity.PaymentInfo;

public class NotifyServerEvent<T> {

    private T data;
    private PaymentInfo paymentInfo;
    private boolean supplementary;//是否补单
    private BaseResult paymentResult;


    public T getData() {
        return data;
    }

    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
    }

    public BaseResult getPaymentResult() {
        return paymentResult;
    }

    public boolean isSupplementary() {
        return supplementary;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setPaymentInfo(PaymentInfo paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    public void setPaymentResult(BaseResult paymentResult) {
        this.paymentResult = paymentResult;
    }

    public void setSupplementary(boolean supplementary) {
        this.supplementary = supplementary;
    }
}
