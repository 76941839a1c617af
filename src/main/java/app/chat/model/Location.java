package app.chat.model;

/**
 * A place the visitor can pick on the location card: its name and coordinates (as text).
 */
public class Location {

    public final String name, latitude, longitude;

    public Location(String name, String latitude, String longitude) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
