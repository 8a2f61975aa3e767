/*
 * Request body for the subscription-status check. It combines the player, server and role identity
 * and a pay channel id with a list of SubsOrder entries to look up. Builder collects the values,
 * and its build() passes them to a private constructor that copies each one, handing extArgs to
 * setExtArgs. The class has no getters and no setters.
 */
package com.brirator.task.entity.request;

import com.brirator.core.common.entity.SubsOrder;

import java.util.List;

public class QuerySubsStatusOrderData extends BasePostData {
    private String platformUId;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    /**
     * An int, so it is 0 when the builder's payChannelId(...) is not called.
     */
    private int payChannelId;
    private List<SubsOrder> orderData;

    private QuerySubsStatusOrderData(Builder builder) {
        setExtArgs(builder.extArgs);
        platformUId = builder.platformUId;
        serverId = builder.serverId;
        serverName = builder.serverName;
        roleId = builder.roleId;
        roleName = builder.roleName;
        payChannelId = builder.payChannelId;
        // Only the list reference is copied, so the built object, the builder and the caller all
        // share one list, and a later change to it shows in each of them. The list is null when
        // orderData(...) was never called.
        orderData = builder.orderData;
    }


    public static final class Builder {
        private String platformUId;
        private String serverId;
        private String serverName;
        private String roleId;
        private String roleName;
        /**
         * No initializer, so extArgs is passed as null unless it is set.
         */
        private String extArgs;
        private int payChannelId;
        private List<SubsOrder> orderData;


        public Builder() {
        }


        public Builder platformUId(String val) {
            platformUId = val;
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

        public Builder payChannelId(int val) {
            payChannelId = val;
            return this;
        }

        public Builder extArgs(String val) {
            extArgs = val;
            return this;
        }

        /**
         * Keeps the caller's list object as given, without copying it.
         */
        public Builder orderData(List<SubsOrder> val) {
            orderData = val;
            return this;
        }

        public QuerySubsStatusOrderData build() {
            return new QuerySubsStatusOrderData(this);
        }
    }
}
