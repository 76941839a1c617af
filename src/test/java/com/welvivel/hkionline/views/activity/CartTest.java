/*
 * Checks adding parts to the cart, the cart screen and favourites from the home screen. Assertions
 * read the logged-in user's cart on the test shop server through cart(), which gives one "part
 * xqty" string per line in server order, and they read the cart and favourite counts in the home
 * toolbar. From the assertions, each test starts with two cart lines, OV-1001 x2 at 42.50 each and
 * FR-2002 x1 at 38.00, and one favourite, OV-1002. Parts with mandatory items go through
 * MandatoryActivity, which the tests build by hand from the intent that home starts.
 */
package com.welvivel.hkionline.views.activity;

import static com.welvivel.hkionline.views.activity.HomeActivityTest.idle;
import static com.welvivel.hkionline.views.activity.LoginActivityTest.texts;
import static com.welvivel.hkionline.views.activity.LoginActivityTest.waitFor;
import static com.welvivel.hkionline.views.activity.ProductsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.views.fragments.OptionsFragment;
import com.welvivel.hkionline.views.fragments.RecommendedItemsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.stream.Collectors;

import app.ui.fragment.BestSellingFragment;
import app.ui.fragment.CartFragment;
import app.ui.fragment.FavoriteFragment;
import app.ui.fragment.NewArrivalFragment;
import app.ui.fragment.ProductDetailFragment;
import app.ui.fragment.SearchResultFragment;
import shop.ShopServer;

/** Adding to the cart, the cart and favourites, from HomeActivity against the shop server stand-in. */
public class CartTest extends AnnaShopTest {

    /**
     * Formats each server cart line as part number and quantity, so a whole cart can be compared
     * with one list equality.
     */
    List<String> cart() {
        return anna.cart.stream().map(line -> line.partNo + " x" + line.quantity).collect(Collectors.toList());
    }

    /**
     * Opens the new arrivals tab and waits until its list has its adapter, returning the list.
     */
    RecyclerView newArrivals() {
        home.newArrivalTab.performClick();
        NewArrivalFragment list = products.shown(NewArrivalFragment.class);
        waitFor(() -> list.newArrivalRecyclerView.getAdapter() != null);
        return list.newArrivalRecyclerView;
    }

    /** The next MandatoryActivity started for its result. */
    Intent steps() {
        // A one-element array lets the lambda hand the intent out; each poll takes the next
        // started-for-result intent off the shadow's queue, so intents for other activities are
        // passed over and dropped.
        Intent[] started = new Intent[1];
        waitFor(() -> {
            ShadowActivity.IntentForResult next = shadowOf(home).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent().getClassName().equals(MandatoryActivity.class.getName())) {
                started[0] = next.intent;
            }
            return started[0] != null;
        });
        return started[0];
    }

    @Test
    public void aPartWithoutRelationsGoesStraightToTheCart() {
        // Row 2 is IC-3001, which has no related parts: a single line is added and the count goes
        // from 2 to 3, though the relations are still looked up first.
        row(newArrivals(), 2).findViewById(R.id.add_cart_container).performClick();
        waitFor(() -> cart().contains("IC-3001 x1"));
        waitFor(() -> "3".equals(home.cartCountText.getText().toString()));
        assertTrue(server.requests.contains("users/GetRelationDataOfPartNo"));
    }

    @Test
    public void aPartWithMandatoryItemsGoesThroughItsStepsThenOpensTheCart() {
        home.bestSellingTab.performClick();
        BestSellingFragment list = products.shown(BestSellingFragment.class);
        waitFor(() -> list.recyclerView.getAdapter() != null);
        row(list.recyclerView, 0).findViewById(R.id.add_cart_container).performClick();
        // This part first needs a non-returnable confirmation before its steps start.
        AlertDialog nonReturnable = HomeActivityTest.alert();
        assertTrue(texts(nonReturnable.getWindow().getDecorView()).contains(home.getString(R.string.non_returnable_alert)));
        nonReturnable.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent started = steps();
        // The shadow only records the start, so the steps activity is built from the recorded
        // intent.
        MandatoryActivity steps = Robolectric.buildActivity(MandatoryActivity.class, started).setup().get();
        assertEquals(3, steps.tabs.size());
        steps.btnSelectMandatoryOptions.performClick();
        idle();
        OptionsFragment options = (OptionsFragment) steps.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Picks child 1 of the first option group before moving on to the recommended items step.
        check(options.expandableListView, 1);
        steps.btnSelectMandatoryOptions.performClick();
        idle();
        RecommendedItemsFragment recommended = (RecommendedItemsFragment) steps.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // the motor, its gasket and the chosen guard; the basket is only recommended
        assertEquals("€" + String.format(" %.2f", 318 + 42.5 + 15.5), recommended.totalAmountTextView.getText().toString());
        steps.btnViewCart.performClick();
        waitFor(steps::isFinishing);
        // The two original lines stay, followed by the motor, its gasket and the guard.
        assertEquals(List.of("OV-1001 x2", "FR-2002 x1", "OV-1002 x1", "OV-1001 x1", "OV-1004 x1"), cart());
        // The steps activity's result is handed back to home by hand, which then opens the cart;
        // its five server lines show as three rows, and the toolbar counts five.
        shadowOf(home).receiveResult(started, Activity.RESULT_OK, shadowOf(steps).getResultIntent());
        CartFragment cart = products.shown(CartFragment.class);
        waitFor(() -> cart.adapter != null && cart.adapter.getItemCount() == 3);
        assertEquals("5", home.cartCountText.getText().toString());
    }

    /** Checks child i of the first group of a step's list, as a tap on it does. */
    static void check(ExpandableListView list, int child) {
        // Turns group 0, child i into the list's flat position and clicks it with a freshly made
        // child view, which is how the list reports a tap.
        int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, child));
        list.performItemClick(list.getExpandableListAdapter().getChildView(0, child, false, null, list), position, 0);
    }

    @Test
    public void refusedConfirmationsAddNothing() {
        home.bestSellingTab.performClick();
        BestSellingFragment list = products.shown(BestSellingFragment.class);
        waitFor(() -> list.recyclerView.getAdapter() != null);
        row(list.recyclerView, 0).findViewById(R.id.add_cart_container).performClick();
        // Refusing the non-returnable confirmation stops that part from being added.
        HomeActivityTest.alert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // over the price limit the country sets: only told, never added
        home.searchView.setQuery("drum", true);
        SearchResultFragment results = products.shown(SearchResultFragment.class);
        waitFor(() -> results.adapter != null);
        row(results.mRecyclerView, 0).findViewById(R.id.add_cart_container).performClick();
        AlertDialog tooDear = HomeActivityTest.alert();
        assertTrue(texts(tooDear.getWindow().getDecorView()).contains(home.getString(R.string.prod_max_limit_message)));
        tooDear.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Neither refusal added anything, and neither reached the relations lookup.
        assertEquals(2, anna.cart.size());
        assertFalse(server.requests.contains("users/GetRelationDataOfPartNo"));
    }

    @Test
    public void theCartChangesQuantitiesShowsTheMaximumAndRemoves() {
        home.findViewById(R.id.cart_icon_view).performClick();
        CartFragment cart = products.shown(CartFragment.class);
        waitFor(() -> cart.adapter != null);
        // The title shows the number of lines, and the total is 2 * 42.50 + 38.00 = 123.00.
        assertEquals(home.getString(R.string.my_cart) + "(2)", cart.cartTxt.getText().toString());
        assertEquals("€123.00", cart.totalTxt.getText().toString());
        // Adding one FR-2002 raises the total by 38.00 to 161.00; the cart fragment is replaced
        // after the change, so it is looked up again.
        row(cart.recyclerView, 1).findViewById(R.id.qty_add).performClick();
        waitFor(() -> cart().contains("FR-2002 x2"));
        CartFragment reloaded = products.shown(CartFragment.class);
        waitFor(() -> reloaded.adapter != null && "€161.00".equals(reloaded.totalTxt.getText().toString()));
        // past the part's maximum of 3: the line is flagged with its limit
        row(reloaded.recyclerView, 1).findViewById(R.id.qty_add).performClick();
        row(reloaded.recyclerView, 1).findViewById(R.id.qty_add).performClick();
        waitFor(() -> cart().contains("FR-2002 x4"));
        waitFor(() -> reloaded.primaryProducts.stream().anyMatch(p -> p.isShowError() && p.getMaxQuantity() == 3));

        CartFragment last = products.shown(CartFragment.class);
        waitFor(() -> last.adapter != null);
        // checkout stops on the line past its maximum, which says why
        last.checkoutButton.performClick();
        // After checkout the flagged row shows both the server's limit message and the app's
        // maximum quantity text.
        HomeActivityTest.loaded();
        assertTrue(texts(row(last.recyclerView, 1)).containsAll(List.of("At most 3 can be ordered.", home.getString(R.string.max_quantity_txt, 3))));
        // Removing row 0, OV-1001, leaves the FR-2002 line alone, and the count drops to 1.
        row(last.recyclerView, 0).findViewById(R.id.remove_cart).performClick();
        waitFor(() -> cart().equals(List.of("FR-2002 x4")));
        waitFor(() -> "1".equals(home.cartCountText.getText().toString()));
        // Tapping the row opens the detail for that part number.
        row(last.recyclerView, 0).findViewById(R.id.child_container).performClick();
        assertEquals("FR-2002", products.shown(ProductDetailFragment.class).getArguments().getString("part_number"));
    }

    /** Two lines changed within the half second each change waits: both go. */
    @Test
    public void twoLinesChangedTogetherBothGo() {
        home.findViewById(R.id.cart_icon_view).performClick();
        CartFragment cart = products.shown(CartFragment.class);
        waitFor(() -> cart.adapter != null);
        // Row 0 goes from 2 to 1 OV-1001, that is 42.50, and row 1 from 1 to 2 FR-2002, that is
        // 76.00, both before either change reaches the server.
        row(cart.recyclerView, 0).findViewById(R.id.qty_subtract).performClick();
        row(cart.recyclerView, 1).findViewById(R.id.qty_add).performClick();
        // each row's total follows its new count at once
        assertTrue(texts(row(cart.recyclerView, 0)).contains("€42.50"));
        assertTrue(texts(row(cart.recyclerView, 1)).contains("€76.00"));
        waitFor(() -> cart().equals(List.of("OV-1001 x1", "FR-2002 x2")));
    }

    @Test
    public void aLineWithItsRelationsAsksBeforeRemovalAndCanBeEdited() {
        // Replaces the cart with a motor line and a gasket tied to it through primaryCartId 900
        // with product type 1.
        ShopServer.CartLine motor = new ShopServer.CartLine();
        motor.cartId = 900;
        motor.partNo = "OV-1002";
        motor.quantity = 1;
        ShopServer.CartLine gasket = new ShopServer.CartLine();
        gasket.cartId = 901;
        gasket.primaryCartId = 900;
        gasket.productTypeId = 1;
        gasket.partNo = "OV-1001";
        gasket.quantity = 1;
        anna.cart.clear();
        anna.cart.add(motor);
        anna.cart.add(gasket);
        home.findViewById(R.id.cart_icon_view).performClick();
        CartFragment cart = products.shown(CartFragment.class);
        waitFor(() -> cart.adapter != null);
        // Editing the motor opens the steps with isEdit set and the motor's cart id 900.
        row(cart.recyclerView, 0).findViewById(R.id.editIV).performClick();
        Intent edit = steps();
        assertTrue(edit.getBooleanExtra("isEdit", false));
        MandatoryActivity steps = Robolectric.buildActivity(MandatoryActivity.class, edit).setup().get();
        assertEquals("900", steps.cartResponse.getResponseData().getCid());

        // Removing the motor asks first, and confirming removes the gasket with it, emptying the
        // cart.
        row(cart.recyclerView, 0).findViewById(R.id.remove_cart).performClick();
        AlertDialog ask = HomeActivityTest.alert();
        assertTrue(texts(ask.getWindow().getDecorView()).contains(home.getString(R.string.delete_primary_product)));
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> anna.cart.isEmpty());
        waitFor(() -> cart.emptyTxt.isShown());
    }

    @Test
    public void theDetailScreenAddsToTheCartAndTheFavourites() {
        row(newArrivals(), 2).findViewById(R.id.child_container).performClick();
        ProductDetailFragment detail = products.shown(ProductDetailFragment.class);
        waitFor(() -> detail.productDetail != null);
        // Raising the quantity before adding makes the line IC-3001 x2.
        detail.rootView.findViewById(R.id.qty_add).performClick();
        detail.rootView.findViewById(R.id.add_cart).performClick();
        waitFor(() -> cart().contains("IC-3001 x2"));
        detail.favouriteIcon.performClick();
        waitFor(() -> anna.favourites.contains("IC-3001"));
        // shown as a favourite, a second tap takes it out again
        waitFor(() -> detail.isFavourite);
        detail.favouriteIcon.performClick();
        waitFor(() -> !anna.favourites.contains("IC-3001"));
    }

    @Test
    public void favouritesAreAddedListedAndRemoved() {
        RecyclerView list = newArrivals();
        // Row 0 is OV-1001; favouriting it lists it before the existing OV-1002, and the count
        // goes from 1 to 2.
        row(list, 0).findViewById(R.id.add_favourite_container).performClick();
        waitFor(() -> anna.favourites.contains("OV-1001"));
        waitFor(() -> "2".equals(home.favoriteCountText.getText().toString()));
        home.findViewById(R.id.favorite_icon_view).performClick();
        FavoriteFragment favourites = products.shown(FavoriteFragment.class);
        waitFor(() -> favourites.adapter != null);
        assertEquals(List.of("OV-1001", "OV-1002"), ProductsTest.partNos(favourites.favouriteRecycler));
        // Row 1 is OV-1002, so only OV-1001 remains and the count drops back to 1.
        row(favourites.favouriteRecycler, 1).findViewById(R.id.add_favourite_container).performClick();
        waitFor(() -> anna.favourites.equals(List.of("OV-1001")));
        waitFor(() -> "1".equals(home.favoriteCountText.getText().toString()));
    }
}
