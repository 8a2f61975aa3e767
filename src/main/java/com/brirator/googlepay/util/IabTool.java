/*
 * Wraps the Google Play BillingClient as a lazily built singleton that connects to the store,
 * caches SKU details, starts purchases, and completes them by consuming in-app items or
 * acknowledging subscriptions. startConnection must run first, because it stores the listeners and
 * sets isConnected, which every other call checks. Queries made before the connection is ready are
 * queued in onConnectedTasks and run once setup succeeds. The SKU detail queries fill
 * skuDetailsMap, inappSkus and subsSkus, and those decide both whether launchBillingFlow can start
 * and whether handlePurchase consumes or acknowledges. Completed purchases are also saved as JSON
 * in SharedPreferences under "orderDatas", so they can be read back with getRecord and deleted
 * with removeRecord.
 */
package com.brirator.googlepay.util;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.gson.reflect.TypeToken;
import com.brirator.core.common.constant.PayStatusCode;
import com.brirator.core.common.entity.PaymentInfo;
import com.brirator.core.common.util.ContextUtil;
import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.RunnableHandler;
import com.brirator.core.common.util.SharedPreferencesUtils;
import com.brirator.core.common.util.http.GsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description: google内购服务
 */
public class IabTool implements PurchasesUpdatedListener {

	/**
	 * Stays null if building the client throws in the constructor, because that exception is only
	 * printed.
	 */
	private BillingClient billingClient;
	private PurchaseListener purchaseListener;
	private QuerySkuDetailsListener querySkuDetailsListener;
	/**
	 * Set only by the startConnection callbacks, and checked by every method that talks to the
	 * store.
	 */
	private boolean isConnected;
	/**
	 * The payment most recently passed to launchBillingFlow. Its dev payload is attached to
	 * whichever purchase handlePurchase completes next, including purchases restored by
	 * queryInappPurchases or querySubsPurchases.
	 */
	private PaymentInfo paymentInfo;
	/**
	 * Keyed by SKU id, and filled only by successful detail queries; launchBillingFlow can start
	 * only for ids present here.
	 */
	private Map<String, SkuDetails> skuDetailsMap;
	/**
	 * Deferred calls, added while isConnected is false and run in insertion order when setup
	 * succeeds.
	 */
	private List<Runnable> onConnectedTasks;
	/**
	 * Only SKUs whose details the store returned are added to these lists, so an id missing here
	 * counts as unknown.
	 */
	private List<String> subsSkus;
	private List<String> inappSkus;

	/**
	 * The builder uses the game activity from ContextUtil and registers this object to receive
	 * onPurchasesUpdated.
	 */
	private IabTool() {
		try {
			billingClient = BillingClient.newBuilder(ContextUtil.getGameActivity())
					.setListener(this)
					.enablePendingPurchases()
					.build();
			skuDetailsMap = new ArrayMap<>();
			onConnectedTasks = new ArrayList<>();
			subsSkus = new ArrayList<>();
			inappSkus = new ArrayList<>();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Holder idiom: the instance is built on the first getInstance call, and class initialization
	 * makes that creation thread-safe.
	 */
	private static class IabToolHolder {
		private final static IabTool IAB_TOOL = new IabTool();
	}

	public static IabTool getInstance() {
		return IabToolHolder.IAB_TOOL;
	}

	/**
	 * Stores a flat string map: "orderIds" holds a JSON array of ids, and each order adds keys
	 * made of its id plus a suffix. For order "A1" that gives "A1_paymentInfo" (written only when
	 * devPayload is non-empty), "A1_originalJson" and "A1_signature".
	 */
	private void saveOrderRecord(Purchase purchase, String devPayload) {
		String orderDatas = SharedPreferencesUtils.getString("orderDatas");
		Map<String, String> dataMap;
		if (TextUtils.isEmpty(orderDatas)) {
			dataMap = new ArrayMap<>();
		} else {
			dataMap = GsonUtil.getInstance().fromJson(orderDatas, new TypeToken<Map<String, String>>() {
			}.getType());
		}
		List<String> orderIds;
		if (dataMap.containsKey("orderIds")) {
			orderIds = GsonUtil.getInstance().fromJson(dataMap.get("orderIds"), new TypeToken<List<String>>() {
			}.getType());
		} else {
			orderIds = new ArrayList<>();
		}
		// Keeps the id list free of duplicates, so a purchase reported twice is listed once while
		// its stored fields are overwritten.
		if (!orderIds.contains(purchase.getOrderId())) {
			orderIds.add(purchase.getOrderId());
		}
		dataMap.put("orderIds", GsonUtil.getInstance().toJson(orderIds));
		if (!TextUtils.isEmpty(devPayload)) {
			dataMap.put(purchase.getOrderId() + "_paymentInfo", devPayload);
		}
		dataMap.put(purchase.getOrderId() + "_originalJson", purchase.getOriginalJson());
		dataMap.put(purchase.getOrderId() + "_signature", purchase.getSignature());
		SharedPreferencesUtils.setString("orderDatas", GsonUtil.getInstance().toJson(dataMap));
	}

	/**
	 * Reads the same map that saveOrderRecord writes. For each order it puts the decoded
	 * PaymentInfo under id+"_paymentInfo" and the rebuilt Purchase under id+"_purchase". If the
	 * Purchase constructor throws, that order has no "_purchase" entry, so lookups return null.
	 */
	public Map<String, Object> getRecord() {
		String orderDatas = SharedPreferencesUtils.getString("orderDatas");
		Map<String, String> dataMap;
		if (TextUtils.isEmpty(orderDatas)) {
			dataMap = new ArrayMap<>();
		} else {
			dataMap = GsonUtil.getInstance().fromJson(orderDatas, new TypeToken<Map<String, String>>() {
			}.getType());
		}
		List<String> orderIds = new ArrayList<>();
		if (dataMap.containsKey("orderIds")) {
			orderIds = GsonUtil.getInstance().fromJson(dataMap.get("orderIds"), new TypeToken<List<String>>() {
			}.getType());
		}
		Map<String, Object> orders = new ArrayMap<>();
		orders.put("orderIds", orderIds);
		for (String orderId : orderIds) {
			orders.put(orderId + "_paymentInfo", PaymentInfo.loadFromDevPayload(dataMap.get(orderId + "_paymentInfo")));
			try {
				Purchase purchase = new Purchase(dataMap.get(orderId + "_originalJson"), dataMap.get(orderId + "_signature"));
				orders.put(orderId + "_purchase", purchase);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return orders;
	}

	/**
	 * Any id not in subsSkus is reported as INAPP, including ids whose details have not loaded
	 * yet.
	 */
	public String getSkuType(String productId) {
		if (subsSkus != null && subsSkus.contains(productId)) {
			return BillingClient.SkuType.SUBS;
		}
		return BillingClient.SkuType.INAPP;
	}

	/**
	 * Acts only on PURCHASED purchases, so pending ones are skipped without a callback, as are
	 * SKUs found in neither list. The success callback fires only after the store confirms the
	 * consume or the acknowledge; a store error is reported as NOTIFYSTOREFAIL.
	 */
	void handlePurchase(final Purchase purchase) {
		if (isConnected) {
			if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
				String payload = "";
				final String purchaseToken = purchase.getPurchaseToken();
				if (paymentInfo != null) {
					payload = paymentInfo.toDevPayload();
				}
				// The record is saved before the asynchronous consume, so it survives a failed
				// consume. Consuming lets the same in-app item be bought again.
				if (inappSkus.contains(purchase.getSku())) {
					saveOrderRecord(purchase, payload);
					ConsumeParams consumeParams = ConsumeParams.newBuilder()
							.setPurchaseToken(purchaseToken)
							.setDeveloperPayload(payload)
							.build();
					ConsumeResponseListener listener = new ConsumeResponseListener() {
						@Override
						public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
							if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
								LyLog.d(billingResult.getResponseCode() + billingResult.getDebugMessage());
								if (purchaseListener != null) {
									purchaseListener.onPurchaseSuccess(purchase, BillingClient.SkuType.INAPP);
								}
							} else {
								if (purchaseListener != null) {
									purchaseListener.onPurchaseFail(PayStatusCode.NOTIFYSTOREFAIL.getCode(), PayStatusCode.NOTIFYSTOREFAIL.getDes());
								}
							}
						}
					};
					billingClient.consumeAsync(consumeParams, listener);
				} else if (subsSkus.contains(purchase.getSku())) {
					// A subscription that is already acknowledged, for example one reported again
					// by querySubsPurchases, is skipped with no record and no callback.
					if (!purchase.isAcknowledged()) {
						saveOrderRecord(purchase, payload);
						AcknowledgePurchaseParams acknowledgePurchaseParams =
								AcknowledgePurchaseParams.newBuilder()
										.setPurchaseToken(purchaseToken)
										.setDeveloperPayload(payload)
										.build();
						AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
							@Override
							public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
								if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
									LyLog.d(billingResult.getResponseCode() + billingResult.getDebugMessage());
									if (purchaseListener != null) {
										purchaseListener.onPurchaseSuccess(purchase, BillingClient.SkuType.SUBS);
									}
								} else {
									if (purchaseListener != null) {
										purchaseListener.onPurchaseFail(PayStatusCode.NOTIFYSTOREFAIL.getCode(), PayStatusCode.NOTIFYSTOREFAIL.getDes());
									}
								}

							}
						};
						billingClient.acknowledgePurchase(acknowledgePurchaseParams, listener);
					}
				}
			}
		} else {
			if (purchaseListener != null) {
				purchaseListener.onPurchaseFail(PayStatusCode.NOTCONNECT.getCode(), PayStatusCode.NOTCONNECT.getDes());
			}
		}
	}

	/**
	 * The payment is stored even when this call fails, because handlePurchase later reads it for
	 * the payload. A subscription id first needs the device to support subscriptions.
	 */
	public void launchBillingFlow(Activity context, PaymentInfo paymentInfo) {
		this.paymentInfo = paymentInfo;
		if (isConnected) {
			if (subsSkus.contains(paymentInfo.getGoodsId())) {
				BillingResult result = billingClient
						.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
				if (result.getResponseCode() == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
					if (purchaseListener != null) {
						purchaseListener.onPurchaseFail(PayStatusCode.UNSUPPORT.getCode(), PayStatusCode.UNSUPPORT.getDes());
					}
					return;
				}

			}
			if (skuDetailsMap.containsKey(paymentInfo.getGoodsId())) {
				SkuDetails skuDetails = skuDetailsMap.get(paymentInfo.getGoodsId());
				BillingFlowParams billingFlowParams = BillingFlowParams
						.newBuilder()
						.setSkuDetails(skuDetails)
						.build();
				BillingResult billingResult = billingClient
						.launchBillingFlow(context, billingFlowParams);
				// A non-OK launch result is passed on with the raw billing code. On OK, the
				// outcome arrives later through onPurchasesUpdated.
				if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
					if (purchaseListener != null) {
						purchaseListener.onPurchaseFail(billingResult.getResponseCode(), billingResult.getDebugMessage());
					}
				}
			} else {
				if (subsSkus.contains(paymentInfo.getGoodsId())) {
					querySubsSkuDetailsAsync(subsSkus);
				} else if (inappSkus.contains(paymentInfo.getGoodsId())) {
					queryInappSkuDetailsAsync(inappSkus);
				}
				if (purchaseListener != null) {
					purchaseListener.onPurchaseFail(PayStatusCode.NOPRODUCT.getCode(), String.format(paymentInfo.getGoodsId(), PayStatusCode.NOPRODUCT.getDes()));
				}
			}
		} else {
			if (purchaseListener != null) {
				purchaseListener.onPurchaseFail(PayStatusCode.NOTCONNECT.getCode(), PayStatusCode.NOTCONNECT.getDes());
			}
		}
	}


	/**
	 * Each purchase from an OK result goes through handlePurchase. USER_CANCELED maps to CANCEL,
	 * and any other code is passed to the listener unchanged.
	 */
	@Override
	public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
		if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
				&& purchases != null) {
			for (Purchase purchase : purchases) {
				handlePurchase(purchase);
			}
		} else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
			if (purchaseListener != null) {
				purchaseListener.onPurchaseFail(PayStatusCode.CANCEL.getCode(), PayStatusCode.CANCEL.getDes());
			}
		} else {
			if (purchaseListener != null) {
				purchaseListener.onPurchaseFail(billingResult.getResponseCode(), billingResult.getDebugMessage());
			}
		}
	}

	/**
	 * While disconnected, the query is queued rather than failed. A successful response passes the
	 * whole record list to the listener once, then logs each record.
	 */
	public void queryInappPurchaseHistoryAsync(QueryPurchaseHistoryListener queryPurchaseHistoryListener) {
		if (isConnected) {
			billingClient.queryPurchaseHistoryAsync(
					BillingClient.SkuType.INAPP,
					new PurchaseHistoryResponseListener() {
						@Override
						public void onPurchaseHistoryResponse(BillingResult billingResult,
																								 List<PurchaseHistoryRecord> purchasesList) {
							if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
									&& purchasesList != null) {
								if (queryPurchaseHistoryListener != null) {
									queryPurchaseHistoryListener.onQuerySuccess(purchasesList);
								}
								for (PurchaseHistoryRecord purchase : purchasesList) {
									LyLog.d(purchase.toString());
								}
							} else {
								if (queryPurchaseHistoryListener != null) {
									queryPurchaseHistoryListener.onQueryFail(billingResult.getResponseCode(), billingResult.getDebugMessage());
								}
							}
						}
					});
		} else {
			// The queued task calls this method again, so the connection check runs again when the
			// task runs.
			onConnectedTasks.add(new Runnable() {
				@Override
				public void run() {
					queryInappPurchaseHistoryAsync(queryPurchaseHistoryListener);
				}
			});
		}
	}

	/**
	 * A synchronous query of the store's cached in-app purchases. Each result goes through
	 * handlePurchase, so unconsumed purchases from earlier sessions are consumed and reported as
	 * successes. When disconnected it does nothing and queues nothing.
	 */
	public void queryInappPurchases() {
		if (isConnected) {
			Purchase.PurchasesResult inappPurchases = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
			List<Purchase> inappPurchasesList = inappPurchases.getPurchasesList();
			if (inappPurchasesList != null) {
				for (Purchase purchase : inappPurchasesList) {
					handlePurchase(purchase);
					LyLog.d(purchase.toString());
				}
			}
		}
	}

	/**
	 * A null or empty list returns at once. On success, each returned SKU is cached and appended
	 * to inappSkus, and the listener receives the whole inappSkus list, not just this batch. Any
	 * failure retries the same list after 60000 ms (one minute), with no limit on retries.
	 */
	public void queryInappSkuDetailsAsync(final List<String> skuList) {
		if (skuList == null || skuList.isEmpty()) {
			return;
		}
		if (isConnected) {
			SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
			params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
			billingClient.querySkuDetailsAsync(params.build(),
					new SkuDetailsResponseListener() {
						@Override
						public void onSkuDetailsResponse(BillingResult billingResult,
																						 List<SkuDetails> skuDetailsList) {
							if (billingResult != null && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
									&& skuDetailsList != null) {
								for (SkuDetails skuDetails : skuDetailsList) {
									skuDetailsMap.put(skuDetails.getSku(), skuDetails);
									inappSkus.add(skuDetails.getSku());
								}
								if (querySkuDetailsListener != null) {
									querySkuDetailsListener.onSkuDetailsResponse(inappSkus, BillingClient.SkuType.INAPP);
								}
								LyLog.d("InappSkuDetails" + skuDetailsList.toString());
							} else {
								LyLog.d("查询订阅商品失败！");
								RunnableHandler.postDelayed(new Runnable() {
									@Override
									public void run() {
										queryInappSkuDetailsAsync(skuList);
									}
								}, 60000L);
							}
						}
					});
		} else {
			onConnectedTasks.add(new Runnable() {
				@Override
				public void run() {
					queryInappSkuDetailsAsync(skuList);
				}
			});
		}
	}

	/**
	 * Also starts the in-app history query with the same listener. The listener's callbacks can
	 * therefore run twice, once per SKU type, in whichever order the responses arrive.
	 */
	public void querySubsPurchaseHistoryAsync(QueryPurchaseHistoryListener queryPurchaseHistoryListener) {
		if (isConnected) {
			queryInappPurchaseHistoryAsync(queryPurchaseHistoryListener);
			billingClient.queryPurchaseHistoryAsync(
					BillingClient.SkuType.SUBS,
					new PurchaseHistoryResponseListener() {
						@Override
						public void onPurchaseHistoryResponse(BillingResult billingResult,
																								 List<PurchaseHistoryRecord> purchasesList) {
							if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
									&& purchasesList != null) {
								if (queryPurchaseHistoryListener != null) {
									queryPurchaseHistoryListener.onQuerySuccess(purchasesList);
								}
								for (PurchaseHistoryRecord purchase : purchasesList) {
									LyLog.d(purchase.toString());
								}
							} else {
								if (queryPurchaseHistoryListener != null) {
									queryPurchaseHistoryListener.onQueryFail(billingResult.getResponseCode(), billingResult.getDebugMessage());
								}
							}
						}
					});
		} else {
			onConnectedTasks.add(new Runnable() {
				@Override
				public void run() {
					querySubsPurchaseHistoryAsync(queryPurchaseHistoryListener);
				}
			});
		}
	}

	/**
	 * Same as queryInappPurchases but for subscriptions; handlePurchase acknowledges these instead
	 * of consuming them.
	 */
	public void querySubsPurchases() {
		if (isConnected) {
			// Query for subscription purchases
			Purchase.PurchasesResult subPurchases = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
			List<Purchase> purchasesList = subPurchases.getPurchasesList();
			if (purchasesList != null) {
				for (Purchase purchase : purchasesList) {
					handlePurchase(purchase);
					LyLog.d(purchase.toString());
				}
			}
		}
	}

	/**
	 * Mirrors queryInappSkuDetailsAsync for the SUBS type: it fills subsSkus, reports the whole
	 * subsSkus list, and retries every 60000 ms on failure.
	 */
	public void querySubsSkuDetailsAsync(final List<String> skuList) {
		if (skuList == null || skuList.isEmpty()) {
			return;
		}
		if (isConnected) {
			SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
			params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
			billingClient.querySkuDetailsAsync(params.build(),
					new SkuDetailsResponseListener() {
						@Override
						public void onSkuDetailsResponse(BillingResult billingResult,
																						 List<SkuDetails> skuDetailsList) {
							if (billingResult != null && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
									&& skuDetailsList != null) {
								for (SkuDetails skuDetails : skuDetailsList) {
									skuDetailsMap.put(skuDetails.getSku(), skuDetails);
									subsSkus.add(skuDetails.getSku());

								}
								if (querySkuDetailsListener != null) {
									querySkuDetailsListener.onSkuDetailsResponse(subsSkus, BillingClient.SkuType.SUBS);
								}
								LyLog.d("SubsSkuDetails:" + skuDetailsList.toString());
							} else {
								LyLog.d("查询订阅商品失败！");
								RunnableHandler.postDelayed(new Runnable() {
									@Override
									public void run() {
										querySubsSkuDetailsAsync(skuList);
									}
								}, 60000L);
							}
						}
					});
		} else {
			onConnectedTasks.add(new Runnable() {
				@Override
				public void run() {
					querySubsSkuDetailsAsync(skuList);
				}
			});
		}
	}

	/**
	 * Removes what saveOrderRecord wrote for this order: its id from "orderIds" and its three
	 * keys. Nothing happens when no order data is stored.
	 */
	public void removeRecord(Purchase purchase) {
		String orderDatas = SharedPreferencesUtils.getString("orderDatas");
		if (TextUtils.isEmpty(orderDatas)) {
			return;
		}
		Map<String, String> dataMap = GsonUtil.getInstance().fromJson(orderDatas, new TypeToken<Map<String, String>>() {
		}.getType());
		List<String> orderIds;
		if (dataMap.containsKey("orderIds")) {
			orderIds = GsonUtil.getInstance().fromJson(dataMap.get("orderIds"), new TypeToken<List<String>>() {
			}.getType());
			orderIds.remove(purchase.getOrderId());
			dataMap.put("orderIds", GsonUtil.getInstance().toJson(orderIds));
		}
		dataMap.remove(purchase.getOrderId() + "_paymentInfo");
		dataMap.remove(purchase.getOrderId() + "_originalJson");
		dataMap.remove(purchase.getOrderId() + "_signature");
		SharedPreferencesUtils.setString("orderDatas", GsonUtil.getInstance().toJson(dataMap));
	}

	/**
	 * The listeners given here are kept for every later callback. On an OK setup, each queued task
	 * runs in order on the setup callback; any other result leaves the tool disconnected.
	 */
	public void startConnection(final PurchaseListener purchaseListener, final QuerySkuDetailsListener querySkuDetailsListener) {
		this.purchaseListener = purchaseListener;
		this.querySkuDetailsListener = querySkuDetailsListener;
		billingClient.startConnection(new BillingClientStateListener() {
			@Override
			public void onBillingSetupFinished(BillingResult billingResult) {
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
					isConnected = true;
					if (!onConnectedTasks.isEmpty()) {
						for (Runnable runnable : onConnectedTasks) {
							runnable.run();
						}
					}

				} else {
					isConnected = false;
				}
			}

			@Override
			public void onBillingServiceDisconnected() {
				isConnected = false;
				// Reconnects after 90 * 1000 ms (90 s), reusing the same listeners, but only if no
				// other connection has succeeded in the meantime.
				RunnableHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (!isConnected) {
							startConnection(purchaseListener, querySkuDetailsListener);
						}
					}
				}, 90 * 1000L);
			}
		});
	}

	/**
	 * skuType is INAPP or SUBS. errorCode is either a PayStatusCode code or a raw billing response
	 * code passed through.
	 */
	public interface PurchaseListener {
		void onPurchaseSuccess(Purchase purchase, String skuType);

		void onPurchaseFail(int errorCode, String errorMessage);
	}

	/**
	 * skus is the whole accumulated list for skuType, not just the SKUs returned by the latest
	 * query.
	 */
	public interface QuerySkuDetailsListener {
		void onSkuDetailsResponse(List<String> skus, String skuType);
	}

	/**
	 * A subscription history request can call this listener once per SKU type.
	 */
	public interface QueryPurchaseHistoryListener {
		void onQuerySuccess(List<PurchaseHistoryRecord> records);

		void onQueryFail(int errorCode, String errorMessage);
	}
}
