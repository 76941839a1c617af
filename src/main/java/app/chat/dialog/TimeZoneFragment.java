/*
 * Searchable time zone picker shown as a dialog fragment. onCreateView makes the toolbar the
 * action bar, loads the unfiltered zone list from ViewUtils, attaches the inner adapter and
 * scrolls to the device's zone. The search box in the options menu reloads the list on each text
 * change. The adapter reads the fragment's timezones field directly, so the display changes by
 * replacing that list and notifying the adapter. A tapped row reaches timezoneListener through
 * TimeZoneClickListener.
 */
package app.chat.dialog;

import android.app.Dialog;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.chat.ui.listeners.TimeZoneSelectionListener;
import app.chat.util.ChatUtils;
import app.chat.util.ViewUtils;
import app.chat.ui.Fonts;

import java.util.ArrayList;
import java.util.Map;
import java.util.TimeZone;

public class TimeZoneFragment extends DialogFragment implements SearchView.OnQueryTextListener {

    /**
     * Set by the opener before showing; it receives the chosen zone's map.
     */
    public TimeZoneSelectionListener timezoneListener;
    /**
     * The list the adapter shows; each map is read through its "id", "name" and "gmt" keys.
     */
    public ArrayList<Map<String, Object>> timezones = new ArrayList<>();
    public RecyclerView timezoneList;
    public TimeZoneAdapter adapter;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared before inflating, so only the search menu's items appear.
        menu.clear();
        getActivity().getMenuInflater().inflate(R.menu.siq_menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(this);
        searchView.setIconifiedByDefault(false);
        // Lifting the width limit lets the search field span the toolbar, and the magnifier icon
        // is shrunk to zero size.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        ((ImageView) searchView.findViewById(androidx.appcompat.R.id.search_mag_icon)).setLayoutParams(new LinearLayout.LayoutParams(0, 0));
        SearchView.SearchAutoComplete autoComplete = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        autoComplete.setTypeface(Fonts.regular);
        autoComplete.setHint(R.string.abc_search_hint);
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // On collapse the adapter is only refreshed; timezones keeps whatever the last
                // query loaded.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                return true;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.siq_fragment_timezone_picker, container, false);

        Toolbar toolbar = v.findViewById(R.id.siq_dialog_toolbar);
        toolbar.setTitle("");
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.lanlanix_vector_navigation_back);
        }
        if (toolbar.getNavigationIcon() != null) {
            toolbar.getNavigationIcon().setColorFilter(ViewUtils.getColor(toolbar.getContext(), R.color.siq_toolbar_iconcolor), PorterDuff.Mode.SRC_ATOP);
        }

        // Loaded with a null filter, whereas text changes pass the trimmed, lowercased query.
        timezones = ViewUtils.getTimezones(null);
        timezoneList = v.findViewById(R.id.siq_timezone_list);
        adapter = new TimeZoneAdapter();
        timezoneList.setLayoutManager(new LinearLayoutManager(getActivity()));
        timezoneList.setAdapter(adapter);
        // Scroll to the device's own time zone, -1 when it is not listed
        String currentID = TimeZone.getDefault().getID();
        // pos is declared outside the loop so its value survives it: it is the first index whose
        // "id" equals the device zone id, for example 12 when entry 12 matches.
        int pos;
        for (pos = 0; pos < timezones.size(); pos++) {
            if (currentID.equals((String) timezones.get(pos).get("id"))) {
                break;
            }
        }
        if (pos == timezones.size()) {
            pos = -1;
        }
        timezoneList.scrollToPosition(pos);
        setHasOptionsMenu(true);
        return v;
    }

    public TimeZoneFragment() {
        new Handler();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The keyboard is hidden before leaving so that it does not stay open over the
            // previous screen.
            ChatUtils.hideKeyboard(getView());
            getActivity().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the submit to SearchView's default handling; filtering follows
        // text changes only.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each change reloads the list from ViewUtils with the trimmed, lowercased text, so " Asia
        // " is passed as "asia".
        this.timezones = ViewUtils.getTimezones(newText.trim().toLowerCase());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        return false;
    }

    public class TimeZoneAdapter extends RecyclerView.Adapter<TimeZoneAdapter.TimeZoneViewHolder> {

        /**
         * Captured once when the adapter is created; the row whose id matches it, ignoring case,
         * gets the current-zone label.
         */
        public String localTimeZoneId = TimeZone.getDefault().getID();

        @Override
        public int getItemCount() {
            // The count reads the fragment's current list, so a replaced list shows up after
            // notifyDataSetChanged.
            return timezones.size();
        }

        @Override
        public void onBindViewHolder(@NonNull TimeZoneViewHolder holder, int position) {
            Map timezone = timezones.get(position);
            holder.init(timezone);
            // A new listener is attached on every bind so that a click carries the map for the
            // row's current position.
            holder.itemView.setOnClickListener(new TimeZoneClickListener(holder, timezone));
        }

        @NonNull
        @Override
        public TimeZoneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new TimeZoneViewHolder(inflater.inflate(R.layout.siq_item_timezone, parent, false));
        }

        public class TimeZoneViewHolder extends RecyclerView.ViewHolder {

            public TextView title;
            public TextView offset;

            public TimeZoneViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.siq_tz_title);
                title.setTypeface(Fonts.regular);
                offset = itemView.findViewById(R.id.siq_tz_offset);
                offset.setTypeface(Fonts.regular);
            }

            void init(Map timezone) {
                String name = ChatUtils.asString(timezone.get("name"));
                if (localTimeZoneId.equalsIgnoreCase(ChatUtils.asString(timezone.get("id")))) {
                    // The name becomes the argument of the current-zone format string, which
                    // replaces the plain name.
                    name = getString(R.string.livechat_widgets_timezone_current, name);
                }
                title.setText(name);
                offset.setText(ChatUtils.asString(timezone.get("gmt")));
            }

            /**
             * Gives TimeZoneClickListener access to the adapter that owns this holder.
             */
            public final TimeZoneAdapter adapter() {
                return TimeZoneAdapter.this;
            }
        }

        /**
         * Gives a holder's click handler access to the enclosing fragment.
         */
        public final TimeZoneFragment fragment() {
            return TimeZoneFragment.this;
        }
    }
}
