/*
 * Shows time slots grouped by day. The outer adapter binds one row per day with its title and a
 * nested four-column grid, and the inner SlotAdapter binds that day's slots as tappable cells.
 * Every nested adapter reads and writes the outer selectedSlotKey, which holds the day and the
 * slot text joined by a space, so at most one slot across all days is selected. A tap updates that
 * key, repaints the tapped cell at once, then calls the outer notifyDataSetChanged. Every day row
 * is then rebound, and any earlier selection is drawn unselected.
 */
package app.chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ColorRes;
import app.chat.IdRes;
import app.chat.LayoutRes;
import app.chat.model.TimeSlotEntry;
import app.chat.ui.Fonts;
import app.chat.util.ChatUtils;
import app.chat.util.ViewUtils;

import java.util.ArrayList;

public class TimeSlotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<TimeSlotEntry> days;
    /**
     * Empty means nothing is selected. A chosen slot is stored as day, space, slot; for day "Mon"
     * and slot "10:00" that is "Mon 10:00".
     */
    public String selectedSlotKey = "";

    public TimeSlotAdapter(ArrayList<TimeSlotEntry> days) {
        this.days = days;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new DayHolder(inflater.inflate(LayoutRes.siq_item_timeslot, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DayHolder dayHolder = (DayHolder) holder;
        TimeSlotEntry day = days.get(position);

        dayHolder.title.setText(day.day);
        // A new SlotAdapter is built on every bind, so a nested adapter holds only its day key and
        // slot list, and the selection is always read from the outer field.
        SlotAdapter adapter = new SlotAdapter(day.day, day.slots);
        // The layout manager belongs to the holder, so a recycled holder attaches the same manager
        // to its own list again.
        dayHolder.slotList.setLayoutManager(dayHolder.slotLayoutManager);
        dayHolder.slotList.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return days == null ? 0 : days.size();
    }

    public class DayHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public RecyclerView slotList;
        public GridLayoutManager slotLayoutManager;

        public DayHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(IdRes.siq_timeslot_title);
            title.setTypeface(Fonts.medium);

            slotList = itemView.findViewById(IdRes.siq_timeslot_slot_layout);
            // Four columns per row: ten slots fill three rows of 4, 4 and 2.
            slotLayoutManager = new GridLayoutManager(itemView.getContext(), 4);
        }
    }

    public class SlotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * A raw list; each element is turned into text with ChatUtils.asString when it is bound.
         */
        public ArrayList slots;
        public String dayKey;

        public SlotAdapter(String dayKey, ArrayList slots) {
            this.slots = slots;
            this.dayKey = dayKey;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new SlotHolder(inflater.inflate(LayoutRes.siq_item_timeslot_times, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SlotHolder slotHolder = (SlotHolder) holder;
            // The converted text is both the cell label and the second half of the selection key,
            // so two slots in one day with the same text are selected together.
            String slot = ChatUtils.asString(slots.get(position));

            slotHolder.slotText.setText(slot);
            // Rebuilding the key and comparing it is how a selection survives rebinding. The day
            // key keeps equal slot times on different days apart.
            if (selectedSlotKey.equals(dayKey + " " + slot)) {
                ViewCompat.setBackground(slotHolder.parentLayout, createSelectedBackground(slotHolder.itemView.getContext()));
                slotHolder.slotText.setTextColor(Color.WHITE);
            } else {
                ViewCompat.setBackground(slotHolder.parentLayout, createUnselectedBackground());
            }

            slotHolder.slotView.setOnClickListener(new SlotClickListener(this, slot, slotHolder));
        }

        public final GradientDrawable createSelectedBackground(Context context) {
            GradientDrawable bg = new GradientDrawable();
            // Both backgrounds use a 4 dp corner radius. The selected one is filled with the
            // accent color, and the unselected one is only a 1 px gray outline.
            bg.setCornerRadius(Fonts.dpToPx(4.0F));
            bg.setColor(ViewUtils.getColor(context, ColorRes.colorAccent));
            return bg;
        }

        public final GradientDrawable createUnselectedBackground() {
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(Fonts.dpToPx(4.0F));
            bg.setStroke(1, Color.parseColor("#545454"));
            return bg;
        }

        @Override
        public int getItemCount() {
            // A null slot list gives an empty grid.
            return slots == null ? 0 : slots.size();
        }

        public class SlotHolder extends RecyclerView.ViewHolder {
            public LinearLayout parentLayout;
            public RelativeLayout slotView;
            public TextView slotText;

            public SlotHolder(@NonNull View itemView) {
                super(itemView);
                parentLayout = itemView.findViewById(IdRes.siq_timeslot_parent);
                slotView = itemView.findViewById(IdRes.siq_timeslot_view);
                slotText = itemView.findViewById(IdRes.siq_timeslot_text);
                slotText.setTypeface(Fonts.regular);
            }
        }
    }

    /**
     * Holds the slot's adapter, its text and its holder so that a tap can rebuild the key and
     * repaint that exact cell.
     */
    public class SlotClickListener implements View.OnClickListener {
        public final SlotAdapter slotAdapter;
        public final String slotKey;
        public final SlotAdapter.SlotHolder slotHolder;

        public SlotClickListener(SlotAdapter slotAdapter, String slotKey, SlotAdapter.SlotHolder slotHolder) {
            this.slotAdapter = slotAdapter;
            this.slotKey = slotKey;
            this.slotHolder = slotHolder;
        }

        @Override
        public void onClick(View v) {
            // Tapping the selected slot again clears the selection. Tapping any other slot
            // replaces it, even a slot on another day.
            if (selectedSlotKey.equals(slotAdapter.dayKey + " " + slotKey)) {
                selectedSlotKey = "";
                // The tapped cell is repainted here for immediate feedback; the rebind triggered
                // below redraws it from selectedSlotKey.
                ViewCompat.setBackground(slotHolder.parentLayout, slotAdapter.createUnselectedBackground());
            } else {
                selectedSlotKey = slotAdapter.dayKey + " " + slotKey;
                ViewCompat.setBackground(slotHolder.parentLayout, slotAdapter.createSelectedBackground(slotHolder.itemView.getContext()));
                slotHolder.slotText.setTextColor(Color.WHITE);
            }
            // This is the outer adapter's method, so every day row rebinds, and a selection left
            // on another day's cell disappears from view.
            notifyDataSetChanged();
        }
    }
}
