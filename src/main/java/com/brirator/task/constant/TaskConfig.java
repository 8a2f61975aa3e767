/*
 * Holds the server endpoint paths for the SDK and turns them into full URLs for the account
 * service and the pay service. initConfig loads the two static base URLs from the string resources
 * url_base_account and url_base_pay, and logs an error when either one is empty. Each call to
 * buildUrl or buildPayUrl then asks Firebase remote config for the matching base, passing the
 * current value as the default, and stores the answer back into the same static field. It then
 * appends the path, "/g/" plus the game id, and the language and regions query. If initConfig has
 * not run, the default passed on the first call is null.
 */
package com.brirator.task.constant;

import android.content.Context;
import android.text.TextUtils;

import com.brirator.core.common.entity.BasicInfo;
import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.ResourceUtil;
import com.brirator.firebase.FirebaseRemoteConfigHelper;

public class TaskConfig {

    /**
     * 初始化sdk接口
     */
    public static final String URL_INIT = "/sdk/Operate/init";

    /**
     * 第三方平台登录
     */
    public static final String URL_THIRD_PART_LOGIN = "/sdk/UserLogin/login";

    /**
     * 支付完成通知接口
     */
    public static final String URL_ONE_NOTIFY = "/sdk/Pay/orderVerify";

    /**
     * google支付订单创建接口
     */
    public static final String URL_GOOGLE_CREATEORDER = "/sdk/Pay/order";
    public static final String URL_UPDATEADJUSTADID = "/sdk/UserInfo/updateAdId";

    /**
     * 用于获取google订阅状态接口
     */

    public static final String URL_GOOGLE_SUBSSTATUS = "/sdk/Pay/checkSubcript";
    /**
     * 拉取google商品信息接口
     */
    public static final String URL_GOOGLE_SKULIST = "/sdk/Goods/getGoodsList";
    /**
     * 查询历史订单
     */
    public static final String URL_QUERY_ORDER = "/sdk/Pay/historyOrder";

    /**
     * google支付完成通知接口
     */
    public static final String URL_GOOGLE_NOTIFY = "/sdk/Pay/orderVerify";
    /**
     * The two %s are filled in order, first the language and then the regions.
     */
    private static final String URL_PARAM_PREFIX = "?language=%s&regions=%s";
    private static String accountBaseUrl;
    private static String payBaseUrl;

    /**
     * Builds a pay-service URL. For path "/sdk/Pay/order", game id 12, language "en" and regions
     * "US" it gives the base plus "/sdk/Pay/order/g/12?language=en&regions=US".
     */
    public static String buildPayUrl(String path, BasicInfo basicInfo) {
        // The fetched value replaces the static field, so it is both the base used now and the
        // default passed on the next call.
        payBaseUrl = (String) FirebaseRemoteConfigHelper.getInstance().getConfig("sdk_url_base_pay", "STRING", payBaseUrl);

        return payBaseUrl + path + "/g/" + basicInfo.getGameId() + String.format(URL_PARAM_PREFIX, basicInfo.getLanguage(), basicInfo.getRegions());
    }

    /**
     * Same shape as buildPayUrl, but on the account base: URL_INIT with game id 12, "en" and "US"
     * gives the account base plus "/sdk/Operate/init/g/12?language=en&regions=US".
     */
    public static String buildUrl(String path, BasicInfo basicInfo) {
        accountBaseUrl = (String) FirebaseRemoteConfigHelper.getInstance().getConfig("sdk_url_base_account", "STRING", accountBaseUrl);

        return accountBaseUrl + path + "/g/" + basicInfo.getGameId() + String.format(URL_PARAM_PREFIX, basicInfo.getLanguage(), basicInfo.getRegions());
    }

    /**
     * Run this before the first URL is built, so that remote config gets the resource values as
     * defaults instead of null.
     */
    public static void initConfig(Context context) {
        accountBaseUrl = ResourceUtil.findStringByName(context, "url_base_account");
        payBaseUrl = ResourceUtil.findStringByName(context, "url_base_pay");
        if (TextUtils.isEmpty(accountBaseUrl)) {
            LyLog.e("请在strings里面配置url_base_account");
        }
        if (TextUtils.isEmpty(payBaseUrl)) {
            LyLog.e("请在strings里面配置url_base_pay");
        }
    }

}
