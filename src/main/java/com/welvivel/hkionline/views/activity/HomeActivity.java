/*
 * Runs the main shopping screen as seven tab containers. Each container is backed by its own stack
 * of fragments in mStacks, keyed by a TabType name. Taps in the header, tab strip and drawer reach
 * onClick, which calls selectTabByCode; that builds a root fragment and hands it to switchToTab.
 * switchToTab either seeds an empty stack through addFragmentToTab or trims an existing stack to
 * its root and shows it with selectTab. Cart, favorites, order search and search results open in
 * the mixed tab through navigateTo, which records previousTab so onBackPressed can return there.
 * Every add, pop or reselection ends by calling handle on the top fragment, so every stacked
 * fragment must implement ActionHandler.
 */
package com.welvivel.hkionline.views.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.network.RetrofitClient;
import app.callbacks.ActionHandler;
import app.util.TabType;
import app.util.AppUtils;
import app.prefs.PrefsHelper;
import app.ui.listeners.ActionDialogListener;
import app.ui.listeners.AlphanumericInputFilter;
import app.ui.listeners.BottomUpAnimationEndListener;
import app.ui.listeners.BottomUpAnimationListener;
import app.ui.listeners.DismissDialogListener;
import app.ui.listeners.DrawerToggle;
import app.ui.listeners.NavigationItemListener;
import app.ui.listeners.SearchQueryListener;
import app.ui.listeners.WarrantyInformationCallback;
import app.ui.fragment.BaseHomeFragment;
import app.ui.fragment.BestSellingFragment;
import app.ui.fragment.CartFragment;
import app.ui.fragment.CatalogFragment;
import app.ui.fragment.FavoriteFragment;
import app.ui.fragment.HomeFragment;
import app.ui.fragment.NewArrivalFragment;
import app.ui.fragment.OrderSearchFragment;
import app.ui.fragment.RolloutFragment;
import app.ui.fragment.SearchResultFragment;
import app.ui.fragment.SupportFragment;
import app.chat.ChatType;
import app.chat.LiveChatSdk;
import chat.ui.ChatHelper;
import app.chat.util.ChatState;
import app.lanlanix.core.LanlaNixInitializer;

import com.google.android.material.navigation.NavigationView;
import com.welvivel.hkionline.MainControllerApplication;
import com.welvivel.hkionline.R;
import com.welvivel.hkionline.api.ApiRequest;
import com.welvivel.hkionline.views.customviews.CustomTextView;
import com.uxcam.UXCam;

import java.util.HashMap;
import java.util.Locale;
import java.util.Stack;

/**
 * mCurrentTabName, currentTabCode and mStacks must stay in step. selectTab and addFragmentToTab
 * update the name, while selectTabByCode, setTabWithFragment and navigateTo update the code.
 */
public class HomeActivity extends BaseActivity {

    /**
     * Tab strip that setHeaderVisibility can show or hide as a whole.
     */
    public LinearLayout tabsLayout;
    /**
     * Badges over the cart and favorite icons, refreshed by updateCartCount and
     * updateFavoriteCount, which hide them at zero.
     */
    public CustomTextView cartCountText, favoriteCountText;
    /**
     * Static, so every instance shares it and each onCreate overwrites it; it anchors the snackbar
     * shown after a language change.
     */
    public static LinearLayout homeMainLayout;

    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    /**
     * setSelectedTab only reads this, unchecking it when a tab label gets highlighted.
     */
    public MenuItem selectedMenuItem;
    public ImageView drawerMenuButton, backButton;
    public RelativeLayout searchIconLayout;
    public LinearLayout homeTabLayout;
    public CustomTextView catalogTab;
    public CustomTextView newArrivalTab;
    public CustomTextView bestSellingTab;
    public CustomTextView rolloutTab;
    public CustomTextView helpTab;
    public CustomTextView mixedTab;
    /**
     * One frame per tab that addFragmentToTab fills and animateContainer makes visible.
     */
    public View homeContainer, catalogContainer, newArrivalContainer, bestSellingContainer, rolloutContainer, helpContainer, mixedContainer, tabContainer;
    /**
     * Fragment history per tab, keyed by TabType name. The last element is the fragment on show in
     * that tab and element 0 is its root.
     */
    public HashMap<String, Stack<Fragment>> mStacks;

    /**
     * Starts at home, so the first home add in onCreate counts as no tab change and the home
     * container is not animated then.
     */
    public String mCurrentTabName = TabType.TAB_HOME.name();
    /**
     * Starts at -1, so the first selection passes the guard in selectTabByCode that ignores a
     * repeated code.
     */
    public int currentTabCode = -1;

    // Search Views
    public SearchView searchView;
    public LinearLayout searchBarLayout;

    /**
     * The regular tab that was current when navigateTo left it for the mixed tab; onBackPressed
     * reselects it after popping the last mixed screen. Moving between mixed screens does not
     * change it.
     */
    public String previousTab;
    public ProgressDialog progressDialog;
    /**
     * Read from the launching intent in onCreate; true applies the saved locale and shows a
     * confirmation snackbar.
     */
    public boolean isLangChanged = false;



    /**
     * Switches to the given tab, adding the fragment when the tab is still empty.
     *
     * @param tabIdentifier name of the target tab
     * @param tag           tag of the fragment to add
     */
    public void switchToTab(String tabIdentifier, Fragment fragment, boolean withAnimation, boolean shouldRemoveCurrentFragment, String tag) {

        // Any null argument makes the call a no-op. tabIdentifier must also be a key of mStacks,
        // because its stack is read below without a check.
        if (tabIdentifier == null || fragment == null || tag == null) {
            return;
        }
        // An empty stack means the tab has never been shown or was cleared by navigateTo. The
        // clear call then removes nothing. TOP_BOTTOM matches neither direction that
        // addFragmentToTab animates, so the fragment is added without custom transitions.
        if (mStacks.get(tabIdentifier).size() == 0) {
            /*
             * First time this tab is selected.. So add first fragment of that tab.
             */
            clearTabStack(tabIdentifier);
            addFragmentToTab(tabIdentifier, fragment, withAnimation, shouldRemoveCurrentFragment, tag, AppUtils.Direction.TOP_BOTTOM);
        } else {
            AppUtils.hideKeyboard(this);

            /*
             * The target tab already holds fragments: keep only its root fragment
             * (except for the mixed tab) and show it.
             */

            if (mCurrentTabName.equals(tabIdentifier)) {
                // Reselecting the tab already current does nothing: the given fragment is dropped
                // and the stack is left as it is.
                return;
            }

            // The mixed tab keeps its whole history, while every other tab is cut back to its
            // root, so reopening a tab lands on its first screen.
            if (!tabIdentifier.equals(TabType.TAB_MIXED.name())) {

                if (mStacks.get(tabIdentifier).size() > 1) {
                    // Runs size - 1 times. A stack of 4 loses its top three fragments in three
                    // separate remove transactions and keeps its root. The fragment passed in is
                    // not pushed in this branch.
                    for (int i = mStacks.get(tabIdentifier).size(); i > 1; i--) {
                        Fragment fragmentToRemove = mStacks.get(tabIdentifier).elementAt(mStacks.get(tabIdentifier).size() - 1);
                        mStacks.get(tabIdentifier).pop();
                        FragmentManager manager = getSupportFragmentManager();
                        FragmentTransaction ft = manager.beginTransaction();
                        ft.remove(fragmentToRemove);
                        ft.commit();
                    }
                }
            }
            // Here the passed fragment matters only for its arguments, which selectTab may forward
            // to the tab's root fragment.
            selectTab(tabIdentifier, false, fragment);
        }
    }

    /**
     * Shows a tab whose stack is already filled. It reveals the tab's container, highlights its
     * label, makes it current and notifies its top fragment. When the tab holds only its root, it
     * also resets that root's list and settings.
     */
    public final void selectTab(String tabIdentifier, boolean pushRightLeftAnimation, Fragment fragment) {
        CustomTextView tabTextView = null;
        // Unknown identifiers leave the tab highlight unchanged
        boolean isKnownTab = true;
        // Home has no label in the tab strip, so null goes to setSelectedTab, which then checks
        // the drawer's home item instead.
        if (tabIdentifier.equals(TabType.TAB_HOME.name())) {
            tabTextView = null;
            animateContainer(homeContainer, pushRightLeftAnimation);

        } else if (tabIdentifier.equals(TabType.TAB_CATALOG.name())) {
            tabTextView = catalogTab;
            animateContainer(catalogContainer, pushRightLeftAnimation);

        } else if (tabIdentifier.equals(TabType.TAB_NEW_ARRIVAL.name())) {
            tabTextView = newArrivalTab;
            animateContainer(newArrivalContainer, pushRightLeftAnimation);

        } else if (tabIdentifier.equals(TabType.TAB_BEST_SELLING.name())) {
            tabTextView = bestSellingTab;
            animateContainer(bestSellingContainer, pushRightLeftAnimation);

        } else if (tabIdentifier.equals(TabType.TAB_ROLLOUT.name())) {
            tabTextView = rolloutTab;
            animateContainer(rolloutContainer, pushRightLeftAnimation);

        } else if (tabIdentifier.equals(TabType.TAB_HELP.name())) {
            tabTextView = helpTab;
            animateContainer(helpContainer, pushRightLeftAnimation);

        } else if (tabIdentifier.equals(TabType.TAB_MIXED.name())) {
            tabTextView = mixedTab;
            animateContainer(mixedContainer, pushRightLeftAnimation);
        } else {
            isKnownTab = false;
        }
        // Unknown names skip the highlight, but mCurrentTabName is still set, so the name must be
        // a key of mStacks for the reads that follow.
        if (isKnownTab) {
            setSelectedTab(tabTextView);
        }
        mCurrentTabName = tabIdentifier;
        // Notify the fragment on top of the current tab's stack.
        if (mStacks.get(mCurrentTabName).size() > 0) {
            ((ActionHandler) mStacks.get(mCurrentTabName).elementAt(mStacks.get(mCurrentTabName).size() - 1)).handle(this,
                    mStacks.get(mCurrentTabName).elementAt(mStacks.get(mCurrentTabName).size() - 1).getTag());
        }

        // If the tab holds a single fragment, reset its list position and settings.
        if (mStacks.get(mCurrentTabName).size() == 1) {
            // The root's tag picks the reset; the home and help tags match no case and get none.
            switch (mStacks.get(mCurrentTabName).elementAt(0).getTag()) {

                // New arrivals: scroll to the top, close the sort panel and its backdrop, reload
                // through the presenter, show the placeholder sort label and clear the marker
                // drawable from the last chosen sort option.
                case "newArrivalFragmentTag": {
                    NewArrivalFragment newArrivalFragment = (NewArrivalFragment) mStacks.get(mCurrentTabName).elementAt(0);
                    if (newArrivalFragment.newArrivalRecyclerView != null) {
                        newArrivalFragment.newArrivalRecyclerView.scrollToPosition(0);
                    }
                    newArrivalFragment.sortByChildContainer.setVisibility(View.GONE);
                    newArrivalFragment.bgTransparent.setVisibility(View.GONE);
                    newArrivalFragment.presenter.loadNewArrivals();
                    if (newArrivalFragment.sortOrder != null)
                        newArrivalFragment.sortOrder.setText(newArrivalFragment.getResources().getString(R.string.select));

                    if (newArrivalFragment.selectedSortView != null)
                        newArrivalFragment.selectedSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                    break;
                }

                // Best selling gets the same reset as new arrivals, reloading through
                // loadBestSelling.
                case "bestSellingFragmentTag": {
                    BestSellingFragment bestSellingFragment = (BestSellingFragment) mStacks.get(mCurrentTabName).elementAt(0);
                    if (bestSellingFragment.recyclerView != null) {
                        bestSellingFragment.recyclerView.scrollToPosition(0);
                    }
                    bestSellingFragment.sortByChildContainer.setVisibility(View.GONE);
                    bestSellingFragment.bgTransparent.setVisibility(View.GONE);
                    bestSellingFragment.presenter.loadBestSelling();
                    if (bestSellingFragment.sortOrder != null)
                        bestSellingFragment.sortOrder.setText(bestSellingFragment.getResources().getString(R.string.select));

                    if (bestSellingFragment.selectedSortView != null)
                        bestSellingFragment.selectedSortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);


                    break;
                }

                // Rollout scrolls to the top. If the incoming fragment carries rollout_program_id,
                // as one built for setTabWithFragment can, the existing root switches to that
                // program instead of a new fragment being pushed.
                case "rolloutFragmentTag": {
                    RolloutFragment rolloutFragment = (RolloutFragment) mStacks.get(mCurrentTabName).elementAt(0);
                    if (rolloutFragment.recyclerView != null) {
                        rolloutFragment.recyclerView.scrollToPosition(0);
                    }
                    if (fragment != null && fragment.getArguments() != null && fragment.getArguments().containsKey("rollout_program_id")) {
                        rolloutFragment.setRolloutProgram(fragment.getArguments().getString("rollout_program_id"));
                    }
                    break;
                }
                // Catalog scrolls up as well. Given a store_area_code argument, the existing root
                // loads that area.
                case "catalogFragmentTag": {
                    CatalogFragment catalogFragment = (CatalogFragment) mStacks.get(mCurrentTabName).elementAt(0);
                    if (catalogFragment.catalogRecycler != null) {
                        catalogFragment.catalogRecycler.scrollToPosition(0);
                    }

                    if (fragment != null && fragment.getArguments() != null && fragment.getArguments().containsKey("store_area_code")) {
                        catalogFragment.loadStoreArea(fragment.getArguments().getString("store_area_code"));
                    }
                    break;
                }


            }
        }

    }

    /**
     * Moves the highlight between tab labels and keeps the drawer's home item in step; null stands
     * for home.
     */
    public final void setSelectedTab(CustomTextView tabTextView) {
        // Nothing changes when the same label, compared by view id, is requested again, or when
        // home is requested while home is already showing.
        if ((tabTextView != null && currentTab != null && tabTextView.getId() == currentTab.getId())
                || (tabTextView == null && currentTab == null)) {
            return;
        }

        // The old label and its icons go back to white.
        if (currentTab != null) {
            currentTab.setTextColor(getResources().getColor(R.color.white));
            tintCompoundDrawables(currentTab, R.color.white);
        }
        MenuItem menuItem;
        boolean isChecked = false;
        // A real tab gets the selected color, and both the remembered drawer item and the home
        // item are unchecked.
        if (tabTextView != null) {
            tabTextView.setTextColor(getResources().getColor(R.color.navigation_item_selected_color));
            tintCompoundDrawables(tabTextView, R.color.navigation_item_selected_color);
            if (selectedMenuItem != null) {
                selectedMenuItem.setChecked(false);
            }
            menuItem = navigationView.getMenu().findItem(R.id.navigation_item_home);
        } else {
            // Choosing home also empties the search box without submitting a query.
            searchView.setQuery("", false);
            menuItem = navigationView.getMenu().findItem(R.id.navigation_item_home);
            isChecked = true;
        }
        menuItem.setChecked(isChecked);
        // Stored last so the next call compares against the newly highlighted label.
        currentTab = tabTextView;
    }

    /**
     * The highlighted label, or null while home is shown; only setSelectedTab reads and replaces
     * it.
     */
    public CustomTextView currentTab;

    @Override
    public void onClick(View view) {

        // Chat is switched off on every click; the help tab turns it back on after this call.
        updateChatVisibility(false);

        switch (view.getId()) {

            case R.id.header_btn_back: {
                onBackPressed();
                break;
            }

            case R.id.header_btn_drawer_menu: {
                drawerLayout.openDrawer(navigationView);
                break;
            }

            case R.id.header_search_icon_rl: {
                toggleSearchBar();
                break;
            }

            // close_icon sits in the drawer header inflated in onCreate.
            case R.id.close_icon: {
                drawerLayout.closeDrawer(navigationView);
                break;
            }

            // Tab labels go through selectTabByCode, which ignores a tap when that tab's code is
            // already current.
            case R.id.tab_catalog:
                selectTabByCode(TabType.TAB_CATALOG.getCode());
                break;

            case R.id.tab_new_arrival:
                selectTabByCode(TabType.TAB_NEW_ARRIVAL.getCode());
                break;

            case R.id.tab_best_selling:
                selectTabByCode(TabType.TAB_BEST_SELLING.getCode());
                break;

            case R.id.tab_rollout:
                selectTabByCode(TabType.TAB_ROLLOUT.getCode());
                break;

            case R.id.tab_help:
                updateChatVisibility(true);
                selectTabByCode(TabType.TAB_HELP.getCode());
                break;

            // The home area of the header maps to the home tab.
            case R.id.hk_home_ll:
                selectTabByCode(TabType.TAB_HOME.getCode());
                break;

            case R.id.cart_icon_view:
                openCart();
                break;

            // Favorites open in the mixed tab unless they are already the top fragment, so a
            // second tap does nothing. The current stack must not be empty, since its top is read
            // directly.
            case R.id.favorite_icon_view: {
                if (!mStacks.get(mCurrentTabName).elementAt(mStacks.get(mCurrentTabName).size() - 1).getTag().equals("myFavoriteFragmentTag")) {
                    navigateTo(TabType.TAB_MIXED.name(), new FavoriteFragment(), true, true, "myFavoriteFragmentTag", AppUtils.Direction.LEFT_RIGHT);
                }
            }

        }
    }

    /**
     * Acts only when the chat preference flag is stored as true. show enables or disables the chat
     * features, and sync starts only when showing. The chat language follows the app's selected
     * language code. ChatState.enabled is set true in both cases. A ClassNotFoundException from
     * this setup is caught and printed.
     */
    public final void updateChatVisibility(Boolean show) {
        if (PrefsHelper.getInstance().getPrefs(this).getBoolean("show_zoho_chat", false)) {
            try {
                LanlaNixInitializer.setEnabled(show);
                LiveChatSdk.ChatSettings.setChatEnabledFor(ChatType.CHAT, show);
                ChatState.enabled = true;
                if (show) ChatHelper.startSyncIfEnabled();
                LiveChatSdk.ChatSettings.language = AppUtils.toLanguageCode(AppUtils.getSelectedLanguageCode());
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens a new CartFragment in the mixed tab. If a cart is already on top, it is still
     * replaced: navigateTo clears the mixed stack and so removes the old instance.
     */
    public final void openCart() {
        if (!mStacks.get(mCurrentTabName).elementAt(mStacks.get(mCurrentTabName).size() - 1).getTag().equals("cartFragmentTag")) {
            navigateTo(TabType.TAB_MIXED.name(), new CartFragment(), true, true, "cartFragmentTag", AppUtils.Direction.LEFT_RIGHT);
        } else {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            ft.remove(mStacks.get(mCurrentTabName).elementAt(mStacks.get(mCurrentTabName).size() - 1));
            navigateTo(TabType.TAB_MIXED.name(), new CartFragment(), true, true, "cartFragmentTag", AppUtils.Direction.LEFT_RIGHT);
        }
    }

    /**
     * Opens order search in the mixed tab unless it is already the top fragment.
     */
    public void openOrderSearch() {
        if (!mStacks.get(mCurrentTabName).elementAt(mStacks.get(mCurrentTabName).size() - 1).getTag().equals("orderSearchFragmentTag")) {
            navigateTo(TabType.TAB_MIXED.name(), new OrderSearchFragment(), true, true, "orderSearchFragmentTag", AppUtils.Direction.LEFT_RIGHT);
        }
    }


    /**
     * Performs a search for the given query.
     *
     * @param s             search query.
     * @param closeKeyboard whether the search bar is toggled first
     */
    public void performSearch(String s, Boolean closeKeyboard) {
        // Queries that are empty or whitespace only are ignored. s itself must not be null, since
        // trim is called on it.
        if (s.trim() == null || s.trim().equals("")) {
            return;
        }
        AppUtils.hideKeyboard(this);
        // If search results are already on top, the new query is applied to that fragment and no
        // screen is added.
        if (mStacks.get(mCurrentTabName).elementAt(mStacks.get(mCurrentTabName).size() - 1).getTag().equals("searchResultFragmentTag")) {
            ((SearchResultFragment) mStacks.get(mCurrentTabName).elementAt(mStacks.get(mCurrentTabName).size() - 1)).applySearchKey(s);
        } else {
            if (closeKeyboard) {
                toggleSearchBar();
            }

            // Chat is hidden before the results screen opens.
            updateChatVisibility(false);
            
            // The query is logged as a SearchViaTextBox event under search_key, then passed to the
            // new results fragment under the same key.
            Bundle sendData = new Bundle();
            sendData.putString("search_key", s);
            ((MainControllerApplication)getApplication()).logEvent("SearchViaTextBox",sendData);

            // Create a new instance of SearchResultFragment and pass the search query.
            Fragment searchResultFragmet = new SearchResultFragment();
            Bundle searchBundle = new Bundle();
            searchBundle.putString("search_key", s);
            searchResultFragmet.setArguments(searchBundle);

            navigateTo(TabType.TAB_MIXED.name(), searchResultFragmet, true, true, "searchResultFragmentTag", AppUtils.Direction.LEFT_RIGHT);
        }
    }

    /**
     * Pop the current fragment from the stack.
     */
    public void popFragment(AppUtils.Direction direction) {
        // The current stack must hold at least one fragment. Its top is taken off the stack and
        // removed from the FragmentManager.
        Fragment fragmentToRemove = mStacks.get(mCurrentTabName).elementAt(mStacks.get(mCurrentTabName).size() - 1);
        mStacks.get(mCurrentTabName).pop();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // NONE, as sent by onBackPressed, takes the last branch: push_right_in paired with
        // push_right_out.
        if (direction == AppUtils.Direction.LEFT_RIGHT) {
            ft.setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out);
        } else if (direction == AppUtils.Direction.RIGHT_LEFT) {
            ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out);
        } else {
            ft.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out);
        }
        ft.remove(fragmentToRemove);
        ft.commit();
        // If stacks.count > 0, notify the fragment now on top.
        if (mStacks.get(mCurrentTabName).size() > 0) {

            ((ActionHandler) mStacks.get(mCurrentTabName).elementAt(mStacks.get(mCurrentTabName).size() - 1)).handle(this,
                    mStacks.get(mCurrentTabName).elementAt(mStacks.get(mCurrentTabName).size() - 1).getTag());
        }
    }

    /**
     * Opens fragment in the target tab, always starting that tab's stack afresh, and then
     * highlights the mixed label.
     */
    public void navigateTo(String targetTabIndentifier, Fragment fragment, boolean withAnimation, boolean shouldRemoveCurrentFragment, String nextFragmentTag, AppUtils.Direction direction) {
        // Coming from a regular tab, that tab is remembered for back navigation. After the clear,
        // switchToTab finds the stack empty and adds without custom animation, so direction is
        // unused on this path.
        if (!mCurrentTabName.equals(TabType.TAB_MIXED.name())) {
            previousTab = mCurrentTabName;
            clearTabStack(targetTabIndentifier);
            switchToTab(targetTabIndentifier, fragment, withAnimation, shouldRemoveCurrentFragment, nextFragmentTag);
        } else {
            // Already in the mixed tab: the previous mixed screen is removed and the new one
            // slides in from the given direction. previousTab keeps pointing at the last regular
            // tab.
            clearTabStack(targetTabIndentifier);
            addFragmentToTab(targetTabIndentifier, fragment, withAnimation, shouldRemoveCurrentFragment, nextFragmentTag, direction);
        }
        // The code becomes the mixed one whatever the target, so the next tab tap passes
        // selectTabByCode's repeat guard.
        currentTabCode = TabType.TAB_MIXED.getCode();
        setSelectedTab(mixedTab);
    }

    /**
     * Pushes newFragment onto a tab's stack and adds it to that tab's container in one
     * transaction, then makes that tab current and notifies the fragment.
     */
    public void addFragmentToTab(String tabIndentifier, Fragment newFragment, boolean withAnimation, boolean shouldRemoveCurrentFragment, String tag, AppUtils.Direction direction) {
        // Any null argument makes the call a no-op.
        if (tabIndentifier == null || newFragment == null || tag == null) {
            return;
        }

        AppUtils.hideKeyboard(this);

        // Computed before mCurrentTabName is updated at the end, so the container animates only
        // when moving to a different tab.
        boolean isTabChange = !mCurrentTabName.equals(tabIndentifier);

        // With false, the top of the current tab, not necessarily the target, is popped first and
        // the fragment below it is notified. With true, the old top stays underneath the new one.
        if (shouldRemoveCurrentFragment == false) {
            popFragment(direction);
        }
        mStacks.get(tabIndentifier).push(newFragment);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // LEFT_RIGHT and RIGHT_LEFT set enter, exit, pop-enter and pop-exit animations. Any other
        // direction, such as TOP_BOTTOM from switchToTab, adds without custom transitions.
        if (withAnimation) {
            if (direction == AppUtils.Direction.LEFT_RIGHT) {
                ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out, R.anim.push_right_in, R.anim.push_right_out);
            } else if (direction == AppUtils.Direction.RIGHT_LEFT) {
                ft.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_left_out);
            }
        }

        // Each tab name maps to its own container id. A name matching none is still pushed onto
        // its stack but added to no view.
        if (TabType.TAB_HOME.name().equals(tabIndentifier)) {
            ft.add(R.id.container_home, newFragment, tag);
            if (isTabChange) {
                animateContainer(homeContainer, false);
            }
        } else if (TabType.TAB_CATALOG.name().equals(tabIndentifier)) {
            ft.add(R.id.container_catalog, newFragment, tag);
            if (isTabChange) {
                animateContainer(catalogContainer, false);
            }
        } else if (TabType.TAB_NEW_ARRIVAL.name().equals(tabIndentifier)) {
            ft.add(R.id.container_new_arrival, newFragment, tag);
            if (isTabChange) {
                animateContainer(newArrivalContainer, false);
            }
        } else if (TabType.TAB_BEST_SELLING.name().equals(tabIndentifier)) {
            ft.add(R.id.container_best_selling, newFragment, tag);
            if (isTabChange) {
                animateContainer(bestSellingContainer, false);
            }
        } else if (TabType.TAB_ROLLOUT.name().equals(tabIndentifier)) {
            ft.add(R.id.container_rollout, newFragment, tag);
            if (isTabChange) {
                animateContainer(rolloutContainer, false);
            }
        } else if (TabType.TAB_HELP.name().equals(tabIndentifier)) {
            ft.add(R.id.container_help, newFragment, tag);
            if (isTabChange) {
                animateContainer(helpContainer, false);
            }
        } else if (TabType.TAB_MIXED.name().equals(tabIndentifier)) {
            ft.add(R.id.container_mixed, newFragment, tag);
            if (isTabChange) {
                animateContainer(mixedContainer, false);
            }
        }

        // Back stack is only added for tabs containing multiple fragments.
        if (mStacks.get(tabIndentifier).size() > 1) {
            ft.addToBackStack(null);
        }
        ft.commit();

        // The tab becomes current before the new fragment's handle call. The cast means
        // newFragment must implement ActionHandler.
        mCurrentTabName = tabIndentifier;
        ((ActionHandler) newFragment).handle(this, tag);
    }

    /**
     * Clear all fragments in stack associated with a particular tab
     *
     * @param tabIdentifier identifier of the tab
     */
    public void clearTabStack(String tabIdentifier) {
        // Pops from the top down with one remove transaction per fragment: a stack of 3 is empty
        // after three commits. No fragment is notified, and an empty stack is left untouched.
        if (mStacks.get(tabIdentifier).size() > 0) {
            for (int i = mStacks.get(tabIdentifier).size(); i > 0; i--) {
                Fragment fragmentToRemove = mStacks.get(tabIdentifier).elementAt(mStacks.get(tabIdentifier).size() - 1);
                mStacks.get(tabIdentifier).pop();
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                ft.remove(fragmentToRemove);
                ft.commit();
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1001 with RESULT_OK is handled, and data must then be non-null.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            boolean openCart = data.getBooleanExtra("openCart", false);
            // Set header cart bag value
            updateCartCount();
            // An openCart flag opens the cart. Otherwise, a cart already on top is replaced with a
            // new CartFragment through navigateTo, which clears the mixed stack.
            if (openCart) {
                openCart();

            } else {
                if (mStacks.get(mCurrentTabName).elementAt(mStacks.get(mCurrentTabName).size() - 1).getTag().equals("cartFragmentTag")) {
                    FragmentManager manager = getSupportFragmentManager();
                    FragmentTransaction ft = manager.beginTransaction();
                    ft.remove(mStacks.get(mCurrentTabName).elementAt(mStacks.get(mCurrentTabName).size() - 1));
                    navigateTo(TabType.TAB_MIXED.name(), new CartFragment(), true, true, "cartFragmentTag", AppUtils.Direction.LEFT_RIGHT);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        AppUtils.hideKeyboard(this);
        // For Tab mode
        System.out.println("mStacks.get(mCurrentTab).size(): " + mStacks.get(mCurrentTabName).size());
        // In any tab holding more than one fragment, back pops the top with the NONE animation.
        if (mStacks.get(mCurrentTabName).size() > 1) {
            popFragment(AppUtils.Direction.NONE);
        }
        // If current tab is mixed and contain only one fragment
        else if (mCurrentTabName.equals(TabType.TAB_MIXED.name()) && mStacks.get(mCurrentTabName).size() == 1) {
            // The last mixed screen is popped, leaving that stack empty, and the tab in
            // previousTab is shown again with the animated slide. The null fragment means no
            // arguments reach its root.
            popFragment(AppUtils.Direction.NONE);
            selectTab(previousTab, true, null);
        } else {
            // A regular tab at its root falls through to handleRootBackPress.
            handleRootBackPress();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.drawer_menu, menu);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The soft keyboard stays hidden on entry; onStart and onResume apply the same setting.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        AppUtils.hideKeyboard(this);

        Intent intent = getIntent();
        isLangChanged = intent.getBooleanExtra("isLangChanged", false);
        // After a language change, the saved language code becomes the default locale and the
        // stored MCC, or 0 when none is stored, is applied. This happens before setContentView, so
        // the layout inflates with the new configuration.
        if (isLangChanged) {
            Locale locale = new Locale(AppUtils.getSelectedLanguageCode());
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            config.mcc = PrefsHelper.getInstance().getPrefs(this).getInt("selected_language_mcc", 0);
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }

        UXCam.occludeSensitiveScreen(false);
        setContentView(R.layout.activity_home);
        homeMainLayout = findViewById(R.id.home_main_layout);
        homeContainer = findViewById(R.id.container_home);
        catalogContainer = findViewById(R.id.container_catalog);
        newArrivalContainer = findViewById(R.id.container_new_arrival);
        bestSellingContainer = findViewById(R.id.container_best_selling);
        rolloutContainer = findViewById(R.id.container_rollout);
        helpContainer = findViewById(R.id.container_help);
        mixedContainer = findViewById(R.id.container_mixed);
        tabsLayout = findViewById(R.id.tabs_main_ll);

        // Seven empty stacks, one per tab name. They must exist before selectTabByCode below,
        // since the navigation methods read them without null checks.
        mStacks = new HashMap<>();
        mStacks.put(TabType.TAB_HOME.name(), new Stack<Fragment>());
        mStacks.put(TabType.TAB_CATALOG.name(), new Stack<Fragment>());
        mStacks.put(TabType.TAB_NEW_ARRIVAL.name(), new Stack<Fragment>());
        mStacks.put(TabType.TAB_BEST_SELLING.name(), new Stack<Fragment>());
        mStacks.put(TabType.TAB_ROLLOUT.name(), new Stack<Fragment>());
        mStacks.put(TabType.TAB_HELP.name(), new Stack<Fragment>());
        mStacks.put(TabType.TAB_MIXED.name(), new Stack<Fragment>());

        drawerMenuButton = findViewById(R.id.header_btn_drawer_menu);
        backButton = findViewById(R.id.header_btn_back);
        searchIconLayout = findViewById(R.id.header_search_icon_rl);

        homeTabLayout = findViewById(R.id.hk_home_ll);

        catalogTab = findViewById(R.id.tab_catalog);
        newArrivalTab = findViewById(R.id.tab_new_arrival);
        bestSellingTab = findViewById(R.id.tab_best_selling);
        rolloutTab = findViewById(R.id.tab_rollout);
        helpTab = findViewById(R.id.tab_help);
        mixedTab = findViewById(R.id.tab_mixed);
        searchBarLayout = findViewById(R.id.fl_search_bar);
        cartCountText = findViewById(R.id.txt_cart_icon_count);
        favoriteCountText = findViewById(R.id.txt_favorite_icon_count);

        searchView = findViewById(R.id.searchview_products);
        // Text typed into the SearchView's inner field passes through AlphanumericInputFilter.
        EditText et = searchView.findViewById(R.id.search_src_text);
        et.setFilters(new InputFilter[]{new AlphanumericInputFilter(this)});

        searchView.setOnQueryTextListener(new SearchQueryListener(this));

        navigationView = findViewById(R.id.navigation_view);
        // The drawer header's close icon is wired to onClick, which closes the drawer.
        navigationView.inflateHeaderView(R.layout.drawer_header).findViewById(R.id.close_icon).setOnClickListener(this);

        // Handle navigation view item clicks here.
        navigationView.setNavigationItemSelectedListener(new NavigationItemListener(this));

        drawerLayout = findViewById(R.id.drawer_home);

        // The toggle gets a new Toolbar that is not added to the layout; the header's own drawer
        // button opens the drawer through onClick.
        ActionBarDrawerToggle toggle = new DrawerToggle(this, this, drawerLayout, new Toolbar(this), R.string.app_name, R.string.app_name);

        drawerLayout.setDrawerListener(toggle);
        toggle.syncState();

        // The catalog tab's text comes from AppUtils rather than a fixed string.
        catalogTab.setText((AppUtils.getCatalogueLabel(this)));

        // mixedTab gets no click listener here; the mixed tab is opened through navigateTo.
        drawerMenuButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        homeTabLayout.setOnClickListener(this);
        catalogTab.setOnClickListener(this);
        newArrivalTab.setOnClickListener(this);
        bestSellingTab.setOnClickListener(this);
        rolloutTab.setOnClickListener(this);
        helpTab.setOnClickListener(this);
        searchIconLayout.setOnClickListener(this);
        findViewById(R.id.favorite_icon_view).setOnClickListener(this);

        findViewById(R.id.cart_icon_view).setOnClickListener(this);

        // Confirms the saved setting once the layout exists to anchor the snackbar.
        if (isLangChanged) {
            AppUtils.showSnackbar(homeMainLayout, getString(R.string.setting_save_success));
        }

        // currentTabCode is still -1, so this passes the guard unless the home code equals -1. It
        // seeds the home stack with a HomeFragment. Because mCurrentTabName already names home,
        // the container animation is skipped.
        selectTabByCode(TabType.TAB_HOME.getCode());
        navigationView.getMenu().findItem(R.id.navigation_item_home).setChecked(true);

        // Badges are filled from the counts held in AppUtils.
        updateCartCount();
        updateFavoriteCount();

        final Bundle extras = intent.getExtras();
        // An app_update_msg extra raises a non-cancelable dialog built from the four update
        // extras. The positive button passes the update URL to ActionDialogListener.
        if (extras != null && extras.containsKey("app_update_msg")) {
            final String msg = extras.getString("app_update_msg");
            final String url = extras.getString("app_update_url");
            final String okBtn = extras.getString("app_update_ok_btn");
            final String cancelBtn = extras.getString("app_update_cancel_btn");

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setMessage(msg).setCancelable(false).setPositiveButton(okBtn, new ActionDialogListener(this, url))
                    .setNegativeButton(cancelBtn, new DismissDialogListener(this));

            AlertDialog alert = alertDialog.create();
            alert.show();
        }

        // Warranty information is requested on every creation, and WarrantyInformationCallback
        // receives the result.
        RetrofitClient.createService(HomeActivity.this, ApiRequest.class).getWarrantyInformation().request(new WarrantyInformationCallback(this), this, null, true);
    }

    /**
     * Toggles the visibility status of the search bar layout
     */
    public final void toggleSearchBar() {
        // Any state other than VISIBLE, including INVISIBLE, becomes VISIBLE.
        searchBarLayout.setVisibility(searchBarLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public void selectTabByCode(int code) {

        // A repeated code does nothing, so a second tap on the same tab neither rebuilds nor
        // resets it.
        if (currentTabCode == code) {
            return;
        }

        currentTabCode = code;
        // Chat is hidden on every change and re-enabled below only for help.
        updateChatVisibility(false);

        BaseHomeFragment fragmentToOpen;
        String fragmentTag;
        String fragmentId;

        // A new root fragment is built on each call, but switchToTab pushes it only when the tab's
        // stack is empty; otherwise the existing stack is reused.
        if (code == TabType.TAB_HOME.getCode()) {
            setSelectedTab(null);
            fragmentToOpen = new HomeFragment();
            fragmentTag = "homeFragmentTag";
            fragmentId = TabType.TAB_HOME.name();

        } else if (code == TabType.TAB_CATALOG.getCode()) {
            fragmentToOpen = new CatalogFragment();
            setSelectedTab(catalogTab);
            fragmentTag = "catalogFragmentTag";
            fragmentId = TabType.TAB_CATALOG.name();

        } else if (code == TabType.TAB_NEW_ARRIVAL.getCode()) {
            fragmentToOpen = new NewArrivalFragment();
            setSelectedTab(newArrivalTab);
            fragmentTag = "newArrivalFragmentTag";
            fragmentId = TabType.TAB_NEW_ARRIVAL.name();

        } else if (code == TabType.TAB_BEST_SELLING.getCode()) {
            fragmentToOpen = new BestSellingFragment();
            setSelectedTab(bestSellingTab);
            fragmentTag = "bestSellingFragmentTag";
            fragmentId = TabType.TAB_BEST_SELLING.name();

        } else if (code == TabType.TAB_ROLLOUT.getCode()) {
            fragmentToOpen = new RolloutFragment();
            setSelectedTab(rolloutTab);
            fragmentTag = "rolloutFragmentTag";
            fragmentId = TabType.TAB_ROLLOUT.name();

        } else if (code == TabType.TAB_HELP.getCode()) {
            fragmentToOpen = new SupportFragment();
            setSelectedTab(helpTab);
            updateChatVisibility(true);
            fragmentTag = "helpFragmentTag";
            fragmentId = TabType.TAB_HELP.name();

        } else {
            setSelectedTab(null);
            fragmentToOpen = new HomeFragment();
            fragmentTag = "homeFragmentTag";
            fragmentId = TabType.TAB_HOME.name();
        }
        // Closes the drawer in case the selection came from it.
        drawerLayout.closeDrawers();

        switchToTab(fragmentId, fragmentToOpen, true, true, fragmentTag);
    }

    /**
     * Opens the catalog or rollout tab with a fragment built by the caller; any other code opens a
     * new HomeFragment and ignores fragmentToOpen. If that tab already has a stack and another tab
     * is current, the fragment is not pushed. Only its arguments reach the root: a CatalogFragment
     * carrying store_area_code makes the existing root call loadStoreArea with that code.
     */
    public void setTabWithFragment(int code, Fragment fragmentToOpen) {

        // Same repeat guard as selectTabByCode, but chat visibility is left unchanged here.
        if (currentTabCode == code) {
            return;
        }

        currentTabCode = code;

        Fragment defaultFragment;
        String fragmentTag;
        String fragmentId;

        if (code == TabType.TAB_CATALOG.getCode()) {
            defaultFragment = fragmentToOpen;
            setSelectedTab(catalogTab);
            fragmentTag = "catalogFragmentTag";
            fragmentId = TabType.TAB_CATALOG.name();

        } else if (code == TabType.TAB_ROLLOUT.getCode()) {
            defaultFragment = fragmentToOpen;
            setSelectedTab(rolloutTab);
            fragmentTag = "rolloutFragmentTag";
            fragmentId = TabType.TAB_ROLLOUT.name();

        } else {
            setSelectedTab(null);
            defaultFragment = new HomeFragment();
            fragmentTag = "homeFragmentTag";
            fragmentId = TabType.TAB_HOME.name();
        }
        drawerLayout.closeDrawers();

        switchToTab(fragmentId, defaultFragment, true, true, fragmentTag);
    }

    @Override
    public void onResume() {
        // Reapplied before super so the keyboard stays hidden each time the screen resumes.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onResume();
    }

    @Override
    public void onStart() {
        // Same keyboard setting when the screen starts, before super.onStart.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onStart();
    }

    public void updateCartCount() {
        // Returns early if onCreate has not yet bound the badge view.
        if (cartCountText == null) {
            return;
        }

        // A zero count hides the badge. Otherwise a count such as 12 shows "12", and the height is
        // set to the width measured at that moment to keep the badge square.
        if (AppUtils.cartCount == 0) {
            cartCountText.setVisibility(View.GONE);
        } else {
            cartCountText.setText(AppUtils.cartCount + "");
            cartCountText.setHeight(cartCountText.getWidth());
            cartCountText.setVisibility(View.VISIBLE);
        }
    }

    public void updateFavoriteCount() {
        if (favoriteCountText == null) {
            return;
        }

        // Same badge rule as the cart count, driven by AppUtils.favoriteCount.
        if (AppUtils.favoriteCount == 0) {
            favoriteCountText.setVisibility(View.GONE);
        } else {
            favoriteCountText.setText(AppUtils.favoriteCount + "");
            favoriteCountText.setHeight(favoriteCountText.getWidth());
            favoriteCountText.setVisibility(View.VISIBLE);
        }
    }

    public final void tintCompoundDrawables(TextView tv, @ColorRes int colorId) {

        // getCompoundDrawables returns the left, top, right and bottom slots. Empty slots are null
        // and skipped. SRC_IN keeps each icon's shape and paints it entirely in the given color.
        for (Drawable drawable : tv.getCompoundDrawables()) {

            if (drawable != null) {

                Drawable temp = drawable;
                temp.setColorFilter(new PorterDuffColorFilter(getResources().getColor(colorId), PorterDuff.Mode.SRC_IN));
            }
        }
    }

    public final void animateContainer(View view, boolean animate) {
        // A null view is ignored. The container is made visible before its slide starts:
        // push_right_in with BottomUpAnimationEndListener when animate is true, as on back
        // navigation, or push_left_in with BottomUpAnimationListener otherwise.
        if (view != null) {

            if (animate) {
                Animation translateAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_right_in);
                translateAnim.setAnimationListener(new BottomUpAnimationEndListener(this, view));

                // Show the container and start the animation
                view.setVisibility(View.VISIBLE);
                view.startAnimation(translateAnim);

            } else {
                Animation translateAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_left_in);
                translateAnim.setAnimationListener(new BottomUpAnimationListener(this, view));

                // Show the container and start the animation
                view.setVisibility(View.VISIBLE);
                view.startAnimation(translateAnim);
            }
        }
    }

    /**
     * Each argument is a View visibility constant such as View.VISIBLE or View.GONE. They apply in
     * order to the search bar, tab strip, search icon, drawer button and back button.
     */
    public void setHeaderVisibility(int searchBarVisibility, int tabVisibility, int searchIconVisibility, int drawerMenuVisibility, int backButtonVisibility) {
        searchBarLayout.setVisibility(searchBarVisibility);
        tabsLayout.setVisibility(tabVisibility);
        searchIconLayout.setVisibility(searchIconVisibility);
        drawerMenuButton.setVisibility(drawerMenuVisibility);
        backButton.setVisibility(backButtonVisibility);
    }
}
