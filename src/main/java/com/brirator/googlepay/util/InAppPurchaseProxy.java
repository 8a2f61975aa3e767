/*
 * Connects the game's payment flow to IabTool, which it uses as a singleton, and registers itself
 * as the listener for purchase outcomes. Each outcome goes to
 * GooglePayManager.sendNotifyServerEvent together with the current role and the pending payment,
 * and the pending payment is then cleared. Once in-app SKU details arrive and a role has been set,
 * it resends stored order records and re-checks the store for owned purchases and subscription
 * history. setRoleInfo must be called for that startup step to proceed.
 */
package com.brirator.googlepay.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.brirator.core.common.constant.PayStatusCode;
import com.brirator.core.common.entity.PaymentInfo;
import com.brirator.core.common.entity.RoleInfo;
import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.RunnableHandler;
import com.brirator.googlepay.GooglePayManager;

import java.util.List;
import java.util.Map;

public class InAppPurchaseProxy implements IabTool.PurchaseListener {
	private IabTool mIabTool;
	private Context mContext;
	private PaymentInfo paymentInfo;
	private RoleInfo roleInfo;
	private QuerySubsHistoryListener querySubsHistoryListener;
	public String getSkuType(String productId){
		return IabTool.getInstance().getSkuType(productId);
	}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LyLog.d("onActivityResult(" + requestCode + "," + resultCode + "," + data);
	}

	/**
	 * Only in-app detail responses matter here. Until setRoleInfo supplies a role, the same
	 * callback is re-posted every 1000 ms with the same arguments.
	 */
	public void onCreate(final Context context,final QuerySubsHistoryListener querySubsHistoryListener) {
		this.mContext = context;
		mIabTool = IabTool.getInstance();
		this.querySubsHistoryListener = querySubsHistoryListener;
		mIabTool.startConnection(this,new IabTool.QuerySkuDetailsListener() {
			@Override
			public void onSkuDetailsResponse(List<String> skus, String skuType) {
				if(BillingClient.SkuType.INAPP.equals(skuType)){
					if(roleInfo!=null){
						uploadOrder();
						queryInventory();
					}else{
						RunnableHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								onSkuDetailsResponse(skus,skuType);
							}
						},1000L);
					}
				}
			}
		});
	}

	public void onDestroy(Context context) {

	}

	/**
	 * Failures are dropped when no role or no pending payment is set, for example failures from
	 * background queries after a payment has already finished.
	 */
	@Override
	public void onPurchaseFail(int errorCode, String errorMessage) {
		if(roleInfo==null||paymentInfo==null){
			return;
		}
		// A store answer that is a PayStatusCode (e.g. CANCEL) is reported as such, any other as FAIL.
		PayStatusCode payStatusCode = PayStatusCode.fromStatusCode(errorCode);
		GooglePayManager.getInstance().sendNotifyServerEvent(payStatusCode == PayStatusCode.NULL ? PayStatusCode.FAIL : payStatusCode,roleInfo,paymentInfo,null,false);
		paymentInfo = null;
	}

	/**
	 * paymentInfo can be null here when the purchase came from queryInventory rather than from
	 * startPay.
	 */
	@Override
	public void onPurchaseSuccess(Purchase purchase, String skuType) {
		GooglePayManager.getInstance().sendNotifyServerEvent(PayStatusCode.SUCCESS,roleInfo,paymentInfo,purchase,false);
		paymentInfo = null;
	}

	public void onResume() {

	}

	/**
	 * 查询支付状态
	 */
	public void queryInventory() {
		IabTool.getInstance().queryInappPurchases();
		IabTool.getInstance().querySubsPurchases();
		IabTool.getInstance().querySubsPurchaseHistoryAsync(new IabTool.QueryPurchaseHistoryListener() {
			@Override
			public void onQuerySuccess(List<PurchaseHistoryRecord> purchaseHistoryRecordList) {
				LyLog.d("purchaseHistoryRecordList:"+purchaseHistoryRecordList.size());
				if(querySubsHistoryListener!=null){
					querySubsHistoryListener.onQuerySuccess(purchaseHistoryRecordList);
				}
			}

			@Override
			public void onQueryFail(int errorCode, String errorMessage) {
				// Here this is the anonymous history listener, so each retry reuses the same
				// callbacks.
				final IabTool.QueryPurchaseHistoryListener historyListener = this;
				RunnableHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						IabTool.getInstance().querySubsPurchaseHistoryAsync(historyListener);
					}
				},60*1000L);
			}
		});
	}

	public void querySkuDetailsAsync(List<String> inappSkus,List<String> subsSkus) {
		IabTool.getInstance().queryInappSkuDetailsAsync(inappSkus);
		IabTool.getInstance().querySubsSkuDetailsAsync(subsSkus);
	}

	public void removeRecord(Purchase purchase){
		IabTool.getInstance().removeRecord(purchase);
	}

	public void setRoleInfo(RoleInfo roleInfo) {
		this.roleInfo = roleInfo;
	}

	/**
	 * The payment is saved before launching, so the outcome callbacks can send it with the result.
	 */
	public void startPay(Activity context,PaymentInfo paymentInfo) {
		this.paymentInfo = paymentInfo;
		IabTool.getInstance().launchBillingFlow(context,paymentInfo);
	}

	/**
	 * Sends every stored order as a success with the final flag set to true. Either the
	 * PaymentInfo or the Purchase can be null if the stored data for that order could not be read
	 * back.
	 */
	public void uploadOrder() {
		Map<String, Object> orders = IabTool.getInstance().getRecord();
		List<String> orderIds = (List<String>) orders.get("orderIds");
		if(orderIds==null){
			return;
		}
		for (String orderId:orderIds){
			PaymentInfo paymentInfo = (PaymentInfo)orders.get(orderId+"_paymentInfo");
			Purchase purchase = (Purchase)orders.get(orderId+"_purchase");
			GooglePayManager.getInstance().sendNotifyServerEvent(PayStatusCode.SUCCESS,roleInfo,paymentInfo,purchase,true);
		}
	}
	public interface QuerySubsHistoryListener {
		void onQuerySuccess(List<PurchaseHistoryRecord> purchaseHistoryRecordList);
	}
}
