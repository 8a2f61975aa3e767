/*
 * Uploads the Adjust ad id to the server once the Adjust SDK has produced one. updateAdjustAdId
 * starts a polling loop and marks it as running. Every 3000 ms a tick either reschedules itself
 * while the id is empty, or posts the update request. A network failure restarts the polling with
 * another delay, while any response stores needUpdateAdjustAdId=false in shared preferences.
 * Nothing in this class clears updating, so only the first call starts the loop.
 */
package com.brirator.task;

import android.text.TextUtils;

import com.brirator.adjust.AdjustManager;
import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.RunnableHandler;
import com.brirator.core.common.util.SharedPreferencesUtils;
import com.brirator.core.common.util.http.GsonUtil;
import com.brirator.core.common.util.http.OkHttpCallBack;
import com.brirator.core.common.util.http.OkHttpUtil;
import com.brirator.task.constant.TaskConfig;
import com.brirator.task.entity.request.UpdateAdjustAdIdData;
import com.brirator.task.entity.response.UpdateAdjustAdIdResult;

public class UpdateAdjustAdIdTask {


    /**
     * Set by updateAdjustAdId to stop a second loop from starting while one already exists.
     */
    private boolean updating;
    /**
     * Total milliseconds spent waiting, across polls and retries, since the loop was started.
     */
    private int waitingTime;

    public static UpdateAdjustAdIdTask getInstance() {
        return UpdateAdjustAdIdTaskHolder.UPDATEADJUSTADIDTASK;
    }

    private static class UpdateAdjustAdIdTaskHolder {
        private static UpdateAdjustAdIdTask UPDATEADJUSTADIDTASK = new UpdateAdjustAdIdTask();
    }

    // Checks every 3 seconds until the Adjust ad id is available, then uploads it; retries on failure.
    private void updateAdjustAdIdInternal() {
        RunnableHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The counter is not reset between polls or on a retry after failure. Example: if
                // the id appears on the third tick, the log reports 9000 ms.
                waitingTime += 3000;
                if (TextUtils.isEmpty(AdjustManager.getInstance().getAdjustAdId())) {
                    updateAdjustAdIdInternal();
                } else {
                    LyLog.e("同步adjustAdId等待了" + waitingTime + "ms");
                    UpdateAdjustAdIdData updateAdjustAdIdData = new UpdateAdjustAdIdData();
                    String json = GsonUtil.getInstance().toJson(updateAdjustAdIdData);
                    String url = TaskConfig.buildUrl("/sdk/UserInfo/updateAdId", updateAdjustAdIdData.getBasicInfo());

                    OkHttpUtil.getInstance().postJsonData(url, json, new OkHttpCallBack<UpdateAdjustAdIdResult>() {
                        @Override
                        public void onFailure() {
                            LyLog.e("同步adjustAdId失败");
                            updateAdjustAdIdInternal();
                        }

                        @Override
                        public void onResponse(UpdateAdjustAdIdResult response) {
                            LyLog.d("同步adjustAdId成功");
                            // Any parsed response, whatever it contains, counts as success and
                            // clears the stored flag.
                            SharedPreferencesUtils.setBoolean("needUpdateAdjustAdId", false);
                        }
                    }, UpdateAdjustAdIdResult.class);
                }
            }
        }, 3000L);
    }

    void updateAdjustAdId() {
        if (updating) {
            return;
        }
        // The counter is reset only when a new loop starts.
        waitingTime = 0;
        updating = true;
        updateAdjustAdIdInternal();
    }
}
