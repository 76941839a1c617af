/*
 * Drives each account screen opened from the home screen's drawer, working the fragments' fields,
 * spinners and buttons. Each test then checks both what is shown and the logged-in user's record
 * on the test shop server. Polling helpers wait for adapters and fields that fill only once a
 * server reply arrives. The base class logs in before every test and puts the server record back
 * afterwards.
 */
package com.welvivel.hkionline.views.activity;

import static com.welvivel.hkionline.views.activity.CheckoutTest.pick;
import static com.welvivel.hkionline.views.activity.HomeActivityTest.idle;
import static com.welvivel.hkionline.views.activity.LoginActivityTest.texts;
import static com.welvivel.hkionline.views.activity.LoginActivityTest.waitFor;
import static com.welvivel.hkionline.views.activity.ProductsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.welvivel.hkionline.R;

import org.junit.Test;

import app.prefs.PrefsHelper;
import app.ui.fragment.CartFragment;
import app.ui.fragment.ChangePasswordFragment;
import app.ui.fragment.EquipmentListFragment;
import app.ui.fragment.EquipmentSearchFragment;
import app.ui.fragment.LanguageSettingsFragment;
import app.ui.fragment.MyProfileFragment;
import app.ui.fragment.OrderDetailFragment;
import app.ui.fragment.OrderHistoryFragment;
import app.ui.fragment.OrderSearchFragment;
import app.ui.fragment.PendingOrderFragment;
import app.ui.fragment.SupportFragment;
import shop.ShopServer;

/** The account's screens, from HomeActivity against the shop server stand-in. */
public class AccountTest extends AnnaShopTest {

    /**
     * Runs the drawer item's action by its menu id, then idles the main looper so the fragment
     * transaction has run before the test looks for the shown fragment.
     */
    void open(int drawerItem) {
        home.navigationView.getMenu().performIdentifierAction(drawerItem, 0);
        idle();
    }

    @Test
    public void ordersAreFoundByDateTypeAndStoreAndOpenTheirDetail() {
        open(R.id.navigation_item_order_search);
        OrderSearchFragment search = products.shown(OrderSearchFragment.class);
        // a start after the end, as the date picker sets it, is refused
        String from = search.fromDateValue;
        // The value has the yyyyMMdd form the fragment keeps.
        search.fromDateValue = "20991231";
        search.rootView.findViewById(R.id.search_btn).performClick();
        LoginActivityTest.snackbar(home, home.getString(R.string.date_validation));
        // Putting the original start back makes the next search valid, so it opens the history.
        search.fromDateValue = from;
        search.rootView.findViewById(R.id.search_btn).performClick();
        OrderHistoryFragment history = products.shown(OrderHistoryFragment.class);
        // The adapter is set only when the server's reply arrives, so the test polls for it rather
        // than asserting at once.
        waitFor(() -> history.ordersRecycler.getAdapter() != null);
        // the first store's orders of any type
        assertEquals(1, history.ordersRecycler.getAdapter().getItemCount());
        row(history.ordersRecycler, 0).findViewById(R.id.item_container).performClick();
        OrderDetailFragment detail = products.shown(OrderDetailFragment.class);
        waitFor(() -> detail.itemsRecycler.getAdapter() != null);
        assertEquals(2, detail.itemsRecycler.getAdapter().getItemCount());

        // Two backs return from the detail through the history to the search fragment.
        home.onBackPressed();
        home.onBackPressed();
        OrderSearchFragment again = products.shown(OrderSearchFragment.class);
        // the second store's web order reads as one; it has no direct order
        pick(again.orderTypeSpinner, 1);
        pick(again.storesSpinner, 1);
        again.rootView.findViewById(R.id.search_btn).performClick();
        OrderHistoryFragment web = products.shown(OrderHistoryFragment.class);
        waitFor(() -> web.ordersRecycler.getAdapter() != null);
        assertTrue(texts(row(web.ordersRecycler, 0)).contains(home.getString(R.string.web)));
        home.onBackPressed();
        // Order type 2 with the second store still selected finds nothing, so the empty text
        // appears instead of rows.
        pick(again.orderTypeSpinner, 2);
        again.rootView.findViewById(R.id.search_btn).performClick();
        OrderHistoryFragment none = products.shown(OrderHistoryFragment.class);
        waitFor(() -> none.emptyText.isShown());
    }

    @Test
    public void pendingOrdersAreDeletedAfterAskingOrApprovedIntoTheCart() {
        open(R.id.navigation_item_pending_order);
        PendingOrderFragment pending = products.shown(PendingOrderFragment.class);
        waitFor(() -> pending.recyclerView.getAdapter() != null);
        assertEquals(2, pending.recyclerView.getAdapter().getItemCount());
        // Deleting asks first; confirming removes the order on the server, leaving one, and the
        // list reloads to one row.
        row(pending.recyclerView, 0).findViewById(R.id.iv_delete).performClick();
        HomeActivityTest.alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> anna.pendingOrders.size() == 1);
        waitFor(() -> pending.recyclerView.getAdapter().getItemCount() == 1);
        // Editing the remaining order moves it into the cart: the cart shows three lines and the
        // server keeps no pending order.
        row(pending.recyclerView, 0).findViewById(R.id.iv_edit).performClick();
        CartFragment cart = products.shown(CartFragment.class);
        waitFor(() -> cart.adapter != null && cart.adapter.getItemCount() == 3);
        assertTrue(anna.pendingOrders.isEmpty());
    }

    @Test
    public void theProfileIsShownAndUpdated() {
        open(R.id.navigation_item_my_profile);
        MyProfileFragment profile = products.shown(MyProfileFragment.class);
        waitFor(() -> "anna@example.com".equals(profile.emailField.getText().toString()));
        // An address without an @ is refused on the device with a snackbar, before any update is
        // sent.
        profile.emailField.setText("anna.at.work");
        profile.rootView.findViewById(R.id.update_btn).performClick();
        LoginActivityTest.snackbar(home, home.getString(R.string.email_addr_validation));
        profile.emailField.setText("anna@kitchens.nl");
        // Language position 1 is the one whose code the test later expects to be "nl".
        pick(profile.languageSpinner, 1);
        profile.rootView.findViewById(R.id.update_btn).performClick();
        waitFor(() -> "anna@kitchens.nl".equals(anna.profile.emailId));
        // the profile's language becomes the app's, and the home screen restarts in it
        waitFor(home::isFinishing);
        assertEquals("nl", anna.profile.languageCode);
        assertEquals("nl", PrefsHelper.getInstance().getString2(home, "selected_language_code"));
        assertTrue(shadowOf(home).getNextStartedActivity().getBooleanExtra("isLangChanged", false));
    }

    @Test
    public void thePasswordChangesOnlyWithTheOldOneAndANewOne() {
        open(R.id.navigation_item_change_password);
        ChangePasswordFragment change = products.shown(ChangePasswordFragment.class);
        // An empty form is refused first for the missing old password.
        change.rootView.findViewById(R.id.submit_btn).performClick();
        LoginActivityTest.snackbar(home, home.getString(R.string.old_pwd_validation));
        change.oldPasswordField.setText("secret1");
        change.newPasswordField.setText("Kitchen@2027");
        // The confirmation differs from the new password, so the form is refused for the mismatch.
        change.confirmPasswordField.setText("Kitchen@2026");
        change.rootView.findViewById(R.id.submit_btn).performClick();
        LoginActivityTest.snackbar(home, home.getString(R.string.pwd_mismatch));
        change.oldPasswordField.setText("wrong");
        change.confirmPasswordField.setText("Kitchen@2027");
        change.rootView.findViewById(R.id.submit_btn).performClick();
        // The server rejects a wrong old password, and its own message is shown rather than a
        // string resource.
        LoginActivityTest.snackbar(home, "The old password is not right.");
        change.oldPasswordField.setText("secret1");
        change.rootView.findViewById(R.id.submit_btn).performClick();
        waitFor(() -> "Kitchen@2027".equals(anna.password));
        // A successful change gives the user a new token, and the stored auth token must be
        // replaced by it.
        waitFor(() -> anna.token.equals(PrefsHelper.getInstance().getString2(home, "auth_token")));
        // the next call signs in with the new token
        open(R.id.navigation_item_my_profile);
        MyProfileFragment profile = products.shown(MyProfileFragment.class);
        waitFor(() -> "anna@example.com".equals(profile.emailField.getText().toString()));
    }

    @Test
    public void aNewLanguageRestartsTheHomeScreenInIt() {
        open(R.id.navigation_item_language_settings);
        LanguageSettingsFragment settings = products.shown(LanguageSettingsFragment.class);
        pick(settings.spinner, 1);
        // The restart follows the tap at once, with no server call to wait for.
        settings.submitButton.performClick();
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra("isLangChanged", false));
        assertEquals("nl", PrefsHelper.getInstance().getString2(home, "selected_language_code"));
    }

    @Test
    public void equipmentIsFoundByDateAndStore() {
        open(R.id.navigation_item_my_equipment);
        EquipmentSearchFragment search = products.shown(EquipmentSearchFragment.class);
        // The default dates and store are searched unchanged and find two pieces of equipment.
        search.rootView.findViewById(R.id.search_btn).performClick();
        EquipmentListFragment list = products.shown(EquipmentListFragment.class);
        waitFor(() -> list.equipmentRecyclerView.getAdapter() != null);
        assertEquals(2, list.equipmentRecyclerView.getAdapter().getItemCount());
        assertTrue(texts(row(list.equipmentRecyclerView, 0)).contains("SN61001-OV-1001"));
    }

    @Test
    public void supportShowsTheContactTimesAndAsksBeforeCalling() {
        home.helpTab.performClick();
        SupportFragment support = products.shown(SupportFragment.class);
        assertTrue(LoginActivityTest.shows(home, "Monday - Friday"));
        support.rootView.findViewById(R.id.contact_support).performClick();
        AlertDialog call = HomeActivityTest.alert();
        assertTrue(texts(call.getWindow().getDecorView()).stream().anyMatch(text -> text.contains("+31 20 555 0100")));
        // Only after the call is confirmed does the dial intent start, with the number as a tel
        // URI.
        call.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals("tel:+31 20 555 0100", dial.getDataString());
    }
}
