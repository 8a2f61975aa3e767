/*
 * Holds the outcome of a payment notification: the inherited result and extra arguments, a second
 * result for the notify-server step, and a test-order flag. Instances come only from the nested
 * Builder, which copies all four values in build().
 */
package com.brirator.task.entity.response;

import com.brirator.core.common.entity.BaseResult;

public class PayNotifyResult extends OpResult {
	/**
	 * Transient, so Java serialization drops it while isTestOrder is kept; it is the only field
	 * with a setter after building.
	 */
	private transient BaseResult notifyServerResult;
	private boolean isTestOrder;

	private PayNotifyResult(Builder builder) {
		setRes(builder.res);
		setExtArgs(builder.extArgs);
		this.notifyServerResult = builder.notifyServerResult;
		this.isTestOrder = builder.isTestOrder;
	}

	public BaseResult getNotifyServerResult() {
		return notifyServerResult;
	}

	public boolean isTestOrder() {
		return isTestOrder;
	}

	public void setNotifyServerResult(BaseResult notifyServerResult) {
		this.notifyServerResult = notifyServerResult;
	}

	public static final class Builder {
		private BaseResult notifyServerResult;
		private boolean isTestOrder;
		private String extArgs;
		private BaseResult res;

		public PayNotifyResult build() {
			return new PayNotifyResult(this);
		}

		public Builder extArgs(String val) {
			extArgs = val;
			return this;
		}

		public Builder isTestOrder(boolean val) {
			isTestOrder = val;
			return this;
		}

		public Builder notifyServerResult(BaseResult val) {
			notifyServerResult = val;
			return this;
		}

		public Builder res(BaseResult val) {
			res = val;
			return this;
		}
	}
}
