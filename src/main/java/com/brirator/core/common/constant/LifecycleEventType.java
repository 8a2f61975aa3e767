/*
 * Lifecycle moments posted as LifecycleEvent: application create, the game activity's steps, and
 * the SDK activity's steps.
 */
package com.brirator.core.common.constant;

/**
 * 生命周期事件类型：应用、游戏Activity与SDK Activity
 */
public enum LifecycleEventType {
    /**
     * Posted by BaseSdkApplication.onCreate after listeners are set up.
     */
    onApplicationCreate,
    onGameActivityCreate,
    onGameActivityStart,
    onGameActivityResume,
    onGameActivityPause,
    onGameActivityStop,
    onGameActivityDestroy,
    onGameActivityResult,
    onGameActivityBackPressed,
    onGameWindowFocusChanged,
    onGameExit,
    /**
     * This constant and the onSdk* ones after it, plus onRequestPermissionsResult, are the ones
     * SdkLaunchActivity posts.
     */
    onSdkActivityCreate,
    onSdkActivityStart,
    onSdkActivityResume,
    onSdkActivityPause,
    onSdkActivityStop,
    onSdkActivityDestroy,
    onSdkActivityResult,
    onSdkWindowFocusChanged,
    onRequestPermissionsResult
}
