package app.chat.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.Hashtable;
import java.util.Locale;

import app.chat.ui.listeners.CalendarCallback;

/**
 * A calendar card's date picker, over the chat window: the day picked goes back to the card's
 * callback as "yyyy-MM-dd" and the picker closes.
 */
public class CalendarFragment extends Fragment {

    public CalendarCallback callback;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CalendarView calendar = new CalendarView(inflater.getContext());
        calendar.setBackgroundColor(0xFFFFFFFF);
        calendar.setOnDateChangeListener((view, year, month, day) -> {
            String date = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
            Hashtable<String, String> answer = new Hashtable<>();
            answer.put("value", date);
            if (callback != null) {
                callback.onSubmit(date, answer);
            }
            getParentFragmentManager().popBackStack();
        });
        return calendar;
    }
}
