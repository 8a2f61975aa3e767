/*
 * Carries the outcome of order creation: the same Activity, role info and payment info as
 * CreateOrderEvent, plus a BaseResult and a description string. Builder collects the five values,
 * and build() hands itself to the private constructor, which copies each one. The event offers
 * only getters, so nothing changes after build().
 */
package com.brirator.core.common.event.pay;

import android.app.Activity;

import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.entity.PaymentInfo;
import com.brirator.core.common.entity.RoleInfo;

public class CreateOrderResultEvent {

    private Activity activity;
    private RoleInfo roleInfo;
    private PaymentInfo paymentInfo;
    private BaseResult res;
    private String des;

    private CreateOrderResultEvent() {
    }

    /**
     * Copies all five builder values; a value added to Builder must also be copied here, or the
     * event keeps that field's default.
     */
    private CreateOrderResultEvent(Builder builder) {
        this.activity = builder.activity;
        this.roleInfo = builder.roleInfo;
        this.paymentInfo = builder.paymentInfo;
        this.res = builder.res;
        this.des = builder.des;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getDes() {
        return des;
    }

    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
    }

    public BaseResult getRes() {
        return res;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public static final class Builder {
        private Activity activity;
        private RoleInfo roleInfo;
        private PaymentInfo paymentInfo;
        private BaseResult res;
        private String des;

        public Builder() {
        }

        public Builder activity(Activity activity) {
            this.activity = activity;
            return this;
        }

        /**
         * Builds a fresh event on each call, so a builder can be reused after a value is changed.
         */
        public CreateOrderResultEvent build() {
            return new CreateOrderResultEvent(this);
        }

        /**
         * des is free text kept next to res; nothing here ties its content to the result.
         */
        public Builder des(String des) {
            this.des = des;
            return this;
        }

        public Builder paymentInfo(PaymentInfo paymentInfo) {
            this.paymentInfo = paymentInfo;
            return this;
        }

        public Builder res(BaseResult res) {
            this.res = res;
            return this;
        }

        public Builder roleInfo(RoleInfo roleInfo) {
            this.roleInfo = roleInfo;
            return this;
        }
    }
}
