/*
 * Bundles an Activity, role info and payment info for creating an order. Builder gathers the three
 * values, and build() passes itself to the private constructor, which copies them. The event has
 * no setters, so its values are fixed once built.
 */
package com.brirator.core.common.event.pay;

import android.app.Activity;

import com.brirator.core.common.entity.PaymentInfo;
import com.brirator.core.common.entity.RoleInfo;

public class CreateOrderEvent {

    private Activity activity;
    private RoleInfo roleInfo;
    private PaymentInfo paymentInfo;

    private CreateOrderEvent() {
    }

    private CreateOrderEvent(Builder builder) {
        this.activity = builder.activity;
        this.roleInfo = builder.roleInfo;
        this.paymentInfo = builder.paymentInfo;
    }

    public Activity getActivity() {
        return activity;
    }

    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public static final class Builder {
        private Activity activity;
        private RoleInfo roleInfo;
        private PaymentInfo paymentInfo;

        public Builder() {
        }

        public Builder activity(Activity activity) {
            this.activity = activity;
            return this;
        }

        /**
         * Each call builds a new event from the builder's current values; any value never set
         * stays null.
         */
        public CreateOrderEvent build() {
            return new CreateOrderEvent(this);
        }

        public Builder paymentInfo(PaymentInfo paymentInfo) {
            this.paymentInfo = paymentInfo;
            return this;
        }

        public Builder roleInfo(RoleInfo roleInfo) {
            this.roleInfo = roleInfo;
            return this;
        }
    }
}
