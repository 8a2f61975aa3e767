/*
 * Carries one role snapshot, set once in the constructor and then only read; a null snapshot is
 * passed through unchanged.
 */
package com.brirator.core.common.event;

import com.brirator.core.common.entity.RoleInfo;

/**
 * 角色信息更新事件；roleInfo 为 null 表示角色已清除
 */
public class UpdateRoleInfoEvent {
    private RoleInfo roleInfo;

    public UpdateRoleInfoEvent(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }
}
