/*
 * Reports a payment's outcome: results of order creation, payment and server notification, the
 * payment info and a test-order flag, under an event type. Builder defaults the type to
 * EventType.PAY_RES, and eventType() can override it. build() passes the builder to the private
 * constructor, which copies the values through the event's own setters. The four object values
 * stay changeable afterwards through public setters, but the test-order flag has only a getter.
 */
package com.brirator.core.common.event.pay;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.entity.PaymentInfo;
import com.brirator.core.common.event.SdkEvent;

public class SdkPayResultEvent extends SdkEvent {

    private BaseResult createOrderResult;
    private BaseResult notifyServerResult;
    private PaymentInfo paymentInfo;
    private BaseResult paymentResult;
    //是否测试订单
    private boolean isTestOrder;//是否测试 订单

    /**
     * The values go through the public setters rather than direct assignment. The test-order flag
     * is assigned directly, since it has no setter.
     */
    private SdkPayResultEvent(Builder builder) {
        setEventType(builder.eventType);
        setPaymentInfo(builder.paymentInfo);
        setCreateOrderResult(builder.createOrderResult);
        setPaymentResult(builder.paymentResult);
        setNotifyServerResult(builder.notifyServerResult);
        isTestOrder = builder.isTestOrder;
    }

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

    public static final class Builder {
        private BaseResult createOrderResult;
        private BaseResult notifyServerResult;
        private PaymentInfo paymentInfo;
        private BaseResult paymentResult;
        private EventType eventType;
        private boolean isTestOrder;

        /**
         * Defaulting to PAY_RES means a builder that never calls eventType() still yields a
         * payment-result event.
         */
        public Builder() {
            eventType = EventType.PAY_RES;
        }

        public SdkPayResultEvent build() {
            return new SdkPayResultEvent(this);
        }

        public Builder createOrderResult(BaseResult createOrderResult) {
            this.createOrderResult = createOrderResult;
            return this;
        }

        public Builder eventType(EventType eventType) {
            this.eventType = eventType;
            return this;
        }

        /**
         * Named after the field, unlike the other builder methods; build() copies the value it
         * stores.
         */
        public Builder isTestOrder(boolean isTestOrder) {
            this.isTestOrder = isTestOrder;
            return this;
        }

        public Builder notifyServerResult(BaseResult notifyServerResult) {
            this.notifyServerResult = notifyServerResult;
            return this;
        }

        public Builder paymentInfo(PaymentInfo paymentInfo) {
            this.paymentInfo = paymentInfo;
            return this;
        }

        public Builder paymentResult(BaseResult paymentResult) {
            this.paymentResult = paymentResult;
            return this;
        }
    }
}
