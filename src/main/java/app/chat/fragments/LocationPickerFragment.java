/*
 * Builds a picker page in code: a line showing the chosen place, a list of the card's places read
 * from the "data" argument, and a send button. One MapHelper is handed to the adapter's listener
 * and read by the button; its selected point stays null until MapHelper.showLocation stores one.
 * Sending calls selectListener with the chosen name and coordinates, then pops this fragment off
 * the back stack, so the opener must set selectListener for the button to do anything.
 */
package app.chat.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.data.json.util.HashtableJson;

import java.util.ArrayList;
import java.util.Hashtable;

import app.chat.LiveChatStrings;
import app.chat.fragment.LocationAdapter;
import app.chat.fragment.MapHelper;
import app.chat.model.Location;
import app.chat.model.MessageCard;
import app.chat.ui.listeners.LocationSelectListener;
import app.chat.util.ChatUtils;

/**
 * A location card's picker, over the chat window: the card's places ("data": its JSON, with
 * "places" of name, lat and lng), the one tapped shown on the map, and a button that hands it to
 * the card's listener.
 */
public class LocationPickerFragment extends Fragment {

    /**
     * Set by whoever opens the picker; while it is null the send button does nothing.
     */
    public LocationSelectListener selectListener;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        // Opaque white (alpha FF), so the page covers what lies beneath it.
        page.setBackgroundColor(0xFFFFFFFF);
        MapHelper helper = new MapHelper();
        helper.map = new TextView(inflater.getContext());
        ArrayList<Location> places = new ArrayList<>();
        // Missing arguments, or JSON whose top value is not an object, leave places empty and the
        // list shows nothing.
        Object card = getArguments() == null ? null : HashtableJson.parse(getArguments().getString("data"));
        if (card instanceof Hashtable) {
            MessageCard.Data data = new MessageCard((Hashtable) card).data;
            // "places" must be a list whose entries are tables; lat and lng go through
            // ChatUtils.asString, so coordinates stay text, as Location keeps them.
            if (data.source.get("places") instanceof ArrayList) {
                for (Object place : (ArrayList) data.source.get("places")) {
                    Hashtable values = (Hashtable) place;
                    places.add(new Location(ChatUtils.asString(values.get("name")), ChatUtils.asString(values.get("lat")), ChatUtils.asString(values.get("lng"))));
                }
            }
        }
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        LocationAdapter adapter = new LocationAdapter(places);
        adapter.listener = new MapHelper.LocationSelectListener(helper);
        list.setAdapter(adapter);
        Button send = new Button(inflater.getContext());
        send.setText(LiveChatStrings.livechat_feedback_submit);
        send.setOnClickListener(v -> {
            // Both checks must pass: with no place picked or no listener set, the tap does nothing
            // and the picker stays open.
            if (helper.selected != null && selectListener != null) {
                selectListener.onLocationSelected(helper.selectedName, helper.selected.latitude, helper.selected.longitude);
                getParentFragmentManager().popBackStack();
            }
        });
        page.addView(helper.map);
        page.addView(list);
        page.addView(send);
        return page;
    }
}
