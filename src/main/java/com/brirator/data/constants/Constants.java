/*
 * Builds one data-report URL and returns it from getServerHost. It starts from a string resource,
 * passes that string as the default to a remote-config lookup, and formats the result with an
 * integer resource.
 */
package com.brirator.data.constants;

import com.brirator.core.common.util.ContextUtil;
import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.ResourceUtil;
import com.brirator.firebase.FirebaseRemoteConfigHelper;

public class Constants {

    private static Constants instance;
    private String dataReportUrl = ResourceUtil.findStringByName(ContextUtil.getApplicationContext(),"url_datareport");

    private Constants() {
        dataReportUrl = (String) FirebaseRemoteConfigHelper.getInstance().getConfig("sdk_url_datareport", "STRING", dataReportUrl);
        // The URL is used as a format pattern, so its placeholder takes the integer resource. A
        // pattern with no placeholder comes back unchanged, because String.format ignores extra
        // arguments.
        dataReportUrl = String.format(dataReportUrl, ResourceUtil.findIntegerByName("briraTorId"));
        LyLog.d("数据统计Url:" + dataReportUrl);
    }

    public static Constants getInstance() {
        if (instance == null) {
            instance = new Constants();
        }
        return instance;
    }


    public String getServerHost() {
        return dataReportUrl;
    }
}
