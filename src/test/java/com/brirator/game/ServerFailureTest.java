/*
 * Checks the result codes that init and login produce when the server fails. A Results subscriber
 * on the SDK's event bus collects each init and login result code in order. The first server is
 * stopped, so init and guest login both fail. A second server whose replies use another key makes
 * init fail the signature check. With the key put back, two inits sent back to back produce one
 * result between them.
 */
package com.brirator.game;

import static org.junit.Assert.assertEquals;

import com.brirator.core.common.constant.AccountStatusCode;
import com.brirator.core.common.constant.InitStatusCode;
import com.brirator.core.common.constant.PlatformDef;
import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.event.init.ReqInitResultEvent;
import com.brirator.core.common.event.login.SdkAccountResultEvent;
import com.brirator.core.common.util.ResourceUtil;
import com.brirator.firebase.FirebaseRemoteConfigHelper;
import com.brirator.sdk.LySDKManager;
import com.brirator.server.GameServer;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the server's answers do to init and login: no server, a reply signed with another key, and
 * a second init while the first is in flight.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerFailureTest {

    /**
     * Registered with SdkEventManager, so each ReqInitResultEvent and SdkAccountResultEvent adds
     * its code. The list sizes tell how many results have come.
     */
    public static class Results {
        final List<Integer> init = new ArrayList<>();
        final List<Integer> login = new ArrayList<>();

        @Subscribe
        public void onInit(ReqInitResultEvent<?> event) {
            init.add(event.getRes().getCode());
        }

        @Subscribe
        public void onLogin(SdkAccountResultEvent event) {
            login.add(event.getRes().getCode());
        }
    }

    private static void pointAt(String url) {
        Map<String, Object> urls = new HashMap<>();
        urls.put("sdk_url_base_account", url);
        urls.put("sdk_url_base_pay", url);
        FirebaseRemoteConfigHelper.getInstance().setDefaults(urls);
    }

    @Test
    public void failuresReachTheirResults() throws Exception {
        Game game = Game.start(true);
        LySDKManager sdk = LySDKManager.getInstance();
        Results results = new Results();
        // Registered before the first init so no result is missed.
        SdkEventManager.register(results);
        // Stopped after start, so the SDK's URLs point at a port where nothing answers.
        game.server.stop();

        sdk.init(game.activity, game.sdkListener, game.adListener);
        game.waitFor(() -> results.init.size() == 1);
        assertEquals(InitStatusCode.FAIL.getCode(), (int) results.init.get(0));
        sdk.login(game.activity, PlatformDef.GUEST);
        game.waitFor(() -> results.login.size() == 1);
        assertEquals(AccountStatusCode.FAIL_NORESPONE.getCode(), (int) results.login.get(0));

        // A new server on a new port. pointAt must run before the next init so the SDK uses the
        // new URL.
        GameServer server = new GameServer(ResourceUtil.findStringByName("briraTorKey"));
        pointAt(server.start(0));
        // Replies are now made with another key, which init reports as FAIL_SIGNATURE_ERROR.
        server.replyKey = "another-key";
        sdk.init(game.activity, game.sdkListener, game.adListener);
        game.waitFor(() -> results.init.size() == 2);
        assertEquals(InitStatusCode.FAIL_SIGNATURE_ERROR.getCode(), (int) results.init.get(1));

        // The second init while the first is in flight is dropped: one result for both.
        server.replyKey = ResourceUtil.findStringByName("briraTorKey");
        // The second call comes while the first is still waiting on the server.
        sdk.init(game.activity, game.sdkListener, game.adListener);
        sdk.init(game.activity, game.sdkListener, game.adListener);
        game.waitForCallback("onInitSuccess");
        // Half a second of real time gives a second result the chance to arrive; 3 results means
        // one failure, one signature error and one result for the pair.
        game.idle(500);
        assertEquals(3, results.init.size());
        server.stop();
    }
}
