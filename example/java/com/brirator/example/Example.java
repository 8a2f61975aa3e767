/*
 * Runs a whole game launch inside a Robolectric test, in a fixed order. It starts a local
 * GameServer, points the SDK's account and pay base URLs at it, grants storage permission, then
 * runs the SDK launcher and the activity that launcher opens. Next it calls init, guest login and
 * updateRoleInfo, in that order. After each call, runUntil pumps the main looper until a callback
 * flips one of the two volatile fields or a time limit passes. Those fields are the only state
 * shared between the callbacks and the waiting loop, and the server is stopped at the end.
 */
package com.brirator.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.brirator.core.app.SdkLaunchActivity;
import com.brirator.core.common.constant.AdType;
import com.brirator.core.common.constant.PlatformDef;
import com.brirator.core.common.entity.HistoryOrder;
import com.brirator.core.common.entity.RoleInfo;
import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.entrance.listener.AdListener;
import com.brirator.core.entrance.listener.SdkListener;
import com.brirator.firebase.FirebaseRemoteConfigHelper;
import com.brirator.sdk.LySDKManager;
import com.brirator.server.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A game's launch. Robolectric (the host) creates the application from the manifest; this plays
 * the rest of the host (the SDK's server stand-in on 127.0.0.1, storage allowed, the launcher
 * opened, then the activity that it starts) and the game: it inits the SDK, logs in as a guest
 * and sets its role, printing every callback.
 * Run it with: mvn -B -Pexample test
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    /**
     * Null until a login callback fires, then the platform uid on success or "" on failure. It is
     * volatile because callbacks write it while runUntil reads it.
     */
    private volatile String uid;
    /**
     * Set by both the init success and init failure callbacks, so the first wait ends whichever
     * way init goes.
     */
    private volatile boolean initDone;

    @Test
    public void launch() throws Exception {
        // The server is built with the key read from the briraTorKey string resource.
        GameServer server = new GameServer(ResourceUtil.findStringByName("briraTorKey"));
        // start returns the base URL the server listens on, which is then used for both SDK
        // base-URL keys.
        String url = server.start(0);
        Map<String, Object> urls = new HashMap<>();
        urls.put("sdk_url_base_account", url);
        urls.put("sdk_url_base_pay", url);
        // These values become remote-config defaults, so the SDK reads the local URL unless remote
        // config returns other values.
        FirebaseRemoteConfigHelper.getInstance().setDefaults(urls);
        // Permission is granted on the shadow application, so any storage permission check made
        // during init passes without a dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        System.out.println("server stand-in at " + url);

        LySDKManager sdk = LySDKManager.getInstance();
        // The game activity class is handed to the SDK before any activity is built.
        sdk.setGameActivityClazz(GameActivity.class);
        // setup() drives create, start and resume, so SdkLaunchActivity.onCreate has already
        // started its intent and called finish by the time get() returns.
        SdkLaunchActivity launcher = Robolectric.buildActivity(SdkLaunchActivity.class).setup().get();
        // This is null if no activity declared the launcher's action, and then the next line
        // throws.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        ComponentName opened = started.resolveActivity(launcher.getPackageManager());
        System.out.println("launcher opened " + opened.getClassName() + (launcher.isFinishing() ? " and finished" : ""));
        // The activity class is known only from the manifest resolution, so it is loaded by name
        // and built with the same intent the launcher sent.
        Activity activity = Robolectric.buildActivity(Class.forName(opened.getClassName()).asSubclass(Activity.class), started)
                .setup().get();

        // Every callback prints; only the init and login callbacks change state that the waits
        // check.
        sdk.init(activity, new SdkListener() {
            @Override public void onInitSuccess() { print("onInitSuccess"); initDone = true; }
            @Override public void onInitFail(int code, String des) { print("onInitFail " + code + " " + des); initDone = true; }
            @Override public void onLogin(String platformUId, String token) { print("onLogin uid=" + platformUId + " token=" + token); uid = platformUId; }
            // Storing "" rather than leaving uid null ends the login wait on failure too; the role
            // below is then built with an empty uid.
            @Override public void onLoginFail(int code, String des) { print("onLoginFail " + code + " " + des); uid = ""; }
            @Override public void onLogoutSuccess() { print("onLogoutSuccess"); }
            @Override public void onLogoutFail() { print("onLogoutFail"); }
            @Override public void onPaySuccess(String gameExt) { print("onPaySuccess " + gameExt); }
            @Override public void onPayFail(String gameExt, int code, String des) { print("onPayFail " + code + " " + des); }
            @Override public void onQueryOrderSuccess(List<HistoryOrder> list) { print("onQueryOrderSuccess " + list.size()); }
            @Override public void onQueryOrderFail() { print("onQueryOrderFail"); }
            @Override public void onExit(int type) { print("onExit " + type); }
            @Override public void onShareSuccess(String platform) { print("onShareSuccess " + platform); }
            @Override public void onShareError(String platform) { print("onShareError " + platform); }
            @Override public void onShareCancel(String platform) { print("onShareCancel " + platform); }
        }, new AdListener() {
            @Override public void onAdOpened(AdType type, String placement) { print("onAdOpened " + type); }
            @Override public void onAdOpenFailed(AdType type, String placement, int code, String msg) { print("onAdOpenFailed " + type + " " + msg); }
            @Override public void onAdClosed(AdType type, String placement, boolean rewarded) { print("onAdClosed " + type + " rewarded=" + rewarded); }
            @Override public void onAdClicked(AdType type, String placement) { print("onAdClicked " + type); }
            @Override public void onOfferwallAdCredited(int credits, int total, boolean flag, String placement) { print("onOfferwallAdCredited " + credits); }
        });
        // Waits at most the default 15000 ms.
        runUntil(() -> initDone);

        // The wait condition is uid != null, which both login outcomes satisfy.
        sdk.login(activity, PlatformDef.GUEST);
        runUntil(() -> uid != null);

        // roleCTime is in seconds since the epoch: currentTimeMillis divided by 1000, so
        // 1700000000123 ms becomes 1700000000.
        RoleInfo role = new RoleInfo.Builder().platformUId(uid).serverId("1").serverName("Server 1")
                .roleId("1001").roleName("Stickman").roleLevel(1).roleCTime(System.currentTimeMillis() / 1000).build();
        sdk.updateRoleInfo(role);
        print("updateRoleInfo " + role.getRoleName() + " level " + role.getRoleLevel());
        // A condition that is never true makes this run for the full 2000 ms, giving the requests
        // sent after updateRoleInfo time to reach the server before it stops.
        runUntil(() -> false, 2000);
        server.stop();
    }

    /**
     * The [game] prefix separates the game's lines from the SDK's own log output.
     */
    private static void print(String line) {
        System.out.println("[game] " + line);
    }

    private static void runUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        runUntil(done, 15000);
    }

    /**
     * The host's main loop: runs the main looper while the server answers.
     */
    private static void runUntil(java.util.function.BooleanSupplier done, long millis) throws InterruptedException {
        // The deadline uses wall-clock time, not the looper's clock, so a 15000 ms limit means
        // roughly 15 real seconds.
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each pass advances the main looper's clock by 100 ms and runs every task due in that
            // span, including posted callbacks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The short real sleep lets background threads, such as the server answering, make
            // progress between looper passes.
            Thread.sleep(10);
        }
    }
}
