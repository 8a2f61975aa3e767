/*
 * Carries a payment request: an Activity, role info, payment info and a platform string. Builder
 * gathers these values, and the private constructor always tags the event with EventType.PAY_REQ,
 * so the builder offers no way to pick another type. The class declares no setters, so the four
 * values are fixed once built.
 */
package com.brirator.core.common.event.pay;

import android.app.Activity;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.entity.PaymentInfo;
import com.brirator.core.common.entity.RoleInfo;
import com.brirator.core.common.event.SdkEvent;

public class SdkPayEvent extends SdkEvent {

    private Activity activity;
    private RoleInfo roleInfo;
    private PaymentInfo paymentInfo;
    private String platform;

    private SdkPayEvent() {
    }

    private SdkPayEvent(Builder builder) {
        // The type is set before the fields are copied and does not depend on anything in the
        // builder.
        setEventType(EventType.PAY_REQ);
        this.activity = builder.activity;
        this.roleInfo = builder.roleInfo;
        this.paymentInfo = builder.paymentInfo;
        this.platform = builder.platform;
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

    public String getPlatform() {
        return platform;
    }

    public static final class Builder {
        private Activity activity;
        private RoleInfo roleInfo;
        private PaymentInfo paymentInfo;
        private String platform;

        public Builder() {
        }

        public Builder activity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public SdkPayEvent build() {
            return new SdkPayEvent(this);
        }

        public Builder paymentInfo(PaymentInfo paymentInfo) {
            this.paymentInfo = paymentInfo;
            return this;
        }


        /**
         * The platform is kept as a plain string as given, with no check on its value.
         */
        public Builder platform(String platform) {
            this.platform = platform;
            return this;
        }

        public Builder roleInfo(RoleInfo roleInfo) {
            this.roleInfo = roleInfo;
            return this;
        }
    }
}
