/*
 * Passes the search field's whole text to FiltersActivity.filterByText after each edit.
 */
package app.main.core.watchers.search;

import android.text.Editable;
import android.text.TextWatcher;

import com.welvivel.hkionline.views.activity.FiltersActivity;

/**
 * Filters the visible list of the filter screen as the search text changes.
 */
public class FilterSearchWatcher implements TextWatcher {

    public final FiltersActivity activity;

    public FilterSearchWatcher(FiltersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only this callback acts, so filtering runs once per edit with the final text rather than
        // during the change.
        activity.filterByText(s.toString());
    }
}
