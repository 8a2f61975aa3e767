/*
 * Robolectric unit tests of core helpers: status-code and platform lookups, the Base64Coder round
 * trip, GsonUtil signing, Judger retries, resource fallbacks and the permission check. Each test
 * works through static or singleton entry points, with ContextUtil bound to the test application
 * first.
 */
package com.brirator.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.brirator.core.common.constant.AccountStatusCode;
import com.brirator.core.common.constant.PlatformDef;
import com.brirator.core.common.constant.ShareStatusCode;
import com.brirator.core.common.util.Base64Coder;
import com.brirator.core.common.util.ContextUtil;
import com.brirator.core.common.util.Judger;
import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.common.util.http.GsonUtil;
import com.brirator.core.common.util.permission.PermissionChecker;
import com.brirator.task.entity.response.ReqInitResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreRulesTest {

    @Before
    public void setUp() {
        // Registers the Robolectric application with ContextUtil before every test.
        ContextUtil.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void statusCodesAndPlatformsAreLookedUp() {
        // Known values map to their constants; unknown codes, names and ids give the NULL or
        // UNDEFINED sentinel rather than throwing.
        assertEquals(AccountStatusCode.AUTHORIZED, AccountStatusCode.fromStatusCode(10100));
        assertEquals(AccountStatusCode.NULL, AccountStatusCode.fromStatusCode(12345));
        assertEquals(ShareStatusCode.CANCEL, ShareStatusCode.fromStatusCode(10700));
        assertEquals(PlatformDef.GP, PlatformDef.getPlatformDefByName("gp"));
        assertEquals(PlatformDef.UNDEFINED, PlatformDef.getPlatformDefByName("twitter"));
        assertEquals(PlatformDef.FB, PlatformDef.getPlatformDefById(2));
        assertEquals(PlatformDef.UNDEFINED, PlatformDef.getPlatformDefById(0));
    }

    @Test
    public void base64CoderRoundTrips() throws Exception {
        // Non-ASCII text checks that the characters survive compression and encoding unchanged.
        String json = "{\"name\":\"玩家\",\"level\":3}";
        String encoded = Base64Coder.compressAndEncode(json, true);
        // Decoding reads from a stream, so the encoded string is turned into its UTF-8 bytes
        // first.
        assertEquals(json, Base64Coder.decodeAndUnCompress(
                new ByteArrayInputStream(encoded.getBytes(StandardCharsets.UTF_8)), true));
        // Null input gives null instead of an exception.
        assertNull(Base64Coder.compressAndEncode(null, true));
    }

    @Test
    public void gsonUtilSignsAndVerifiesWithTheGameKey() {
        ReqInitResult result = new ReqInitResult.Builder()
                .res(new com.brirator.core.common.entity.BaseResult(200, "ok")).build();
        // toJson adds the sign; fromJson checks it and reports the outcome through isVerified.
        String json = GsonUtil.getInstance().toJson(result);
        assertTrue(GsonUtil.getInstance().fromJson(json, ReqInitResult.class).isVerified());
        // The same body with a changed value no longer matches its sign.
        String tampered = json.replace("\"ok\"", "\"ko\"");
        assertFalse(GsonUtil.getInstance().fromJson(tampered, ReqInitResult.class).isVerified());
    }

    @Test
    public void judgerWinsOnceReadyAndLosesAfterItsTimes() {
        final int[] counts = new int[3];
        // prepare receives the attempt number before judge runs. Here judge first passes on
        // attempt 3, so the result is prepare's last value 3, one win and no lose.
        new Judger(false, 500, 5, false) {
            @Override public boolean judge() { return counts[0] == 3; }
            @Override public void prepare(int times) { counts[0] = times; }
            @Override public void win() { counts[1]++; }
            @Override public void lose() { counts[2]++; }
        }.start();
        // Runs the main looper's queued and delayed work within ten virtual seconds, so the
        // Judger's attempts finish inside the test.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertArrayEquals(new int[]{3, 1, 0}, counts);

        final int[] never = new int[3];
        // judge never passes, so prepare reaches 5 and lose runs once with no win.
        new Judger(false, 500, 5, false) {
            @Override public boolean judge() { return false; }
            @Override public void prepare(int times) { never[0] = times; }
            @Override public void win() { never[1]++; }
            @Override public void lose() { never[2]++; }
        }.start();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertArrayEquals(new int[]{5, 0, 1}, never);
    }

    @Test
    public void resourceLookupsFallBackForMissingNames() {
        // Missing names fall back: an empty string, the given default true, 0, and an empty array.
        assertEquals("", ResourceUtil.findStringByName("no_such_string"));
        assertTrue(ResourceUtil.findBoolByName("no_such_bool", true));
        assertEquals(0, ResourceUtil.findIntegerByName("no_such_integer"));
        assertEquals(0, ResourceUtil.findStringArrayByName("no_such_array").length);
        // A resource that exists returns its configured value.
        assertEquals(1001, ResourceUtil.findIntegerByName("briraTorId"));
    }

    @Test
    public void permissionResultsPassWithoutForcedPermissions() {
        // The game forces no permission, so a denied one does not fail the check.
        assertTrue(PermissionChecker.getInstance().assertResults(
                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new boolean[]{false}));
    }
}
