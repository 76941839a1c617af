/*
 * Handles a tap on a location row by moving the helper's map to that location, as long as the
 * owning adapter has a listener and the map already exists.
 */
package app.chat.adapter;

import android.view.View;

import app.chat.fragment.MapHelper;
import app.chat.fragment.LocationAdapter;
import app.chat.model.Location;
import app.chat.util.ChatUtils;

import com.google.android.gms.maps.model.LatLng;

public class LocationClickListener implements View.OnClickListener {
    public final LocationAdapter owner;
    public final Location location;

    public LocationClickListener(LocationAdapter owner, Location location) {
        this.owner = owner;
        this.location = location;
    }

    @Override
    public void onClick(View v) {
        LocationAdapter.LocationListener listener = owner.listener;
        if (listener != null) {
            Location selected = location;
            // The owner's listener must be a MapHelper.LocationSelectListener; any other type
            // makes this cast throw.
            MapHelper.LocationSelectListener selectListener = (MapHelper.LocationSelectListener) listener;
            // Only move the map once it is ready
            if (selectListener.helper.map != null) {
                // Latitude and longitude are held as strings. A value such as "12.97" parses,
                // while a non-numeric one throws NumberFormatException.
                LatLng latLng = new LatLng(Double.parseDouble(selected.latitude), Double.parseDouble(selected.longitude));
                MapHelper.showLocation(selectListener.helper, latLng, selected.name);
            }
        }
    }
}
