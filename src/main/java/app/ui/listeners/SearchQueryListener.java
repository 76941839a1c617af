/*
 * Sends a submitted query to the home activity's performSearch with the flag true. Returning false
 * lets the SearchView do its own submit handling, and typing alone triggers nothing.
 */
package app.ui.listeners;

import com.welvivel.hkionline.views.activity.HomeActivity;

public class SearchQueryListener implements androidx.appcompat.widget.SearchView.OnQueryTextListener {

    private final HomeActivity activity;

    public SearchQueryListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        activity.performSearch(query, true);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return true;
    }
}
