/*
 * Tests ordering from a logged-in HomeActivity: a special part requested through a customer form,
 * a service part that opens an outside link, the quick order list, and rollout programs with their
 * form, favourites and cart lines. It uses HomeActivityTest's server and login. It borrows
 * ProductsTest's shown and row helpers by giving a ProductsTest instance the same home activity.
 * Each test calls logIn first, which takes a Runnable from HomeActivityTest.keep for that user;
 * restore runs it after the test, then LoginActivityTest's uninstall. Results are checked on
 * screen and in the server user's cart, favourites and special requests.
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
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivel.hkionline.R;

import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.fragment.ProductDetailFragment;
import app.ui.fragment.QuickOrderFragment;
import app.ui.fragment.RolloutProductFragment;
import app.ui.fragment.SearchResultFragment;
import app.util.TabType;
import shop.ShopServer;

/** Special products, the quick order and rollouts, from HomeActivity against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderingTest {

    /**
     * Taken from HomeActivityTest.server after that server is started, so both classes act on the
     * same server.
     */
    static ShopServer server;
    /**
     * Its shown helper reads its home field, which logIn sets to the same activity.
     */
    ProductsTest products = new ProductsTest();
    HomeActivity home;
    ShopServer.User user;
    /**
     * Set only by logIn. restore runs it unconditionally, so every test must call logIn first.
     */
    Runnable restore;

    @BeforeClass
    public static void startServer() throws Exception {
        HomeActivityTest.startServer();
        server = HomeActivityTest.server;
    }

    HomeActivity logIn(String name, String password) {
        user = server.user(name);
        // Taken before the login and run after the test, whatever the test changed for this user.
        restore = HomeActivityTest.keep(user);
        HomeActivityTest test = new HomeActivityTest();
        // setUp is called by hand because JUnit does not run this HomeActivityTest instance.
        test.setUp();
        return home = products.home = test.logIn(name, password);
    }

    @After
    public void restore() {
        restore.run();
        // A new instance is created only to reach the instance method; the statics it clears are
        // shared.
        new LoginActivityTest().uninstall();
    }

    Intent started(Class<?> activity) {
        Intent[] intent = new Intent[1];
        // Takes started intents until one for the given class appears, dropping those for other
        // activities along the way. The one-element array lets the lambda keep the match between
        // polls.
        waitFor(() -> {
            Intent next = shadowOf(home).getNextStartedActivity();
            // getComponent is null for an implicit intent such as ACTION_VIEW, hence the check.
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(activity.getName())) {
                intent[0] = next;
            }
            return intent[0] != null;
        });
        return intent[0];
    }

    @Test
    public void aSpecialPartIsRequestedWithTheCustomersDetails() {
        logIn("anna", "secret1");
        // Passing true submits the query, as pressing search would.
        home.searchView.setQuery("compressor", true);
        SearchResultFragment results = products.shown(SearchResultFragment.class);
        waitFor(() -> results.adapter != null);
        // For this part, add to cart starts the special request screen instead of adding directly.
        row(results.mRecyclerView, 0).findViewById(R.id.add_cart_container).performClick();
        SpecialProdBuyActivity request = Robolectric.buildActivity(SpecialProdBuyActivity.class, started(SpecialProdBuyActivity.class)).setup().get();
        request.submitButton.performClick();
        // Submitting an empty form shows the customer-name error first.
        LoginActivityTest.snackbar(request, request.getString(R.string.enter_customername));
        request.customerNameEditText.setText("Lotte Bakker");
        // An address with nothing after the @ is refused with the email message.
        request.customerEmailEditText.setText("lotte@");
        request.submitButton.performClick();
        LoginActivityTest.snackbar(request, request.getString(R.string.enter_email));
        request.customerEmailEditText.setText("lotte@example.com");
        request.customerPhoneEditText.setText("0612345678");
        // Picks position 1 of the store list, which the request carries as store 1001-02.
        pick(request.storeSpinner, 1);
        request.submitButton.performClick();
        waitFor(request::isFinishing);
        // The server holds the request for IC-3002 at the picked store, and the part is also in
        // the cart.
        assertEquals("1001-02", user.specialRequests.get(0).storeNo);
        assertEquals("IC-3002", user.specialRequests.get(0).globalPartNo);
        assertTrue(user.cart.stream().anyMatch(line -> line.partNo.equals("IC-3002")));
    }

    @Test
    public void aServicePartOpensItsServiceForItsCompany() {
        logIn("cora", "secret3");
        home.searchView.setQuery("fryer", true);
        SearchResultFragment list = products.shown(SearchResultFragment.class);
        // Waits for the adapter's specialProducts as well as the adapter itself before tapping the
        // row.
        waitFor(() -> list.adapter != null && ((app.adapters.ProductListAdapter) list.adapter).specialProducts != null);
        row(list.mRecyclerView, 0).findViewById(R.id.add_cart_container).performClick();
        Intent dialog = started(SpecialProdBuyDialogActivity.class);
        SpecialProdBuyDialogActivity service = Robolectric.buildActivity(SpecialProdBuyDialogActivity.class, dialog).setup().get();
        assertTrue(LoginActivityTest.shows(service, "Thermostat fitting service"));
        // The service link is built on the server's own address.
        assertEquals(server.address + "express", service.linkUrl);
        service.findViewById(R.id.submit_btn).performClick();
        // Submitting opens that link and finishes the dialog activity.
        assertEquals(server.address + "express", shadowOf(service).getNextStartedActivity().getDataString());
        assertTrue(service.isFinishing());
    }

    /** A part number typed in the quick order's last row and added. */
    static void type(QuickOrderFragment quick, String partNo) {
        // The input row comes after the last product, at position products.size(); with an empty
        // list that is 0.
        View footer = row(quick.recyclerView, quick.products.size());
        ((EditText) footer.findViewById(R.id.et_quick_order)).setText(partNo);
        footer.findViewById(R.id.submit_btn).performClick();
    }

    @Test
    public void theQuickOrderAddsPartsByNumberAndSendsThemToTheCart() {
        logIn("anna", "secret1");
        home.navigationView.getMenu().performIdentifierAction(R.id.navigation_item_quick_order, 0);
        QuickOrderFragment quick = products.shown(QuickOrderFragment.class);
        // Lower-case input is still added, because the later WS-4001 is refused as a duplicate.
        type(quick, "ws-4001");
        waitFor(() -> quick.products.size() == 1);
        type(quick, "FR-2001");
        waitFor(() -> quick.products.size() == 2);
        type(quick, "WS-4001");
        LoginActivityTest.snackbar(home, home.getString(R.string.part_already_quick_list));
        type(quick, "XX-0000");
        LoginActivityTest.snackbar(home, home.getString(R.string.enter_valid_part_no));
        // Neither the duplicate nor the unknown number was added.
        assertEquals(2, quick.products.size());
        // One qty_add raises row 1 (FR-2001) to quantity 2 before it is sent to the cart.
        row(quick.recyclerView, 1).findViewById(R.id.qty_add).performClick();
        row(quick.recyclerView, 1).findViewById(R.id.add_cart_container).performClick();
        waitFor(() -> user.cart.stream().anyMatch(line -> line.partNo.equals("FR-2001") && line.quantity == 2));
        // Removing row 0 leaves FR-2001 first.
        row(quick.recyclerView, 0).findViewById(R.id.cross_icon).performClick();
        assertEquals("FR-2001", quick.products.get(0).getPartNo());
    }

    @Test
    public void aRolloutProgramListsItsPartsAtTheProgramPrice() throws Exception {
        logIn("anna", "secret1");
        home.rolloutTab.performClick();
        // idle runs the posted tab switch before the rollout fragment is read from the tab's
        // stack.
        idle();
        RecyclerView programs = ((app.ui.fragment.RolloutFragment) HomeActivityTest.top(home, TabType.TAB_ROLLOUT)).recyclerView;
        // its form is downloaded and handed to a PDF viewer through the file provider
        shadowOf(home.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row(programs, 0).findViewById(R.id.btn_form1).performClick();
        Intent[] viewer = new Intent[1];
        // Same polling as started, but matched on ACTION_VIEW because the viewer intent names no
        // component.
        waitFor(() -> {
            Intent next = shadowOf(home).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                viewer[0] = next;
            }
            return viewer[0] != null;
        });
        assertEquals("content", viewer[0].getData().getScheme());
        // The file is read back through the content URI, and its text must contain the form's
        // path.
        assertTrue(new String(home.getContentResolver().openInputStream(viewer[0].getData()).readAllBytes()).contains("/forms/RP-SPRING.pdf"));
        row(programs, 0).findViewById(R.id.item_main_layout).performClick();
        RolloutProductFragment program = products.shown(RolloutProductFragment.class);
        RecyclerView parts = program.recyclerView;
        // This program lists two parts.
        waitFor(() -> parts.getAdapter() != null && parts.getAdapter().getItemCount() == 2);
        // Row 0 shows the program price of €36.0.
        assertTrue(texts(row(parts, 0)).contains("€36.0"));
        row(parts, 1).findViewById(R.id.add_favourite_container).performClick();
        waitFor(() -> user.favourites.contains("FR-2002"));
        row(parts, 0).findViewById(R.id.qty_add).performClick();
        // After one qty_add, the tap on remove_cart_container sends row 0 to the cart with
        // quantity 2.
        row(parts, 0).findViewById(R.id.remove_cart_container).performClick();
        // a line of its own, beside the catalogue's OV-1001
        waitFor(() -> user.cart.stream().anyMatch(line -> line.partNo.equals("OV-1001") && line.rolloutCode.equals("RP-SPRING") && line.quantity == 2));
        row(parts, 0).findViewById(R.id.item_container).performClick();
        assertEquals("OV-1001", products.shown(ProductDetailFragment.class).getArguments().getString("part_number"));
        // the cart shows it at the program price, under the program's label
        home.findViewById(R.id.cart_icon_view).performClick();
        app.ui.fragment.CartFragment cart = products.shown(app.ui.fragment.CartFragment.class);
        waitFor(() -> cart.adapter != null);
        // Cart row 2 holds 36.00 each and 72.00 for quantity 2, with the rollout label.
        assertTrue(texts(row(cart.recyclerView, 2)).containsAll(List.of("€36.00", "€72.00", home.getString(R.string.info_rollout_product))));
    }
}
