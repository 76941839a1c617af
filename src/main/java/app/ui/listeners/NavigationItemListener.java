package app.ui.listeners;

import android.view.MenuItem;

import com.google.android.material.navigation.NavigationView;
import com.welvivel.hkionline.views.activity.HomeActivity;

public class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {

    private final HomeActivity activity;

    public NavigationItemListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returning false means the selected item is not shown as checked.
        return false;
    }

}
