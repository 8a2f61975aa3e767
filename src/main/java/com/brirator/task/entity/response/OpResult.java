/*
 * Base for the response types in this package, holding the shared result object and extra-argument
 * string that subclasses fill through setRes and setExtArgs. An instance can be made empty, from a
 * result alone, or through its own Builder.
 */
package com.brirator.task.entity.response;

import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.entity.SignAble;

public class OpResult extends SignAble {
	protected String extArgs;
	protected BaseResult res;

	public OpResult() {

	}

	public OpResult(final BaseResult val) {
		this.res = val;
	}

	/**
	 * Private, so outside code reaches it only through Builder.build().
	 */
	private OpResult(Builder builder) {
		setRes(builder.res);
		setExtArgs(builder.extArgs);
	}

	public String getExtArgs() {
		return extArgs;
	}

	public BaseResult getRes() {
		return res;
	}

	public void setExtArgs(String extArgs) {
		this.extArgs = extArgs;
	}

	public void setRes(BaseResult res) {
		this.res = res;
	}

	public static final class Builder {
		private String extArgs;
		private BaseResult res;

		public OpResult build() {
			return new OpResult(this);
		}

		public Builder extArgs(String val) {
			extArgs = val;
			return this;
		}

		public Builder res(BaseResult val) {
			res = val;
			return this;
		}
	}
}
