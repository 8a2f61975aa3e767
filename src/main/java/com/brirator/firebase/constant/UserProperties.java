/*
 * Defines the string keys for user attributes: account, server, role, role creation time, channel,
 * phone model, OS version and package name. The class holds only these constants and has no
 * behavior.
 */
package com.brirator.firebase.constant;

public class UserProperties {
	//用户id
	public static final String USERID = "platformUId";
	//服务器id
	public static final String SERVERID = "serverId";
	//角色id
	public static final String ROLEID = "roleId";
	//角色创建时间
	public static final String ROLECREATETIME = "roleCreateTime";
	//渠道id
	public static final String CHANNELID = "channelId";
	//手机型号
	public static final String PHONEMODEL = "phoneModel";
	//手机系统版本号
	public static final String OSVERSION = "osVersion";
	//游戏包名
	public static final String PACKAGENAME = "packageName";
}
