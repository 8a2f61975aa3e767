/*
 * Adds no fields of its own to OpResult; the nested Builder collects the inherited result and
 * extra-argument string, and build() passes them to the private constructor.
 */
package com.brirator.task.entity.response;

import com.brirator.core.common.entity.BaseResult;

public class UpdateAdjustAdIdResult extends OpResult {
	private UpdateAdjustAdIdResult(Builder builder) {
		setRes(builder.res);
		setExtArgs(builder.extArgs);
	}

	public static final class Builder {
		private String extArgs;
		private BaseResult res;

		public UpdateAdjustAdIdResult build() {
			return new UpdateAdjustAdIdResult(this);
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
