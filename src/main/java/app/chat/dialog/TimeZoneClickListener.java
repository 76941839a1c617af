/*
 * Row click handler in the time zone picker. It gives the row's zone map to the fragment's
 * timezoneListener, hides the keyboard, then closes the picker with a back press, reaching the
 * fragment through the holder's adapter.
 */
package app.chat.dialog;

import android.view.View;

import app.chat.util.ChatUtils;

import java.util.Map;

public class TimeZoneClickListener implements View.OnClickListener {

    public final TimeZoneFragment.TimeZoneAdapter.TimeZoneViewHolder holder;
    public final Map timezone;

    public TimeZoneClickListener(TimeZoneFragment.TimeZoneAdapter.TimeZoneViewHolder holder, Map timezone) {
        this.holder = holder;
        this.timezone = timezone;
    }

    @Override
    public void onClick(View v) {
        // timezoneListener must already be set on the fragment, since it is called without a null
        // check.
        holder.adapter().fragment().timezoneListener.onTimezoneSelected(timezone);
        ChatUtils.hideKeyboard(holder.itemView);
        holder.adapter().fragment().getActivity().onBackPressed();
    }
}
