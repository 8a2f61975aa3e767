/*
 * Carries the outcome of creating an order: the inherited result and extra-argument string, plus
 * amount, currency, goods id, product code and platform order id, all held as strings. Values are
 * usually collected on the nested Builder and copied in one step by build(). After that, only the
 * product code can still be changed.
 */
package com.brirator.task.entity.response;

import com.brirator.core.common.entity.BaseResult;

public class CreateOrderResult extends OpResult {
	private String amount;
	private String currency;
	private String goodsId;
	private String productCode;
	private String platformOrderId;

	public CreateOrderResult() {

	}

	/**
	 * Copies every builder field, passing res and extArgs through the inherited setters; any field
	 * never set on the builder stays null.
	 */
	public CreateOrderResult(Builder builder) {
		setRes(builder.res);
		setExtArgs(builder.extArgs);
		this.productCode = builder.productCode;
		this.platformOrderId = builder.platformOrderId;
		this.goodsId = builder.goodsId;
		this.amount = builder.amount;
		this.currency = builder.currency;
	}

	public String getAmount() {
		return amount;
	}

	public String getCurrency() {
		return currency;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getPlatformOrderId() {
		return platformOrderId;
	}

	public String getProductCode() {
		return productCode;
	}

	/**
	 * Returns the same protected field as the inherited getter, so it behaves the same as
	 * OpResult.getRes().
	 */
	public BaseResult getRes() {
		return res;
	}

	/**
	 * This is the only setter, so the product code is the one order field that can change after
	 * building.
	 */
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public static final class Builder {
		private String amount;
		private String currency;
		private String goodsId;
		private String productCode;
		private String platformOrderId;
		private String extArgs;
		private BaseResult res;

		public Builder amount(String val) {
			amount = val;
			return this;
		}

		public CreateOrderResult build() {
			return new CreateOrderResult(this);
		}

		public Builder currency(String val) {
			currency = val;
			return this;
		}

		public Builder extArgs(String val) {
			extArgs = val;
			return this;
		}

		public Builder goodsId(String val) {
			goodsId = val;
			return this;
		}

		public Builder platformOrderId(String val) {
			platformOrderId = val;
			return this;
		}

		public Builder productCode(String val) {
			productCode = val;
			return this;
		}

		public Builder res(BaseResult val) {
			res = val;
			return this;
		}
	}
}
