/*
 * Full-screen dialog for picking a time slot from a message card. onCreateView inflates the
 * layout, makes the toolbar the action bar and turns on the options menu. Later, onActivityCreated
 * parses the card JSON from the "data" argument, fills the slot list and, when the card asks for
 * it, shows a time zone row that opens a TimeZoneFragment. On the Done item the chosen date, slot
 * and time zone are combined into a result table and a display subtitle, handed to slotListener,
 * and the screen is closed.
 */
package app.chat.dialog;

import com.common.data.json.util.HashtableJson;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.chat.adapter.TimeSlotAdapter;
import app.chat.ui.listeners.CalendarCallback;
import app.chat.ui.listeners.TimeZoneSelectionListener;
import app.chat.model.MessageCard;
import app.chat.model.TimeSlotEntry;
import app.chat.util.ChatUtils;
import app.background.CustomTypefaceSpan;
import app.chat.util.ViewUtils;
import app.chat.ui.Fonts;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

public class TimeSlotFragment extends DialogFragment {

    public Toolbar toolbar;
    public RelativeLayout timezoneParent;
    public TextView timezoneTitle;
    public TextView timezoneText;
    public RecyclerView timeSlotList;
    /**
     * Must be set by the opener before the user submits, because the submit path calls it without
     * a null check.
     */
    public CalendarCallback slotListener;
    public TimeSlotAdapter timeSlotAdapter;
    public MessageCard.Data timeSlotData;
    /**
     * For "timeslots" cards the date is today's, set when the list is built. On submit, both
     * fields can be overwritten from the adapter's selected key.
     */
    public String selectedDate, selectedSlot;
    /**
     * Zone map read through its "gmt", "name" and "tz_name" keys; it is only assigned when the
     * card shows a time zone.
     */
    public Map<String, Object> selectedTimezone;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String data = bundle.getString("data");
            // The argument string is parsed into a Hashtable and wrapped in MessageCard, and only
            // the card's data part is kept.
            MessageCard.Data card = new MessageCard((Hashtable) HashtableJson.parse(data)).data;
            timeSlotData = card;
            // When the card carries no title, the time slot button string is used as the toolbar
            // title.
            if (timeSlotData.title == null) {
                toolbar.setTitle(R.string.livechat_widgets_timeslot_button);
            } else {
                toolbar.setTitle(timeSlotData.title);
            }
            ((TextView) toolbar.getChildAt(0)).setTypeface(Fonts.regular);
            ArrayList<TimeSlotEntry> slots = new ArrayList<>();
            // Plain time slots belong to today; other cards list slots per date
            if (timeSlotData.type.equalsIgnoreCase("timeslots")) {
                // Today's date in dd/MM/yyyy form becomes the key of the single entry.
                // selectedDate is set right away, so a slot alone is enough to submit.
                selectedDate = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
                slots.add(new TimeSlotEntry(selectedDate, timeSlotData.slots));
            } else {
                // One entry per date key, in the map's own iteration order; each value is cast to
                // a list of slot strings.
                for (Object dateKey : timeSlotData.slotsByDate.keySet()) {
                    slots.add(new TimeSlotEntry(String.valueOf(dateKey), (ArrayList<String>) timeSlotData.slotsByDate.get(dateKey)));
                }
            }
            timeSlotAdapter = new TimeSlotAdapter(slots);
            timeSlotList.setLayoutManager(new LinearLayoutManager(getContext()));
            timeSlotList.setAdapter(timeSlotAdapter);
            if (timeSlotData.showTimezone) {
                timezoneParent.setVisibility(View.VISIBLE);
                timezoneTitle.setText(R.string.livechat_widgets_calendar_timezone);
                // The row starts from the default zone given by ViewUtils and shows its gmt value,
                // a space, then its name.
                selectedTimezone = ViewUtils.getDefaultTimezone();
                String time_zone = ChatUtils.asString(selectedTimezone.get("gmt")) + " " + ChatUtils.asString(selectedTimezone.get("name"));
                timezoneText.setText(time_zone);
                timezoneParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picker is added over android.R.id.content and pushed on the back
                        // stack, so a back press returns here. commitAllowingStateLoss lets the
                        // transaction run even after state was saved.
                        FragmentManager fm = getActivity().getSupportFragmentManager();
                        TimeZoneFragment fragment = new TimeZoneFragment();
                        // The picker reports back here, replacing selectedTimezone and the label
                        // that is shown.
                        fragment.timezoneListener = new TimeZoneSelectionListener() {
                            @Override
                            public void onTimezoneSelected(Map<String, Object> timezone) {
                                selectedTimezone = timezone;
                                String time_zone = ChatUtils.asString(timezone.get("gmt")) + " " + ChatUtils.asString(timezone.get("name"));
                                timezoneText.setText(time_zone);
                            }
                        };
                        fm.beginTransaction().add(android.R.id.content, fragment).addToBackStack(null).commitAllowingStateLoss();
                    }
                });
            } else {
                timezoneParent.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared first so that only the calendar menu's items remain. The first
        // item's title is then restyled in the regular font.
        menu.clear();
        getActivity().getMenuInflater().inflate(R.menu.siq_menu_calendar, menu);
        final CustomTypefaceSpan span = new CustomTypefaceSpan(Fonts.regular);
        // With no context attached, the menu keeps its inflated title and no span is applied.
        if (getContext() == null) return;
        final SpannableString s = new SpannableString(getContext().getString(R.string.livechat_widgets_done));
        s.setSpan(span, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        menu.getItem(0).setTitle(s);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.siq_submit) {
            // Nothing chosen yet: leave the item to the default handling
            if ((this.selectedDate == null || this.selectedSlot == null) && (timeSlotAdapter == null || timeSlotAdapter.selectedSlotKey.length() <= 0)) {
                return super.onOptionsItemSelected(item);
            }
            // The result holds "type" from the card and "value", a JSON string of a table with
            // "slot" and, when shown, "tz" set to the zone's gmt value.
            Hashtable result = new Hashtable();
            result.put("type", timeSlotData.type);
            Hashtable value = new Hashtable();
            if (timeSlotData.showTimezone) {
                value.put("tz", ChatUtils.asString(selectedTimezone.get("gmt")));
            }
            if (timeSlotAdapter != null && timeSlotAdapter.selectedSlotKey.length() > 0) {
                // The adapter key is split on a space into a date part and a slot part. For
                // example, "<date> 10:30am" gives "10:30am" as the slot. For "timeslots" cards
                // only the slot half is used, so today's date stays.
                String[] strings = timeSlotAdapter.selectedSlotKey.split(" ");
                if (timeSlotData.type.equalsIgnoreCase("timeslots")) {
                    this.selectedSlot = strings[1];
                } else {
                    this.selectedDate = strings[0];
                    this.selectedSlot = strings[1];
                }
            }
            String subtitle;
            if (timeSlotData.type.equalsIgnoreCase("timeslots")) {
                value.put("slot", this.selectedSlot);
                // Example: the slot "10:30am" gives the subtitle "10:30AM". For dated cards the
                // date and a space come first.
                subtitle = this.selectedSlot.toUpperCase();
            } else {
                value.put("slot", this.selectedDate + " " + this.selectedSlot);
                subtitle = this.selectedDate + " " + this.selectedSlot.toUpperCase();
            }
            // value is stored as a serialized JSON string rather than as a nested table.
            result.put("value", HashtableJson.serialize(value));
            if (timeSlotData.showTimezone) {
                // When a zone is shown, the subtitle gains a comma, a space and the zone's
                // tz_name.
                String TZ = ChatUtils.asString(selectedTimezone.get("tz_name"));
                subtitle = subtitle + ", " + TZ;
            }
            // The listener gets the subtitle and the result before the screen is popped by a back
            // press.
            slotListener.onSubmit(subtitle, result);
            getActivity().onBackPressed();
            return true;
        }
        if (id == android.R.id.home) {
            getActivity().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.siq_dialog_fragment_timeslot, container, false);
        toolbar = v.findViewById(R.id.siq_dialog_toolbar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            float elevation = 7;
            // An elevation of 7 dp, converted to pixels, is applied only from Lollipop on, where
            // View.setElevation exists.
            toolbar.setElevation(Fonts.dpToPx(elevation));
        }
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        // The toolbar now serves as the host activity's action bar, and this fragment's menu
        // callbacks fill and handle its items.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            // The cancel icon follows the theme: the light variant when the theme name equals
            // "LIGHT" ignoring case, the dark one otherwise.
            int resId = "LIGHT".equalsIgnoreCase(ViewUtils.getThemeName(toolbar.getContext())) ? R.drawable.lanlanix_vector_cancel_light : R.drawable.lanlanix_vector_cancel_dark;
            actionBar.setHomeAsUpIndicator(resId);
        }
        timezoneParent = v.findViewById(R.id.siq_timeslot_tz_parent);
        timezoneTitle = v.findViewById(R.id.siq_tz_title);
        timezoneTitle.setTypeface(Fonts.medium);
        timezoneText = v.findViewById(R.id.siq_tz);
        timezoneText.setTypeface(Fonts.regular);
        timeSlotList = v.findViewById(R.id.siq_timeslot_list);
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected would not
        // be invoked.
        setHasOptionsMenu(true);
        return v;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The window title is removed because the layout's own toolbar takes its place.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }
}
