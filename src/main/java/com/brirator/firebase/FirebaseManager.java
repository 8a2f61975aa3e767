/*
 * Bridges SDK events to Firebase Analytics and Crashlytics. A single lazily created instance
 * registers itself with SdkEventManager, and its @Subscribe methods run on the main thread. They
 * turn app events, init and login results and role updates into logged events, user properties and
 * user IDs. The FirebaseAnalytics instance is created once, from whichever activity is current at
 * first use, and every later call shares it. Role data from the last role update is kept and
 * compared with the next one to choose between a login and a level_up event, and setUserProperty
 * reuses it. Application creation starts remote config setup, and game activity creation creates
 * the analytics instance early.
 */
package com.brirator.firebase;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.brirator.core.common.constant.InitStatusCode;
import com.brirator.core.common.constant.LifecycleEventType;
import com.brirator.core.common.entity.BasicInfo;
import com.brirator.core.common.entity.RoleInfo;
import com.brirator.core.common.event.AppEventsEvent;
import com.brirator.core.common.event.LifecycleEvent;
import com.brirator.core.common.event.SdkEvent;
import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.event.UpdateRoleInfoEvent;
import com.brirator.core.common.event.init.ReqInitResultEvent;
import com.brirator.core.common.event.login.SdkAccountResultEvent;
import com.brirator.core.common.util.ContextUtil;
import com.brirator.core.common.util.LyLog;

import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FirebaseManager {

    /**
     * Set once by getFirebaseAnalytics and never cleared afterwards.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Fetched lazily from BasicInfo.getInstance() by setDeviceProperties or setUserProperty, then
     * reused for later calls.
     */
    private BasicInfo basicInfo;
    /**
     * Last role seen by onUpdateRoleInfoEvent. It is the baseline for detecting a user switch or a
     * level increase, and the source of role properties in setUserProperty.
     */
    private RoleInfo mRoleInfo;

    /**
     * Lazy creation with a double check under the lock. The activity argument is used only on the
     * first successful creation; later calls ignore it and return the cached instance.
     */
    private FirebaseAnalytics getFirebaseAnalytics(Activity activity){
        if(mFirebaseAnalytics == null){
            synchronized (this){
                if(mFirebaseAnalytics == null){
                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
                }
            }
        }

        return mFirebaseAnalytics;
    }

    /**
     * Holder idiom: the JVM builds the instance when FirebaseManagerHolder is first loaded, which
     * happens on the first getInstance call, so no locking is needed here.
     */
    public static FirebaseManager getInstance(){
        return FirebaseManagerHolder.FIREBASE_MANAGER;
    }

    private FirebaseManager(){
        // The subscriber methods below receive events only once getInstance has been called at
        // least once.
        SdkEventManager.register(this);
    }

    /**
     * Writes the same four device fields both as user properties and into the event bundle. Either
     * target may be null and is then skipped. channelId is turned into a string by concatenating
     * it with an empty string.
     */
    private void setDeviceProperties(FirebaseAnalytics mFirebaseAnalytics, Bundle mBundle){
        if(this.basicInfo == null){
            this.basicInfo = BasicInfo.getInstance();
        }

        if(mFirebaseAnalytics != null){
            mFirebaseAnalytics.setUserProperty("osVersion", this.basicInfo.getOsVersion());
            mFirebaseAnalytics.setUserProperty("phoneModel", this.basicInfo.getModel());
            mFirebaseAnalytics.setUserProperty("channelId", this.basicInfo.getChannelId() + "");
            mFirebaseAnalytics.setUserProperty("packageName", this.basicInfo.getPackageName());
        }


        if(mBundle !=null){
            mBundle.putString("osVersion", this.basicInfo.getOsVersion());
            mBundle.putString("phoneModel", this.basicInfo.getModel());
            mBundle.putString("channelId", this.basicInfo.getChannelId() + "");
            mBundle.putString("packageName", this.basicInfo.getPackageName());
        }


    }

    /**
     * Returns at once. On completion it calls onReceivedError for a failed task, otherwise
     * onReceived with the token. Anything thrown while starting the request is printed and
     * swallowed, and then neither listener method runs.
     */
    public void ObtainFirebaseToken(@NonNull FirebaseTokenListener firebaseTokenListener){
        try {
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                        @Override
                        public void onComplete(@NonNull Task<InstanceIdResult> task) {
                            if (!task.isSuccessful()) {
                                firebaseTokenListener.onReceivedError(task.getException());
                                Log.w("LyLog", "getInstanceId failed", task.getException());
                                return;
                            }

                            // Get new Instance ID token
                            String token = task.getResult().getToken();

                            // Log and pass on
                            Log.d("LyLog", "Firebase token:"+token);
                            firebaseTokenListener.onReceived(token);
                        }
                    });
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }


    /**
     * Empty or null string fields are left out of the bundle rather than sent empty. extendParams
     * are copied in after them, so an extended key such as "amount" overwrites the standard one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppEventsEvent(final AppEventsEvent event) {

        String platforms = event.getPlatforms();
        String channelId = event.getChannelId();

        String userId = event.getUserId();
        String roleId = event.getRoleId();
        String amount = event.getAmount();
        String orderId = event.getOrderId();

        String currencyCode = event.getCurrencyCode();
        String eventName = event.getEventName();

        Map<String, String> extendParams= event.getExtendParams();

        // This is a substring test on the platform list, so for example "AppsFlyer,Firebase"
        // passes while a list without that text returns before any work.
        if(!platforms.contains("Firebase")){
            return;
        }

        Bundle mBundle = new Bundle();

        if(!TextUtils.isEmpty(channelId)){
            mBundle.putString("channelId",channelId);
        }

        if(!TextUtils.isEmpty(userId)){
            mBundle.putString("platformUId",userId);
        }

        if(!TextUtils.isEmpty(roleId)){
            mBundle.putString("roleId",roleId);
        }

        if(!TextUtils.isEmpty(orderId)){
            mBundle.putString("orderId", orderId);
        }

        if(!TextUtils.isEmpty(amount)){
            mBundle.putString("amount",amount);
        }

        if(!TextUtils.isEmpty(currencyCode)){
            mBundle.putString("currencyCode",currencyCode);
        }


        if(extendParams!=null && !extendParams.isEmpty()){

            // The builder only feeds one debug log line of the key:value pairs; each pair also
            // goes straight into the bundle.
            StringBuilder mStringBuilder = new StringBuilder();

            for(Map.Entry<String,String> map : extendParams.entrySet()){
                mStringBuilder.append(map.getKey());
                mStringBuilder.append(":");
                mStringBuilder.append(map.getValue());
                mBundle.putString(map.getKey(), map.getValue());
            }

            LyLog.d(mStringBuilder.toString());

        }

        // The current activity matters only if analytics has not been created yet.
        FirebaseAnalytics mFirebaseAnalytics = getFirebaseAnalytics(ContextUtil.getCurrentActivity());

        if(mFirebaseAnalytics == null){
            return;
        }

        // Unlike sendFirebaseEvent, this path does not add the device fields to the bundle.
        mFirebaseAnalytics.logEvent(eventName, mBundle);

    }

    /**
     * Remote config starts with the application. Creating analytics with the game activity means
     * later handlers do not depend on whichever activity is current when they first need it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLifecycleEvent(LifecycleEvent event) {

        LifecycleEventType type = event.getLifecycleEventType();

        if (type == LifecycleEventType.onApplicationCreate) {
            FirebaseRemoteConfigHelper.getInstance().init(event.getApplication());
        }else if(type == LifecycleEventType.onGameActivityCreate){
            getFirebaseAnalytics(event.getActivity());
        }

    }

    /**
     * An init result maps to sdkInitSuccess or sdkInitFail, carrying only the device fields. A
     * login result sets the platform user ID in Analytics and Crashlytics; Crashlytics is updated
     * even when analytics is unavailable. Other event types fall through the switch unhandled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSdkEvent(SdkEvent event) {

        switch (event.getEventType()){
            case INIT_RES:
                // The cast relies on INIT_RES events being ReqInitResultEvent instances; likewise
                // LOGIN_RES below with SdkAccountResultEvent.
                ReqInitResultEvent mEvent = (ReqInitResultEvent)event;
                if (mEvent.getRes().getCode() == InitStatusCode.SUCCESS.getCode()) {
                    sendFirebaseEvent("sdkInitSuccess", null);
                }else{
                    sendFirebaseEvent("sdkInitFail", null);
                }
                break;
            case LOGIN_RES:
                SdkAccountResultEvent mSdkEvent = (SdkAccountResultEvent)event;

                String platformUId = mSdkEvent.getPlatformUId();

                FirebaseAnalytics mFirebaseAnalytics = getFirebaseAnalytics(ContextUtil.getCurrentActivity());

                if(mFirebaseAnalytics != null){
                    mFirebaseAnalytics.setUserId(platformUId);
                }
                FirebaseCrashlytics.getInstance().setUserId(platformUId);

                break;

        }



    }

    /**
     * Picks the event by comparing with the previous role. No previous role, or a different
     * platform user ID, gives "login". The same user with a higher level gives "level_up", for
     * example level 5 then 6. Anything else, such as the same level again, logs nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRoleInfoEvent(UpdateRoleInfoEvent event) {

        RoleInfo roleInfo = event.getRoleInfo();

        if(roleInfo == null){
            return;
        }

        String firebaseEvent = null;

        if(this.mRoleInfo == null || !this.mRoleInfo.getPlatformUId().equals(roleInfo.getPlatformUId())){
            firebaseEvent = "login";
        }else if(this.mRoleInfo.getRoleLevel() < roleInfo.getRoleLevel()){
            firebaseEvent = "level_up";
        }

        // Stored before the early returns, so the baseline moves forward even when no event is
        // logged or analytics is unavailable.
        this.mRoleInfo = roleInfo;

        if(TextUtils.isEmpty(firebaseEvent)){
            return;
        }

        FirebaseAnalytics mFirebaseAnalytics = getFirebaseAnalytics(ContextUtil.getCurrentActivity());

        if(mFirebaseAnalytics == null){
            return;
        }

        // Role properties are set on the user only when an event is about to be logged.
        mFirebaseAnalytics.setUserProperty("platformUId", roleInfo.getPlatformUId());
        mFirebaseAnalytics.setUserProperty("serverId", roleInfo.getServerId());
        mFirebaseAnalytics.setUserProperty("roleId", roleInfo.getRoleId());
        mFirebaseAnalytics.setUserProperty("roleCreateTime", roleInfo.getRoleCTime() + "");

        Bundle mBundle = new Bundle();
        mBundle.putString("platformUId", roleInfo.getPlatformUId());
        mBundle.putString("serverId", roleInfo.getServerId());
        mBundle.putString("roleId", roleInfo.getRoleId());
        mBundle.putString("roleCreateTime", roleInfo.getRoleCTime() + "");
        // roleLoginTime is the local clock in milliseconds at handling time, not a value taken
        // from the role.
        mBundle.putString("roleLoginTime", System.currentTimeMillis() + "");
        mBundle.putString("lv", roleInfo.getRoleLevel() + "");
        mBundle.putString("vipLv", roleInfo.getVipLevel() + "");

        sendFirebaseEvent(firebaseEvent, mBundle);

    }

    /**
     * A null bundle is replaced with an empty one so that the device fields can still be added. A
     * caller's bundle is modified in place before logging.
     */
    public void sendFirebaseEvent(String eventName, Bundle mBundle){
        FirebaseAnalytics mFirebaseAnalytics = getFirebaseAnalytics(ContextUtil.getCurrentActivity());

        if(mFirebaseAnalytics == null){
            return;
        }

        if(mBundle==null){
            mBundle = new Bundle();
        }

        setDeviceProperties(mFirebaseAnalytics, mBundle);

        mFirebaseAnalytics.logEvent(eventName, mBundle);

    }

    /**
     * Null properties do nothing. Device properties are set first, then the last role's properties
     * if any, then the caller's map. Because of this order, a caller key such as "roleId"
     * overrides the stored value.
     */
    public void setUserProperty(Map<String, String> properties) {
        if (properties != null) {
            FirebaseAnalytics mFirebaseAnalytics = getFirebaseAnalytics(ContextUtil.getCurrentActivity());

            if(mFirebaseAnalytics == null){
                return;
            }

            if(this.basicInfo == null){
                this.basicInfo = BasicInfo.getInstance();
            }

            mFirebaseAnalytics.setUserProperty("osVersion", basicInfo.getOsVersion());
            mFirebaseAnalytics.setUserProperty("phoneModel", basicInfo.getModel());
            mFirebaseAnalytics.setUserProperty("channelId", basicInfo.getChannelId() + "");
            mFirebaseAnalytics.setUserProperty("packageName", basicInfo.getPackageName());

            if(this.mRoleInfo != null){
                mFirebaseAnalytics.setUserProperty("platformUId", this.mRoleInfo.getPlatformUId());
                mFirebaseAnalytics.setUserProperty("serverId", this.mRoleInfo.getServerId());
                mFirebaseAnalytics.setUserProperty("roleId", this.mRoleInfo.getRoleId());
                mFirebaseAnalytics.setUserProperty("roleCreateTime", this.mRoleInfo.getRoleCTime() + "");
            }

            Set<Map.Entry<String,String>> mPropertiesEntrySet = properties.entrySet();
            for (Map.Entry<String,String> mEntry : mPropertiesEntrySet) {
                mFirebaseAnalytics.setUserProperty(mEntry.getKey(), mEntry.getValue());
            }
        }
    }

    private static class FirebaseManagerHolder{
        private static final FirebaseManager FIREBASE_MANAGER = new FirebaseManager();
    }

    /**
     * Callback for ObtainFirebaseToken, invoked from the task's completion listener.
     */
    public interface FirebaseTokenListener {
        void onReceivedError(Exception e);
        void onReceived(String token);
    }
}
