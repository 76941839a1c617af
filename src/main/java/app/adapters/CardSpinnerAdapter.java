/*
 * Feeds a spinner with the card types of a list of CardVo, one row per card, with both views
 * inflated from the same store_spinner layout. The closed view shows only the text; the drop-down
 * view also colours the row whose index equals selectedPosition.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.CardVo;

import java.util.ArrayList;

public class CardSpinnerAdapter extends BaseAdapter {


    public Context context;
    public ArrayList<CardVo> cards;
    /**
     * Row highlighted in the drop-down list; as an int field it starts at 0, so the first card is
     * highlighted until a caller assigns another index.
     */
    public int selectedPosition;

    public CardSpinnerAdapter(Context context, ArrayList<CardVo> list) {
        this.context = context;
        this.cards = list;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int i) {
        return cards.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they change whenever the list is reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        View view1 = view;
        // A recycled row already holds the layout, so only a missing view is inflated; the text is
        // rewritten on every call.
        if(view == null)
        {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view1 = layoutInflater.inflate(R.layout.store_spinner,viewGroup,false);
        }
        TextView text1 = view1.findViewById(R.id.spinner_tv);
        text1.setText(cards.get(i).getCardType());
        return view1;
    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup viewGroup) {

        View view1 = view;
        if(view == null)
        {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view1 = layoutInflater.inflate(R.layout.store_spinner,viewGroup,false);
        }
        TextView text1 = view1.findViewById(R.id.spinner_tv);
        text1.setText(cards.get(i).getCardType());

        // Both branches set text and background colour, so a recycled row that was highlighted is
        // reset when it shows another card.
        if (selectedPosition == i) {
            text1.setTextColor(ContextCompat.getColor(context, R.color.goldenYellow));
            text1.setBackgroundColor(ContextCompat.getColor(context, R.color.color_grey_shade1));
        }
        else {
            text1.setTextColor(ContextCompat.getColor(context, R.color.color_grey_shade1));
            text1.setBackgroundColor(Color.TRANSPARENT);
        }
        return view1;
    }

}
