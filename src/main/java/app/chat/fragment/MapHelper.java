package app.chat.fragment;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

/**
 * Shows the place picked for a location card. No map renders here: the "map" is a line naming the
 * place and its coordinates (a stand-in for the map view).
 */
public class MapHelper {

    public TextView map;
    public LatLng selected;
    public String selectedName;

    public static void showLocation(MapHelper helper, LatLng point, String name) {
        helper.selected = point;
        helper.selectedName = name;
        helper.map.setText(name + " (" + point.latitude + ", " + point.longitude + ")");
    }

    /** The picker's answer to a tapped place: it is shown on the map. */
    public static class LocationSelectListener implements LocationAdapter.LocationListener {
        public final MapHelper helper;

        public LocationSelectListener(MapHelper helper) {
            this.helper = helper;
        }
    }
}
