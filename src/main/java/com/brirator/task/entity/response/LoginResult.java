/*
 * Holds the outcome of a login: the inherited result and extra arguments, the account platform,
 * the platform token and user id, a third-party user id, and a first-join flag and date. A
 * LoginResult can only be made through the nested Builder, whose build() passes the builder to the
 * private constructor. The numeric third id cannot be set on the builder; it is read from the
 * chosen platform at build time.
 */
package com.brirator.task.entity.response;

import com.brirator.core.common.constant.PlatformDef;
import com.brirator.core.common.entity.BaseResult;

public class LoginResult extends OpResult {
	/**
	 * Marked transient, so Java serialization skips it, while thirdId keeps the platform's numeric
	 * id.
	 */
	private transient PlatformDef accountPlatform;
	private String platformToken;
	private String platformUId;
	private int thirdId;
	private String thirdUId;
	private long firstJoinDate;
	private boolean firstJoin;

	private LoginResult(Builder builder) {
		setRes(builder.res);
		setExtArgs(builder.extArgs);
		this.accountPlatform = builder.accountPlatform;
		this.platformToken = builder.platformToken;
		this.platformUId = builder.platformUId;
		// Requires an account platform on the builder; building without one throws
		// NullPointerException here.
		this.thirdId = builder.accountPlatform.getPlatformId();
		this.thirdUId = builder.thirdUId;
		this.firstJoinDate = builder.firstJoinDate;
		this.firstJoin = builder.firstJoin;
	}

	public PlatformDef getAccountPlatform() {
		return accountPlatform;
	}

	public long getFirstJoinDate() {
		return firstJoinDate;
	}

	public String getPlatformToken() {
		return platformToken;
	}

	public String getPlatformUId() {
		return platformUId;
	}

	public int getThirdId() {
		return thirdId;
	}

	public String getThirdUId() {
		return thirdUId;
	}

	public boolean isFirstJoin() {
		return firstJoin;
	}

	public void setAccountPlatform(PlatformDef accountPlatform) {
		this.accountPlatform = accountPlatform;
	}

	/**
	 * Overrides the id taken from the platform at build time, so afterwards it need not match
	 * accountPlatform.
	 */
	public void setThirdId(int thirdId) {
		this.thirdId = thirdId;
	}

	public void setThirdUId(String thirdUId) {
		this.thirdUId = thirdUId;
	}

	public static final class Builder {
		private PlatformDef accountPlatform;
		private String platformToken;
		private String platformUId;
		private String extArgs;
		private BaseResult res;
		private String thirdUId;
		private long firstJoinDate;
		private boolean firstJoin;

		public Builder accountPlatform(PlatformDef val) {
			accountPlatform = val;
			return this;
		}

		public LoginResult build() {
			return new LoginResult(this);
		}

		public Builder extArgs(String val) {
			extArgs = val;
			return this;
		}

		public Builder firstJoin(boolean val) {
			firstJoin = val;
			return this;
		}

		public Builder firstJoinDate(long val) {
			firstJoinDate = val;
			return this;
		}

		public Builder platformToken(String val) {
			platformToken = val;
			return this;
		}

		public Builder platformUId(String val) {
			platformUId = val;
			return this;
		}

		/**
		 * Sets the platform together with the result; whichever of this and accountPlatform() runs
		 * last decides the platform.
		 */
		public Builder res(BaseResult val, PlatformDef platform) {
			res = val;
			accountPlatform = platform;
			return this;
		}

		public Builder thirdUId(String val) {
			thirdUId = val;
			return this;
		}
	}
}
