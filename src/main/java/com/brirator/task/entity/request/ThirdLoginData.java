/*
 * Request body for logging in through a third-party platform. It carries the platform's numeric
 * id, user id and token, plus extArgs and a PlatformDef. Builder gathers the values, and its
 * build() passes them to a private constructor. getPlatformDef and getThirdUId give back the
 * platform and the user id.
 */
package com.brirator.task.entity.request;

import com.brirator.core.common.constant.PlatformDef;

public class ThirdLoginData extends BasePostData {

    private int thirdId;
    private String thirdUId;
    private String thirdToken;
    /**
     * Marked transient, so Java serialization skips it.
     */
    protected transient PlatformDef platformDef;

    private ThirdLoginData(Builder builder) {
        thirdId = builder.thirdId;
        thirdUId = builder.thirdUId;
        thirdToken = builder.thirdToken;
        // Writes the inherited extArgs field directly instead of calling setExtArgs, as the other
        // request classes do.
        extArgs = builder.extArgs;
        platformDef = builder.platformDef;
    }

    public PlatformDef getPlatformDef() {
        return platformDef;
    }

    public String getThirdUId() {
        return thirdUId;
    }

    public static final class Builder {
        private int thirdId;
        private String thirdUId;
        private String thirdToken;
        private String extArgs;
        private PlatformDef platformDef;

        public Builder() {
        }


        public Builder thirdId(int val) {
            thirdId = val;
            return this;
        }

        public Builder thirdUId(String val) {
            thirdUId = val;
            return this;
        }

        public Builder thirdToken(String val) {
            thirdToken = val;
            return this;
        }

        public Builder extArgs(String val) {
            extArgs = val;
            return this;
        }

        /**
         * Named loginPlatform, but it sets platformDef. It is the only way to give the built
         * object a PlatformDef, which otherwise stays null.
         */
        public Builder loginPlatform(PlatformDef platformDef) {
            this.platformDef = platformDef;
            return this;
        }

        public ThirdLoginData build() {
            return new ThirdLoginData(this);
        }
    }
}
