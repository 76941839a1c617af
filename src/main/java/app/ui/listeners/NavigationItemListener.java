/*
 * Routes drawer menu selections in the home activity. Most items build a new fragment and hand it
 * to the activity's navigateTo under a per-screen tag. Home and order search call activity methods
 * directly, and logout shows a yes/no dialog wired to HomeLogoutClickListener and
 * CancelDialogListener. Only handled screen items are recorded as the activity's selected menu
 * item.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import app.ui.fragment.ChangePasswordFragment;
import app.ui.fragment.EquipmentSearchFragment;
import app.ui.fragment.LanguageSettingsFragment;
import app.ui.fragment.MyProfileFragment;
import app.ui.fragment.PendingOrderFragment;
import app.ui.fragment.QuickOrderFragment;
import app.ui.fragment.WarrantyInformationFragment;
import app.util.AppUtils;
import app.util.TabType;

import com.google.android.material.navigation.NavigationView;
import com.welvivel.hkionline.R;
import com.welvivel.hkionline.views.activity.HomeActivity;

/**
 * Opens the screen of the chosen drawer item in the mixed tab (home selects the home tab) and
 * closes the drawer; logout first asks for confirmation.
 */
public class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {

    private final HomeActivity activity;

    public NavigationItemListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The drawer closes first, for every item, including logout and unknown ids.
        activity.drawerLayout.closeDrawers();
        switch (item.getItemId()) {
            case R.id.navigation_item_home:
                activity.selectTabByCode(TabType.TAB_HOME.getCode());
                break;
            case R.id.navigation_item_my_profile:
                open(new MyProfileFragment(), "myProfileFragmentTag");
                break;
            case R.id.navigation_item_change_password:
                open(new ChangePasswordFragment(), "changePasswordFragmentTag");
                break;
            case R.id.navigation_item_language_settings:
                open(new LanguageSettingsFragment(), "settingsFragmentTag");
                break;
            case R.id.navigation_item_quick_order:
                open(new QuickOrderFragment(), "quickOrderFragmentTag");
                break;
            case R.id.navigation_item_order_search:
                activity.openOrderSearch();
                break;
            case R.id.navigation_item_pending_order:
                open(new PendingOrderFragment(), "pendingOrder");
                break;
            case R.id.navigation_item_my_equipment:
                open(new EquipmentSearchFragment(), "myEquipmentFragmentTag");
                break;
            case R.id.navigation_item_warranty_information:
                open(new WarrantyInformationFragment(), "warrantyInformationTag");
                break;
            case R.id.navigation_item_logout:
                new AlertDialog.Builder(activity).setMessage(R.string.logout_alert)
                        .setPositiveButton(R.string.yes, new HomeLogoutClickListener(activity))
                        .setNegativeButton(R.string.no, new CancelDialogListener(activity)).show();
                // Returning false leaves logout unselected in the drawer and unrecorded, since the
                // logout itself only happens if the user confirms in the dialog.
                return false;
            default:
                // Unknown ids are neither handled nor recorded.
                return false;
        }
        // Reached only through a break, so only items that opened or selected a screen are stored.
        activity.selectedMenuItem = item;
        return true;
    }

    /**
     * Every screen opened here goes into the mixed tab, named by its tab type, with the left-right
     * direction; a new fragment instance is made on each selection.
     */
    private void open(Fragment fragment, String tag) {
        activity.navigateTo(TabType.TAB_MIXED.name(), fragment, true, true, tag, AppUtils.Direction.LEFT_RIGHT);
    }
}
