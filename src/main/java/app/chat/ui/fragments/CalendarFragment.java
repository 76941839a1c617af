/*
 * Shows one DatePicker, or two for a "range-calendar" card, with the card's type read from the
 * JSON in the "data" argument. Done builds the answer, hands it to the callback if one is set, and
 * pops the fragment off the back stack.
 */
package app.chat.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.common.data.json.util.HashtableJson;
import com.welvivel.hkionline.R;

import java.util.Hashtable;
import java.util.Locale;

import app.chat.model.MessageCard;
import app.chat.ui.listeners.CalendarCallback;

/**
 * A calendar card's date picker, over the chat window: the day picked (a range card's first and
 * last day) goes back to the card's callback as "yyyy-MM-dd" with the card's type, and the picker
 * closes.
 */
public class CalendarFragment extends Fragment {

    public CalendarCallback callback;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no arguments or no "data" string, type stays null and a single picker is shown.
        String data = getArguments() == null ? null : getArguments().getString("data");
        String type = data == null ? null : new MessageCard((Hashtable) HashtableJson.parse(data)).type;
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        layout.setClickable(true);
        DatePicker from = new DatePicker(inflater.getContext());
        // Only the exact type "range-calendar" adds the second, end-of-range picker.
        DatePicker to = "range-calendar".equals(type) ? new DatePicker(inflater.getContext()) : null;
        layout.addView(from);
        if (to != null) {
            layout.addView(to);
        }
        Button done = new Button(inflater.getContext());
        done.setText(R.string.livechat_widgets_done);
        done.setOnClickListener(v -> {
            // A range joins the two days with " - "; a single picker gives just its day.
            String date = date(from) + (to == null ? "" : " - " + date(to));
            Hashtable<String, String> answer = new Hashtable<>();
            // A null type is sent as the text "null".
            answer.put("type", String.valueOf(type));
            answer.put("value", date);
            if (callback != null) {
                callback.onSubmit(date, answer);
            }
            // The picker closes even when no callback was set.
            getParentFragmentManager().popBackStack();
        });
        layout.addView(done);
        return layout;
    }

    static String date(DatePicker picker) {
        // DatePicker months are zero-based, so 2 becomes "03"; Locale.US keeps the digits ASCII
        // and zero-padded.
        return String.format(Locale.US, "%04d-%02d-%02d", picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
    }
}
