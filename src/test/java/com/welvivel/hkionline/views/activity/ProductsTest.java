/*
 * Tests browsing from a HomeActivity logged in as one test user: the catalogue from store area
 * through equipment type and vendor to products, the home grid, new arrivals and best sellers with
 * their sorts, search with a filter and with no match, and the product detail with its links,
 * image, video, related parts and kit. home() logs in through HomeActivityTest. shown waits until
 * the current tab's top fragment has the wanted class, so taps that push a fragment are followed
 * by shown before it is used. row lays a RecyclerView out at a fixed size so its view holders
 * exist. partNos reads the order of parts straight from the adapter.
 */
package com.welvivel.hkionline.views.activity;

import static com.welvivel.hkionline.views.activity.HomeActivityTest.idle;
import static com.welvivel.hkionline.views.activity.HomeActivityTest.top;
import static com.welvivel.hkionline.views.activity.LoginActivityTest.texts;
import static com.welvivel.hkionline.views.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.views.customviews.CustomMediaPlayer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.adapters.ProductListAdapter;
import app.ui.fragment.BestSellingFragment;
import app.ui.fragment.CatalogFragment;
import app.ui.fragment.EquipmentTypeFragment;
import app.ui.fragment.NewArrivalFragment;
import app.ui.fragment.ProductDetailFragment;
import app.ui.fragment.ProductListFragment;
import app.ui.fragment.SearchResultFragment;
import app.ui.fragment.VendorsFragment;
import app.util.TabType;

/** Browsing and finding products from HomeActivity against the shop server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProductsTest {

    /**
     * Set by home() here, and by OrderingTest, which reuses shown with its own activity.
     */
    HomeActivity home;

    @BeforeClass
    public static void startServer() throws Exception {
        HomeActivityTest.startServer();
    }

    @After
    public void uninstall() {
        new LoginActivityTest().uninstall();
    }

    /**
     * Logs in as the same user every time, with a freshly set up HomeActivityTest.
     */
    HomeActivity home() {
        HomeActivityTest test = new HomeActivityTest();
        test.setUp();
        return home = test.logIn("anna", "secret1");
    }

    /** The fragment on top of the current tab, once it is of the given class. */
    @SuppressWarnings("unchecked")
    <T extends Fragment> T shown(Class<T> type) {
        // TabType.valueOf turns the current tab's name into the key top needs. If the class never
        // shows, waitFor fails after 15 s.
        waitFor(() -> type.isInstance(top(home, TabType.valueOf(home.mCurrentTabName))));
        // The shared idle step runs before the fragment is returned.
        idle();
        return (T) top(home, TabType.valueOf(home.mCurrentTabName));
    }

    /** Row i of a list, laid out. */
    static View row(RecyclerView list, int i) {
        // Lays the list out at 1080 by 4000 pixels. Without a layout,
        // findViewHolderForAdapterPosition finds no holder, and a row outside that area gives
        // null, so itemView throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static List<String> partNos(RecyclerView list) {
        List<String> partNos = new ArrayList<>();
        // Reads the adapter's products rather than the views, so the order is that of the last
        // sort and no layout is needed. The cast fails for a list with any other adapter.
        ProductListAdapter adapter = (ProductListAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            partNos.add(adapter.products.get(i).getPartNo());
        }
        return partNos;
    }

    @Test
    public void browseGoesFromStoreAreaThroughTypeAndVendorToProducts() {
        home();
        home.catalogTab.performClick();
        RecyclerView areas = shown(CatalogFragment.class).catalogRecycler;
        // There are three store areas, and the first has two equipment types.
        assertEquals(3, areas.getAdapter().getItemCount());
        row(areas, 0).findViewById(R.id.child_container).performClick();
        RecyclerView types = shown(EquipmentTypeFragment.class).recyclerView;
        assertEquals(2, types.getAdapter().getItemCount());
        // fryers come from two vendors: their list first
        row(types, 1).findViewById(R.id.child_container).performClick();
        RecyclerView vendors = shown(VendorsFragment.class).vendorsRecycler;
        assertEquals(2, vendors.getAdapter().getItemCount());
        row(vendors, 1).findViewById(R.id.child_container).performClick();
        assertEquals(List.of("FR-2002"), partNos(shown(ProductListFragment.class).recyclerView));
        // Catalogue, types, vendors and products make four fragments on the catalogue tab's stack.
        assertEquals(4, home.mStacks.get(TabType.TAB_CATALOG.name()).size());
        // Two backs pop the product list and the vendor list, returning to the types.
        home.onBackPressed();
        home.onBackPressed();
        // ovens come from one vendor: straight to their products
        row(shown(EquipmentTypeFragment.class).recyclerView, 0).findViewById(R.id.child_container).performClick();
        assertEquals(List.of("OV-1001", "OV-1002", "OV-1003", "OV-1004"), partNos(shown(ProductListFragment.class).recyclerView));
    }

    @Test
    public void theHomeGridOpensItsStoreAreaInTheCatalogueTab() {
        home();
        // The grid adapter builds position 1's view by itself. Tapping it switches to the
        // catalogue tab.
        HomeActivityTest.grid(home).getAdapter().getView(1, null, HomeActivityTest.grid(home)).findViewById(R.id.child_container).performClick();
        EquipmentTypeFragment types = shown(EquipmentTypeFragment.class);
        assertEquals(TabType.TAB_CATALOG.name(), home.mCurrentTabName);
        assertEquals("Ice Makers", ((TextView) row(types.recyclerView, 0).findViewById(R.id.equipment_title)).getText().toString());
    }

    @Test
    public void newArrivalsAndBestSellingListAndSort() {
        home();
        home.newArrivalTab.performClick();
        NewArrivalFragment newArrivals = shown(NewArrivalFragment.class);
        waitFor(() -> newArrivals.newArrivalRecyclerView.getAdapter() != null);
        // The order the server sends.
        assertEquals(List.of("OV-1001", "FR-2002", "IC-3001"), partNos(newArrivals.newArrivalRecyclerView));
        newArrivals.sortContainer.performClick();
        assertTrue(newArrivals.sortByChildContainer.isShown());
        newArrivals.sortPriceAsc.performClick();
        // Sorting by price ascending moves FR-2002 to the front.
        assertEquals(List.of("FR-2002", "OV-1001", "IC-3001"), partNos(newArrivals.newArrivalRecyclerView));
        assertEquals(home.getString(R.string.sort_price_asc), newArrivals.sortOrder.getText().toString());
        newArrivals.sortContainer.performClick();
        newArrivals.sortPartDes.performClick();
        // Part number descending sorts by prefix: OV, then IC, then FR.
        assertEquals(List.of("OV-1001", "IC-3001", "FR-2002"), partNos(newArrivals.newArrivalRecyclerView));

        home.bestSellingTab.performClick();
        BestSellingFragment bestSelling = shown(BestSellingFragment.class);
        waitFor(() -> bestSelling.recyclerView.getAdapter() != null);
        assertEquals(List.of("OV-1002", "FR-2001", "WS-4001"), partNos(bestSelling.recyclerView));
        bestSelling.sortContainer.performClick();
        bestSelling.sortDescriptionDes.performClick();
        // Description descending puts WS-4001 first.
        assertEquals(List.of("WS-4001", "OV-1002", "FR-2001"), partNos(bestSelling.recyclerView));
        row(bestSelling.recyclerView, 0).findViewById(R.id.child_container).performClick();
        assertEquals("WS-4001", shown(ProductDetailFragment.class).getArguments().getString("part_number"));
    }

    @Test
    public void searchThenFilterThenNothingFound() {
        home();
        home.searchView.setQuery("fryer", true);
        SearchResultFragment results = shown(SearchResultFragment.class);
        waitFor(() -> results.adapter != null);
        assertEquals(List.of("FR-2001", "FR-2002"), partNos(results.mRecyclerView));

        results.filterContainer.performClick();
        // The filter screen is started for a result. Its intent both builds FiltersActivity and is
        // used to deliver the result back.
        Intent filters = shadowOf(home).getNextStartedActivityForResult().intent;
        FiltersActivity filter = Robolectric.buildActivity(FiltersActivity.class, filters).setup().get();
        // the filters load behind a progress dialog
        HomeActivityTest.loaded();
        filter.manufacturerButton.performClick();
        waitFor(() -> filter.manufacturerRecyclerView.getAdapter() != null && filter.manufacturerRecyclerView.getAdapter().getItemCount() == 3);
        // Checks manufacturer row 1 of the three.
        row(filter.manufacturerRecyclerView, 1).findViewById(R.id.checkbok_container).performClick();
        filter.findViewById(R.id.btn_apply).performClick();
        assertTrue(filter.isFinishing());
        // Robolectric does not pass a result between activities built on their own, so it is
        // handed to home here with the same intent.
        shadowOf(home).receiveResult(filters, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        waitFor(() -> partNos(results.mRecyclerView).equals(List.of("FR-2002")));

        // A new query goes to the same results fragment, which shows its empty text when nothing
        // matches.
        home.searchView.setQuery("teapot", true);
        waitFor(() -> results.emptyText.isShown());
        assertTrue(texts(results.getView()).contains(home.getString(R.string.no_record_search_msg)));
    }

    @Test
    public void productDetailShowsItsDataPartsKitAndOpensRelatedImageVideoAndDocuments() {
        home();
        home.newArrivalTab.performClick();
        NewArrivalFragment newArrivals = shown(NewArrivalFragment.class);
        waitFor(() -> newArrivals.newArrivalRecyclerView.getAdapter() != null);
        row(newArrivals.newArrivalRecyclerView, 0).findViewById(R.id.child_container).performClick();
        ProductDetailFragment detail = shown(ProductDetailFragment.class);
        // productDetail is non-null once the detail has loaded, and the views are read after that.
        waitFor(() -> detail.productDetail != null);
        assertEquals("Oven Door Gasket", detail.productName.getText().toString());
        assertEquals("OV-1001", detail.partNumber.getText().toString());
        assertEquals("Norden Thermal", detail.manufacturer.getText().toString());
        assertEquals(1, detail.detailRecycler.getAdapter().getItemCount());
        // This part has no kit, so its kit section is gone.
        assertTrue(detail.productKitOuterLayout.getVisibility() == View.GONE);

        String specSheet = HomeActivityTest.server.address + "docs/OV-1001-spec.pdf";
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = viewer.activityInfo.name = "viewer";
        // Registered so the package manager has an activity for the spec sheet's ACTION_VIEW
        // intent.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(specSheet)), viewer);
        detail.specSheetLink.performClick();
        assertEquals(specSheet, shadowOf(home).getNextStartedActivity().getDataString());
        detail.productImage.performClick();
        Intent image = shadowOf(home).getNextStartedActivity();
        assertEquals(LargeImageActivity.class.getName(), image.getComponent().getClassName());
        // Only built, to check that the image screen sets up from the intent.
        Robolectric.buildActivity(LargeImageActivity.class, image).setup();
        detail.videoText.performClick();
        Intent video = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivityTest.server.address + "media/OV-1001.mp4", video.getStringExtra("videoUrl"));
        // a tap shows the player's controls, whose button plays and pauses
        CustomMediaPlayer.PlaceholderFragment player = (CustomMediaPlayer.PlaceholderFragment) Robolectric.buildActivity(VideoActivity.class, video).setup().get().getFragmentManager().findFragmentById(R.id.container);
        // A single down event at 5,5 is enough to show the controls.
        player.getView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(player.controller.isShown());
        // The first tap plays and the second pauses.
        player.controller.pauseButton.performClick();
        assertTrue(player.videoView.isPlaying());
        player.controller.pauseButton.performClick();
        assertFalse(player.videoView.isPlaying());

        detail.rootView.findViewById(R.id.related_item_outer_layout).performClick();
        // Related parts open as a product list in the same tab.
        assertEquals(List.of("OV-1002", "FR-2002"), partNos(shown(ProductListFragment.class).recyclerView));
        // Read with top instead of shown, because the list was already confirmed on top.
        row(((ProductListFragment) top(home, TabType.TAB_NEW_ARRIVAL)).recyclerView, 0).findViewById(R.id.child_container).performClick();
        ProductDetailFragment motor = shown(ProductDetailFragment.class);
        waitFor(() -> motor.productDetail != null);
        // This part has a kit, so its section shows with one entry.
        assertTrue(motor.productKitOuterLayout.isShown());
        assertEquals(1, ((ListView) motor.kitListView).getAdapter().getCount());
    }
}
