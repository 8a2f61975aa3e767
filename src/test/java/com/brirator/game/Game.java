/*
 * Runs the SDK under Robolectric the way a game would. start builds a GameServer on a free local
 * port and hands its URL to the SDK as remote-config defaults. It also registers a package and the
 * storage permission with the shadow package manager, then brings GameActivity on screen. Every
 * SdkListener and AdListener call becomes a short text line in the shared callbacks list. The wait
 * helpers poll that list while they advance the main looper. Tests call start first, then the init
 * and login helpers, and stop at the end to shut the server down.
 */
package com.brirator.game;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.brirator.core.common.constant.AdType;
import com.brirator.core.common.entity.HistoryOrder;
import com.brirator.core.common.entity.RoleInfo;
import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.entrance.listener.AdListener;
import com.brirator.core.entrance.listener.SdkListener;
import com.brirator.example.GameActivity;
import com.brirator.firebase.FirebaseRemoteConfigHelper;
import com.brirator.sdk.LySDKManager;
import com.brirator.server.GameServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Test helper: plays the host and the game. It starts the server stand-in, points the SDK at it
 * through the remote config, opens the game activity and records every SDK and ad callback.
 */
public class Game {
    /**
     * Lines in arrival order, such as "onLogin <uid> <token>". waitForCallback, loginAndLogout and
     * platformUId all match or split these strings, so changing a format in the listeners changes
     * what those helpers find.
     */
    public final List<String> callbacks = new ArrayList<>();
    public GameServer server;
    public ActivityController<GameActivity> controller;
    public GameActivity activity;

    /**
     * Each method records its name and only some arguments. Failure descriptions are dropped, so
     * tests match on codes and not on messages.
     */
    public final SdkListener sdkListener = new SdkListener() {
        @Override public void onInitSuccess() { record("onInitSuccess"); }
        @Override public void onInitFail(int code, String des) { record("onInitFail " + code); }
        @Override public void onLogin(String uid, String token) { record("onLogin " + uid + " " + token); }
        @Override public void onLoginFail(int code, String des) { record("onLoginFail " + code); }
        @Override public void onLogoutSuccess() { record("onLogoutSuccess"); }
        @Override public void onLogoutFail() { record("onLogoutFail"); }
        @Override public void onPaySuccess(String gameExt) { record("onPaySuccess " + gameExt); }
        @Override public void onPayFail(String gameExt, int code, String des) { record("onPayFail " + gameExt + " " + code); }
        // Lists each order as productCode/gameExt after the name. Two orders give
        // "onQueryOrderSuccess gem_60/first gem_330/second"; an empty list gives the bare name.
        @Override public void onQueryOrderSuccess(List<HistoryOrder> orders) {
            StringBuilder text = new StringBuilder("onQueryOrderSuccess");
            for (HistoryOrder order : orders) {
                text.append(' ').append(order.getProductCode()).append('/').append(order.getGameExt());
            }
            record(text.toString());
        }
        @Override public void onQueryOrderFail() { record("onQueryOrderFail"); }
        @Override public void onExit(int type) { record("onExit " + type); }
        @Override public void onShareSuccess(String platform) { record("onShareSuccess " + platform); }
        @Override public void onShareError(String platform) { record("onShareError " + platform); }
        @Override public void onShareCancel(String platform) { record("onShareCancel " + platform); }
    };

    /**
     * The AdType is printed through its string form. A rewarded video that closes with the reward
     * records "onAdClosed REWARDEDVIDEO true", which is the prefix the tests wait for.
     */
    public final AdListener adListener = new AdListener() {
        @Override public void onAdOpened(AdType type, String placement) { record("onAdOpened " + type + " " + placement); }
        @Override public void onAdOpenFailed(AdType type, String placement, int code, String msg) { record("onAdOpenFailed " + type + " " + msg); }
        @Override public void onAdClosed(AdType type, String placement, boolean rewarded) { record("onAdClosed " + type + " " + rewarded); }
        @Override public void onAdClicked(AdType type, String placement) { record("onAdClicked " + type); }
        @Override public void onOfferwallAdCredited(int credits, int total, boolean flag, String placement) { record("onOfferwallAdCredited " + credits); }
    };

    private void record(String callback) {
        callbacks.add(callback);
    }

    /**
     * The server stand-in on 127.0.0.1, the remote config pointing the SDK at it, and the game's
     * activity on screen. Storage is granted unless the test asks the player itself.
     */
    public static Game start(boolean grantStorage) throws Exception {
        Game game = new Game();
        // The server is keyed with the string resource named briraTorKey. A server keyed otherwise
        // makes init fail its signature check, as ServerFailureTest shows.
        game.server = new GameServer(ResourceUtil.findStringByName("briraTorKey"));
        // Port 0 takes any free port. The returned base URL serves both the account and the pay
        // requests.
        String url = game.server.start(0);
        Map<String, Object> urls = new HashMap<>();
        urls.put("sdk_url_base_account", url);
        urls.put("sdk_url_base_pay", url);
        // Set before the activity starts and before any init, so the SDK's account and pay
        // requests go to this server.
        FirebaseRemoteConfigHelper.getInstance().setDefaults(urls);
        Application application = RuntimeEnvironment.getApplication();
        // A package named com.google.android.gms is registered as installed, so code that looks
        // for that package finds it.
        shadowOf(application.getPackageManager()).installPackage(packageInfo("com.google.android.gms"));
        // The platform's definition of the one dangerous permission the manifest asks for.
        android.content.pm.PermissionInfo storage = new android.content.pm.PermissionInfo();
        storage.name = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        storage.protectionLevel = android.content.pm.PermissionInfo.PROTECTION_DANGEROUS;
        // Registered with dangerous protection, so the storage permission is one that needs a
        // runtime grant.
        shadowOf(application.getPackageManager()).addPermissionInfo(storage);
        // When grantStorage is false, storage stays ungranted; InitTest relies on this to reach
        // the permission page.
        if (grantStorage) {
            shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        LySDKManager.getInstance().setGameActivityClazz(GameActivity.class);
        // setup() runs create, start, postCreate, resume and visible, so the activity is resumed
        // and on screen when start returns.
        game.controller = Robolectric.buildActivity(GameActivity.class).setup();
        game.activity = game.controller.get();
        return game;
    }

    /**
     * Only the package names are set, which is enough for installPackage to register it.
     */
    private static android.content.pm.PackageInfo packageInfo(String packageName) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        return info;
    }

    /**
     * Runs the main looper, 100 ms of clock at a time, until the condition holds (10 s at most
     * of real time, for the server's answers).
     */
    public void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time, while each pass moves the looper's clock ahead 100 ms.
        // Delays scheduled on the main looper therefore pass quickly, and replies from the
        // server's threads get a real 10 s.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // The message carries every callback so far, which shows how far the flow got.
                throw new AssertionError("Timed out; callbacks so far: " + callbacks);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The short real sleep gives the server and network threads time to answer between
            // passes.
            Thread.sleep(10);
        }
    }

    /**
     * Runs the main looper for a while of real time, for answers that should not come.
     */
    public void idle(long millis) throws InterruptedException {
        // The condition turns true only after millis of real time. Until then waitFor keeps
        // running the looper, so a callback arriving in that window is recorded and a test can
        // assert it never came.
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    public void waitForCallback(String prefix) throws InterruptedException {
        // Matches any line in the whole list, including lines from earlier steps. A second wait on
        // the same prefix therefore returns at once; loginAndLogout counts from an index instead.
        waitFor(() -> callbacks.stream().anyMatch(c -> c.startsWith(prefix)));
    }

    /**
     * Login is asked only after onInitSuccess has been recorded, and it returns once an onLogin
     * line exists.
     */
    public void initAndLoginAsGuest() throws InterruptedException {
        LySDKManager.getInstance().init(activity, sdkListener, adListener);
        waitForCallback("onInitSuccess");
        LySDKManager.getInstance().login(activity, com.brirator.core.common.constant.PlatformDef.GUEST);
        waitForCallback("onLogin");
    }

    /**
     * Logs in on the platform, its sign-in screen answering with the account, then logs out; the
     * uid that the game got.
     */
    public String loginAndLogout(com.brirator.core.common.constant.PlatformDef platform, Intent account) throws InterruptedException {
        // The index of the first line this call adds. The login answer is expected at seen and
        // logout's answer at seen + 1.
        int seen = callbacks.size();
        LySDKManager.getInstance().login(activity, platform);
        // The platform's sign-in screen is started for a result. Answering it with RESULT_OK and
        // the account Intent plays a completed sign-in.
        answerStartedActivity(android.app.Activity.RESULT_OK, started -> account);
        waitFor(() -> callbacks.size() > seen);
        String login = callbacks.get(seen);
        LySDKManager.getInstance().logout();
        waitFor(() -> callbacks.size() > seen + 1);
        // Anything other than "onLogin ..." followed by "onLogoutSuccess" fails, listing the lines
        // added since seen.
        if (!login.startsWith("onLogin ") || !callbacks.get(seen + 1).equals("onLogoutSuccess")) {
            throw new AssertionError("Not logged in and out: " + callbacks.subList(seen, callbacks.size()));
        }
        // The second word of the login line: "onLogin 42 abc" gives "42".
        return login.split(" ")[1];
    }

    /**
     * Returns the uid of the earliest onLogin line, so after several logins it stays the first
     * uid. Returns null when nobody has logged in.
     */
    public String platformUId() {
        for (String callback : callbacks) {
            if (callback.startsWith("onLogin ")) {
                return callback.split(" ")[1];
            }
        }
        return null;
    }

    /**
     * The first view of the type under the root (the root included) that matches, or null.
     */
    public static <T extends View> T find(View root, Class<T> type, Predicate<T> matches) {
        // Depth-first in pre-order: the root is tested before its children, and children are
        // tested in index order, so the first match in that order wins.
        if (type.isInstance(root) && matches.test(type.cast(root))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, matches);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public <T extends View> T findOnScreen(Class<T> type) {
        // Searches only the activity's decor view. Dialogs have windows of their own, so views
        // inside them are not found here.
        return find(activity.getWindow().getDecorView(), type, view -> true);
    }

    /**
     * Answers the screen the SDK started for a result, as Android hands the result back.
     */
    public Intent answerStartedActivity(int resultCode, Function<Intent, Intent> data) throws InterruptedException {
        // Waits until the SDK has started an activity for a result, then takes it off the queue,
        // so the next call answers the next one.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // receiveResult delivers the answer to the activity's onActivityResult with the request
        // code the SDK used. data receives the started Intent, so an answer can depend on it.
        shadowOf(activity).receiveResult(started.intent, resultCode, data.apply(started.intent));
        return started.intent;
    }

    /**
     * The uid comes from platformUId, so it is null before any login. Everything else is fixed
     * except the level.
     */
    public RoleInfo role(int level) {
        return new RoleInfo.Builder().platformUId(platformUId()).serverId("s1").serverName("Server 1")
                .roleId("r1").roleName("Hero").roleLevel(level).roleCTime(1700000000L).build();
    }

    public void stop() {
        server.stop();
    }
}
