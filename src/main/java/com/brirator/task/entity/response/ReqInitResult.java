/*
 * Adds no fields to OpResult; its Builder sets only the inherited result and extra arguments, and
 * build() is the only way to create one.
 */
package com.brirator.task.entity.response;

import com.brirator.core.common.entity.BaseResult;

public class ReqInitResult extends OpResult {
	private ReqInitResult(Builder builder) {
		setRes(builder.res);
		setExtArgs(builder.extArgs);
	}

	public static final class Builder {
		private String extArgs;
		private BaseResult res;

		public ReqInitResult build() {
			return new ReqInitResult(this);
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
