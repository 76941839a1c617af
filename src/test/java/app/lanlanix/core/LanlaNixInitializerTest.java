/*
 * Checks the chat start that runs when the app starts: an app key stored with a region suffix
 * picks the API region and loses the suffix, while any other key is kept whole and the region
 * stays on its default.
 */
package app.lanlanix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.ApiEndpoints;
import app.chat.util.ChatUtils;
import app.lanlanix.sdk.chat.LanlaNixBase;
import app.prefs.PrefsHelper;
import app.util.AppUtils;

/** The chat's start from the keys the login stored, as the app's start runs it. */
@RunWith(RobolectricTestRunner.class)
public class LanlaNixInitializerTest {

    /**
     * Runs both before and after each test to clear the static chat instance, the region and the
     * cached preferences, so one test's start cannot leak into the next.
     */
    @Before
    @After
    public void freshProcess() {
        LanlaNixBase.instance = null;
        ApiEndpoints.region = ApiEndpoints.RegionType.US;
        PrefsHelper.prefs = null;
        PrefsHelper.editor = null;
    }

    /**
     * Stores the app key and an access key under the preference names the start reads, runs the
     * start, and returns the key the chat ended up with.
     */
    String startWith(String appKey) {
        Application app = RuntimeEnvironment.getApplication();
        PrefsHelper.getInstance().putString2(app, "app_zoho_chat", appKey);
        PrefsHelper.getInstance().putString2(app, "access_zoho_chat", "access");
        AppUtils.initZohoChat(app);
        assertNotNull(LanlaNixBase.instance);
        return ChatUtils.getAppKey();
    }

    @Test
    public void keySuffixPicksTheRegionAndIsDropped() {
        assertEquals("key", startWith("key_eu"));
        assertEquals(ApiEndpoints.RegionType.EU, ApiEndpoints.region);
    }

    @Test
    public void unknownSuffixKeepsTheWholeKeyAndTheRegion() {
        assertEquals("key_xyz", startWith("key_xyz"));
        assertEquals(ApiEndpoints.RegionType.US, ApiEndpoints.region);
    }
}
