/*
 * Carries one Android lifecycle callback to event subscribers: its type plus whichever callback
 * arguments apply. These range from the Application, the Activity and window focus to the
 * activity-result codes and Intent, and the names and grant results of a permission request. The
 * Builder fills only the fields that a given callback has. The rest stay null, zero or false, so
 * readers must choose which fields to read by the type.
 */
package com.brirator.core.common.event;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.brirator.core.common.constant.LifecycleEventType;

/**
 * 生命周期事件
 */

public class LifecycleEvent {
    private LifecycleEventType lifecycleEventType;
    private Application application;
    private Activity activity;
    /**
     * Meaningful only for focus-change types; SdkEventManager hides the navigation bar when it is
     * true.
     */
    private boolean hasFocus;
    /**
     * requestCode and resultCode default to 0 when not set, so a real 0 cannot be told apart from
     * an absent value.
     */
    private int requestCode;
    private int resultCode;
    private Intent data;
    /**
     * Paired by index with grantResults, as the two arrays of a permission request result are.
     */
    private String[] permissions;
    private int[] grantResults;


    /**
     * The arrays and the Intent are stored by reference, so permissions and grantResults share
     * storage with whatever the builder was given.
     */
    private LifecycleEvent(Builder builder) {
        lifecycleEventType = builder.lifecycleEventType;
        application = builder.application;
        activity = builder.activity;
        hasFocus = builder.hasFocus;
        requestCode = builder.requestCode;
        resultCode = builder.resultCode;
        data = builder.data;
        permissions = builder.permissions;
        grantResults = builder.grantResults;
    }


    /**
     * Builder 静态内部类
     */
    public static final class Builder {
        private LifecycleEventType lifecycleEventType;
        private Application application;
        private Activity activity;
        private boolean hasFocus;
        private int requestCode;
        private int resultCode;
        private Intent data;
        private String[] permissions;
        private int[] grantResults;

        public Builder() {
        }

        public Builder activity(Activity val) {
            activity = val;
            return this;
        }

        public Builder application(Application val) {
            application = val;
            return this;
        }

        public LifecycleEvent build() {
            return new LifecycleEvent(this);
        }

        public Builder data(Intent val) {
            data = val;
            return this;
        }

        public Builder grantResults(int[] val) {
            grantResults = val;
            return this;
        }

        public Builder hasFocus(boolean val) {
            hasFocus = val;
            return this;
        }

        public Builder lifecycleEventType(LifecycleEventType val) {
            lifecycleEventType = val;
            return this;
        }

        public Builder permissions(String[] val) {
            permissions = val;
            return this;
        }

        public Builder requestCode(int val) {
            requestCode = val;
            return this;
        }

        public Builder resultCode(int val) {
            resultCode = val;
            return this;
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public Application getApplication() {
        return application;
    }

    public Intent getData() {
        return data;
    }

    public int[] getGrantResults() {
        return grantResults;
    }

    public LifecycleEventType getLifecycleEventType() {
        return lifecycleEventType;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public boolean isHasFocus() {
        return hasFocus;
    }

    @NonNull
    @Override
    public String toString() {
        // Appends the type to Object's default class-and-hash string, so logs show which callback
        // each instance came from alongside its identity.
        return super.toString()+" Type:" + lifecycleEventType;
    }
}
