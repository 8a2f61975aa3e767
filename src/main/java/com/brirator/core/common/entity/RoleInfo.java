/*
 * An immutable role record built through its Builder. The builder collects values, and build()
 * copies them into a new RoleInfo, which has getters only. Nothing is checked: unset strings stay
 * null and unset numbers stay 0.
 */
package com.brirator.core.common.entity;

/**
 * 游戏角色信息，由游戏在登录服务器或创建角色后通过Builder构建
 */
public class RoleInfo {
    /**
     * The user id the role belongs to; the example app sets the uid returned by login, or "" after
     * a failed login.
     */
    private String platformUId;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    /**
     * 0 unless set; the example app sets 1.
     */
    private int roleLevel;
    /**
     * Stays 0 when the builder never sets it, as in the example app.
     */
    private int vipLevel;
    /**
     * The example app sets seconds since the epoch, not milliseconds.
     */
    private long roleCTime;

    /**
     * The fields are copied, so later changes to the builder never alter a RoleInfo already built.
     */
    private RoleInfo(Builder builder) {
        platformUId = builder.platformUId;
        serverId = builder.serverId;
        serverName = builder.serverName;
        roleId = builder.roleId;
        roleName = builder.roleName;
        roleLevel = builder.roleLevel;
        vipLevel = builder.vipLevel;
        roleCTime = builder.roleCTime;
    }

    public String getPlatformUId() {
        return platformUId;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public long getRoleCTime() {
        return roleCTime;
    }

    public static final class Builder {
        private String platformUId;
        private String serverId;
        private String serverName;
        private String roleId;
        private String roleName;
        private int roleLevel;
        private int vipLevel;
        private long roleCTime;

        public Builder() {
        }

        /**
         * Can be called again after more setters run, giving a new, separate RoleInfo each time.
         */
        public RoleInfo build() {
            return new RoleInfo(this);
        }

        /**
         * Each setter returns the same builder, so calls chain; setting a field twice keeps the
         * last value.
         */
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

        public Builder roleLevel(int val) {
            roleLevel = val;
            return this;
        }

        public Builder vipLevel(int val) {
            vipLevel = val;
            return this;
        }

        public Builder roleCTime(long val) {
            roleCTime = val;
            return this;
        }
    }
}
