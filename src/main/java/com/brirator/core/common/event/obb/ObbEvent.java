/*
 * Carries an OBB notification: an Android Context, one of five ObbEventType values giving its
 * kind, and a map of extra data. Builder collects the three values, and build() copies them into a
 * new event that offers only getters.
 */
package com.brirator.core.common.event.obb;

import android.content.Context;

import java.util.Map;

public class ObbEvent {

    private Context context;
    private ObbEventType obbEventType;
    private Map<String, Object> data;

    private ObbEvent(Builder builder) {
        context = builder.context;
        obbEventType = builder.obbEventType;
        // The map is stored by reference, not copied, so changes made to it after build() are
        // visible through getData().
        data = builder.data;
    }

    public Context getContext() {
        return context;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public ObbEventType getObbEventType() {
        return obbEventType;
    }

    /**
     * Each constant's typeName is exactly its constant name, so getTypeName() returns the same
     * text as name(); OBB_CLOSEDIALOG, for example, gives "OBB_CLOSEDIALOG".
     */
    public enum ObbEventType {
        OBB_DOWNLOAD_START("OBB_DOWNLOAD_START"),
        OBB_DOWNLOAD_CONTINUE("OBB_DOWNLOAD_CONTINUE"),
        OBB_DISCONNECT("OBB_DISCONNECT"),
        OBB_PROGRESSUPDATE("OBB_PROGRESSUPDATE"),
        OBB_CLOSEDIALOG("OBB_CLOSEDIALOG");

        private String typeName;

        ObbEventType(String s) {
            this.typeName = s;
        }

        public String getTypeName() {
            return typeName;
        }
    }

    public static final class Builder {
        private Context context;
        private ObbEventType obbEventType;
        private Map<String, Object> data;

        public Builder() {
        }

        public ObbEvent build() {
            return new ObbEvent(this);
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder data(Map<String, Object> data) {
            this.data = data;
            return this;
        }

        public Builder obbEventType(ObbEventType obbEventType) {
            this.obbEventType = obbEventType;
            return this;
        }
    }
}
