/*
 * Request body for the history-order query. It identifies the account by platform user id and the
 * game server and role by id and name. Values come only through Builder, whose build() passes them
 * to the private constructor, which copies each one and routes extArgs through setExtArgs.
 */
package com.brirator.task.entity.request;

public class QueryHistoryOrderData extends BasePostData {
    private String platformUId;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;

    /**
     * Private, so the builder is the only way to make one. The class has no getters and no
     * setters.
     */
    private QueryHistoryOrderData(Builder builder) {
        setExtArgs(builder.extArgs);
        platformUId = builder.platformUId;
        serverId = builder.serverId;
        serverName = builder.serverName;
        roleId = builder.roleId;
        roleName = builder.roleName;
    }

    public static final class Builder {
        private String platformUId;
        /**
         * No initializer, so extArgs is passed to setExtArgs as null unless it is set.
         */
        private String extArgs;
        private String serverId;
        private String serverName;
        private String roleId;
        private String roleName;

        public Builder() {
        }

        public Builder platformUId(String val) {
            platformUId = val;
            return this;
        }

        public Builder extArgs(String val) {
            extArgs = val;
            return this;
        }

        public Builder serverId(String val) {
            serverId = val;
            return this;
        }

        public Builder serverName(String val) {
            serverName = val;
            return this;
        }

        public Builder roleId(String val) {
            roleId = val;
            return this;
        }

        public Builder roleName(String val) {
            roleName = val;
            return this;
        }

        /**
         * Each call returns a new object made from the builder's current values.
         */
        public QueryHistoryOrderData build() {
            return new QueryHistoryOrderData(this);
        }
    }
}
