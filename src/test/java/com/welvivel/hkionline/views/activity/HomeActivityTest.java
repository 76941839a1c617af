/*
 * Tests HomeActivity after a real login against one ShopServer started for the class. logIn types
 * the credentials into LoginActivity, waits for it to finish, and builds HomeActivity from the
 * intent it started, returning once the dashboard grid has an adapter. The static helpers read the
 * top fragment of a tab's stack in mStacks (keyed by tab name), run the main looper's queued
 * tasks, and wait for progress dialogs to clear or an androidx alert to show. The tests check
 * per-user data in the local database and preferences, header counts, tab stacks and back
 * navigation, drawer items and logout. After each test, LoginActivityTest's uninstall runs.
 */
package com.welvivel.hkionline.views.activity;

import static com.welvivel.hkionline.views.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.CatalogVO;
import com.welvivel.hkionline.storage.sqldatabase.RolloutTable;
import com.welvivel.hkionline.storage.sqldatabase.UserStoreTable;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.prefs.PrefsHelper;
import app.ui.fragment.BestSellingFragment;
import app.ui.fragment.CartFragment;
import app.ui.fragment.CatalogFragment;
import app.ui.fragment.ChangePasswordFragment;
import app.ui.fragment.EquipmentSearchFragment;
import app.ui.fragment.FavoriteFragment;
import app.ui.fragment.HomeFragment;
import app.ui.fragment.LanguageSettingsFragment;
import app.ui.fragment.MyProfileFragment;
import app.ui.fragment.NewArrivalFragment;
import app.ui.fragment.OrderSearchFragment;
import app.ui.fragment.PendingOrderFragment;
import app.ui.fragment.QuickOrderFragment;
import app.ui.fragment.RolloutFragment;
import app.ui.fragment.SearchResultFragment;
import app.ui.fragment.SupportFragment;
import app.ui.fragment.WarrantyInformationFragment;
import app.util.AppUtils;
import app.util.TabType;
import shop.ShopServer;

/** HomeActivity's jobs, from the login against the shop server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Static and started through a public static method, so LiveChatTest's startServers reaches
     * the same server through this class.
     */
    static ShopServer server;
    Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ShopServer.start();
    }

    @Before
    public void setUp() {
        // The application context used by the tests for preference reads and system services such
        // as the download manager.
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void uninstall() {
        // Every test ends with LoginActivityTest's teardown; LiveChatTest ends its tests with the
        // same call.
        new LoginActivityTest().uninstall();
    }

    /** Logs in on the login screen and opens the home screen it starts, its dashboard loaded. */
    HomeActivity logIn(String user, String password) {
        // an answer an earlier test still waited for may have kept that test's preferences (and its user)
        PrefsHelper.prefs = null;
        PrefsHelper.editor = null;
        // configLoaded is awaited before typing, so the credentials are entered only once the
        // login screen's own load has finished.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> login.configLoaded);
        ((EditText) login.findViewById(R.id.et_login_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        // The login screen finishing marks a successful login. Robolectric does not launch the
        // activity it started, so that intent is read from the shadow and used to build
        // HomeActivity by hand.
        waitFor(login::isFinishing);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // The dashboard counts as loaded once its grid has an adapter; the tests read the grid's
        // items right after this returns.
        waitFor(() -> grid(home).getAdapter() != null);
        return home;
    }

    static GridView grid(HomeActivity home) {
        // The cast assumes the home tab's top screen is the dashboard; it throws
        // ClassCastException if another fragment was pushed on that tab.
        return ((HomeFragment) top(home, TabType.TAB_HOME)).catalogRecyclerView;
    }

    static Fragment top(HomeActivity home, TabType tab) {
        // peek returns the most recently pushed fragment without removing it, so repeated calls
        // see the same screen.
        return home.mStacks.get(tab.name()).peek();
    }

    static void idle() {
        // Runs every task already queued on the main looper without moving the clock on; delayed
        // tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until no load keeps its progress dialog up (no one can tap the screen behind it) and
     * its answer is handled: the call lets the dialog go before it hands the answer to the main
     * thread.
     */
    static void loaded() {
        // Every shown dialog is checked, not only the latest, so a progress dialog still up behind
        // a newer dialog keeps the wait going.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(dialog -> dialog instanceof android.app.ProgressDialog && dialog.isShowing())
                && !LoginActivityTest.calling());
        // The answer may already be posted to the main thread by now; idling runs it so the caller
        // sees its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The androidx alert dialog on screen, once it shows. */
    static androidx.appcompat.app.AlertDialog alert() {
        // Only an androidx AlertDialog ends the wait; a framework AlertDialog shown last, like the
        // logout confirmation, would keep it polling until waitFor gives up.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Keeps what a test may change of a user on the server; running the result puts it back. */
    static Runnable keep(ShopServer.User user) {
        // The restore re-adds these same CartLine objects, so their quantities are copied apart: a
        // line changed from 2 to 5 by a test is set back to 2, lines a test added are dropped by
        // the clear, and removed lines return.
        List<ShopServer.CartLine> cart = new java.util.ArrayList<>(user.cart);
        List<Integer> quantities = cart.stream().map(line -> line.quantity).collect(java.util.stream.Collectors.toList());
        List<String> favourites = new java.util.ArrayList<>(user.favourites);
        List<ShopServer.PendingOrder> pending = new java.util.ArrayList<>(user.pendingOrders);
        // The profile and password references are kept, not copied. Replacing either is undone,
        // but changes made inside the same profile object are not.
        com.welvivel.hkionline.models.ProfileVo profile = user.profile;
        String password = user.password;
        return () -> {
            user.cart.clear();
            user.cart.addAll(cart);
            for (int i = 0; i < cart.size(); i++) {
                cart.get(i).quantity = quantities.get(i);
            }
            user.favourites.clear();
            user.favourites.addAll(favourites);
            user.pendingOrders.clear();
            user.pendingOrders.addAll(pending);
            // Orders and special requests are not snapshotted; after the restore both are empty,
            // whatever the user held before.
            user.orders.clear();
            user.specialRequests.clear();
            user.profile = profile;
            user.password = password;
        };
    }

    @Test
    public void dashboardShowsEachUsersData() {
        HomeActivity home = logIn("anna", "secret1");
        GridView grid = grid(home);
        // The grid has one item per store area on the server, with the Kitchen area first.
        assertEquals(server.shop.storeAreas.size(), grid.getAdapter().getCount());
        assertEquals("Kitchen", ((CatalogVO) grid.getAdapter().getItem(0)).getmTitle());
        List<RolloutTable> rollouts = new From<>(new Select(), RolloutTable.class).queryList();
        assertEquals(2, rollouts.size());
        assertEquals("RP-SPRING", rollouts.get(0).getProgramId());
        assertEquals(2, ((HomeFragment) top(home, TabType.TAB_HOME)).rolloutRecyclerView.getAdapter().getItemCount());
        assertEquals("1001-01", new From<>(new Select(), UserStoreTable.class).queryList().get(0).getStoreNo());
        assertEquals("+31 20 555 0100", PrefsHelper.getInstance().getString2(app, "support_phone"));
        assertTrue(((HomeFragment) top(home, TabType.TAB_HOME)).hkiExpressLayout.isShown());
        assertTrue(home.navigationView.getMenu().findItem(R.id.navigation_item_warranty_information).isVisible());

        // Anna's session is cleared before cora logs in; the rows read after show that cora's data
        // replaced anna's (two rollouts become one, and the store number changes).
        AppUtils.clearSession(app);
        home = logIn("cora", "secret3");
        rollouts = new From<>(new Select(), RolloutTable.class).queryList();
        assertEquals(1, rollouts.size());
        assertEquals("RP-WASH", rollouts.get(0).getProgramId());
        assertEquals("1003-01", new From<>(new Select(), UserStoreTable.class).queryList().get(0).getStoreNo());
        assertEquals("ANZ", PrefsHelper.getInstance().getString2(app, "company_type"));
        assertFalse(((HomeFragment) top(home, TabType.TAB_HOME)).hkiExpressLayout.isShown());
        // cora's guidelines are a page: the warranty screen shows it
        HomeActivity cora = home;
        cora.navigationView.getMenu().performIdentifierAction(R.id.navigation_item_warranty_information, 0);
        WarrantyInformationFragment guidelines = (WarrantyInformationFragment) top(cora, TabType.TAB_MIXED);
        // Both conditions are polled, because the fragment creates its web view and loads the
        // server's docs/warranty.html later than the menu action.
        waitFor(() -> guidelines.webView != null && (server.address + "docs/warranty.html").equals(shadowOf(guidelines.webView).getLastLoadedUrl()));
    }

    @Test
    public void headerCountsFollowTheServer() {
        HomeActivity home = logIn("anna", "secret1");
        assertEquals("2", home.cartCountText.getText().toString());
        assertEquals("1", home.favoriteCountText.getText().toString());
        // The badge must be laid out square and with a non-zero size, not only hold the count.
        assertTrue(home.cartCountText.getHeight() > 0 && home.cartCountText.getHeight() == home.cartCountText.getWidth());
        ShopServer.CartLine line = new ShopServer.CartLine();
        line.partNo = "WS-4001";
        line.quantity = 1;
        // The line is added straight on the server; a newly built HomeActivity fetches the count
        // again, so the badge goes from 2 to 3.
        server.user("anna").cart.add(line);
        try {
            // Built without an intent, unlike in logIn; this HomeActivity works from the session
            // the earlier login stored.
            HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
            waitFor(() -> "3".equals(again.cartCountText.getText().toString()));
        } finally {
            // Removed in finally, so later tests that share the server still see anna's cart of
            // two even if the wait fails.
            server.user("anna").cart.remove(line);
        }
    }

    @Test
    public void tabsKeepTheirStacksAndBackLeavesAtTheRoot() {
        HomeActivity home = logIn("anna", "secret1");
        Fragment dashboard = top(home, TabType.TAB_HOME);
        // Each tab tap is followed by idle so the fragment transaction it posts commits before the
        // stack is read.
        home.catalogTab.performClick();
        idle();
        assertEquals(TabType.TAB_CATALOG.name(), home.mCurrentTabName);
        assertTrue(top(home, TabType.TAB_CATALOG) instanceof CatalogFragment);
        home.bestSellingTab.performClick();
        idle();
        assertTrue(top(home, TabType.TAB_BEST_SELLING) instanceof BestSellingFragment);
        home.rolloutTab.performClick();
        idle();
        assertTrue(top(home, TabType.TAB_ROLLOUT) instanceof RolloutFragment);
        // Back on the home tab, so the dashboard's new-arrival tile can be tapped.
        home.findViewById(R.id.hk_home_ll).performClick();
        idle();
        ((HomeFragment) dashboard).newArrivalLayout.performClick();
        idle();
        assertTrue(top(home, TabType.TAB_NEW_ARRIVAL) instanceof NewArrivalFragment);
        home.helpTab.performClick();
        idle();
        assertTrue(LoginActivityTest.shows(home, "+31 20 555 0100"));
        assertTrue(top(home, TabType.TAB_HELP) instanceof SupportFragment);
        home.findViewById(R.id.hk_home_ll).performClick();
        idle();
        // The same instance comes back: switching tabs keeps the home stack's fragment instead of
        // building a new one.
        assertSame(dashboard, top(home, TabType.TAB_HOME));
        assertEquals(1, home.mStacks.get(TabType.TAB_CATALOG.name()).size());
        // a store area from the dashboard puts a second screen on the catalogue's stack (and the fragment manager's)
        grid(home).getAdapter().getView(1, null, grid(home)).findViewById(R.id.child_container).performClick();
        waitFor(() -> home.mStacks.get(TabType.TAB_CATALOG.name()).size() == 2);
        home.findViewById(R.id.hk_home_ll).performClick();

        home.findViewById(R.id.cart_icon_view).performClick();
        idle();
        assertTrue(top(home, TabType.TAB_MIXED) instanceof CartFragment);
        // The first back pops the cart off the mixed tab and returns to the home tab; the second,
        // with the home tab at its root, finishes the activity.
        home.onBackPressed();
        idle();
        assertTrue(home.mStacks.get(TabType.TAB_MIXED.name()).isEmpty());
        assertEquals(TabType.TAB_HOME.name(), home.mCurrentTabName);
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void headerOpensSearchFavouritesAndCart() {
        HomeActivity home = logIn("anna", "secret1");
        home.catalogTab.performClick();
        idle();
        assertFalse(home.searchBarLayout.isShown());
        home.searchIconLayout.performClick();
        assertTrue(home.searchBarLayout.isShown());
        // Submitting with true fires the query listener, which pushes the results onto the mixed
        // tab with the query as its search_key argument.
        home.searchView.setQuery("gasket", true);
        idle();
        Fragment results = top(home, TabType.TAB_MIXED);
        assertTrue(results instanceof SearchResultFragment);
        assertEquals("gasket", results.getArguments().getString("search_key"));
        home.findViewById(R.id.favorite_icon_view).performClick();
        idle();
        assertTrue(top(home, TabType.TAB_MIXED) instanceof FavoriteFragment);
        home.findViewById(R.id.cart_icon_view).performClick();
        idle();
        assertTrue(top(home, TabType.TAB_MIXED) instanceof CartFragment);
    }

    @Test
    public void eachDrawerItemOpensItsScreen() {
        HomeActivity home = logIn("anna", "secret1");
        Object[][] items = {
                {R.id.navigation_item_my_profile, MyProfileFragment.class},
                {R.id.navigation_item_change_password, ChangePasswordFragment.class},
                {R.id.navigation_item_language_settings, LanguageSettingsFragment.class},
                {R.id.navigation_item_quick_order, QuickOrderFragment.class},
                {R.id.navigation_item_order_search, OrderSearchFragment.class},
                {R.id.navigation_item_pending_order, PendingOrderFragment.class},
                {R.id.navigation_item_my_equipment, EquipmentSearchFragment.class},
                {R.id.navigation_item_home, HomeFragment.class}};
        // Items open on different tabs, so each check looks up the tab through mCurrentTabName
        // after the action. It also checks that the fragment is added and that the drawer closed
        // itself.
        for (Object[] item : items) {
            home.drawerLayout.openDrawer(home.navigationView);
            home.navigationView.getMenu().performIdentifierAction((int) item[0], 0);
            idle();
            assertEquals(item[1], top(home, TabType.valueOf(home.mCurrentTabName)).getClass());
            assertTrue(top(home, TabType.valueOf(home.mCurrentTabName)).isAdded());
            assertFalse(home.drawerLayout.isDrawerOpen(home.navigationView));
        }
        // the warranty screen downloads the server's document and closes
        home.navigationView.getMenu().performIdentifierAction(R.id.navigation_item_warranty_information, 0);
        idle();
        // The download starts only after the server's answer, so this waits until the load is
        // handled.
        loaded();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Request 0 is the first download enqueued in this test's application: the server's
        // docs/warranty.pdf, not anna's page.
        assertEquals(server.address + "docs/warranty.pdf", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        assertTrue(home.mStacks.get(TabType.TAB_MIXED.name()).isEmpty());
    }

    @Test
    public void logoutAsksThenReturnsToTheLoginScreen() {
        HomeActivity home = logIn("anna", "secret1");
        home.navigationView.getMenu().performIdentifierAction(R.id.navigation_item_logout, 0);
        // This is the framework AlertDialog (android.app import), which alert() would not accept.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(LoginActivityTest.texts(dialog.getWindow().getDecorView()).contains(home.getString(R.string.logout_alert)));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(home.isFinishing());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Logout leaves the stored token as an empty string.
        assertEquals("", PrefsHelper.getInstance().getString2(app, "auth_token"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // With no token, the new login screen stays open after its load and shows the password
        // field.
        waitFor(() -> login.configLoaded);
        assertFalse(login.isFinishing());
        assertTrue(login.findViewById(R.id.et_login_password).isShown());
    }
}
