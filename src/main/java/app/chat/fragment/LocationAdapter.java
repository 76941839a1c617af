/*
 * Lists the places a location card offers, as plain text rows showing each place's name. Each bind
 * attaches a LocationClickListener holding this adapter and the row's place. The listener field
 * starts as null and is set by the caller.
 */
package app.chat.fragment;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.chat.adapter.LocationClickListener;
import app.chat.model.Location;

/**
 * The places a location card offers, a row each; a tap goes to the listener (LocationClickListener).
 */
public class LocationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Hears a place tapped; MapHelper.LocationSelectListener is the one the rows expect. */
    public interface LocationListener {
    }

    public final ArrayList<Location> locations;
    /**
     * Starts as null. The adapter only stores it, for the row listeners to use.
     */
    public LocationListener listener;

    public LocationAdapter(ArrayList<Location> locations) {
        this.locations = locations;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setPadding(32, 24, 32, 24);
        // The row is just a TextView, so an empty anonymous holder is enough.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Location location = locations.get(position);
        ((TextView) holder.itemView).setText(location.name);
        // A new listener is attached on each bind, so a recycled row always refers to the place it
        // now shows.
        holder.itemView.setOnClickListener(new LocationClickListener(this, location));
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }
}
