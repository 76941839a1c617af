/*
 * Backs an autocomplete-style address picker that filters by a case-insensitive name match, and
 * each row and each chosen result shows the address name. Filtering searches a copy taken at
 * construction, while clear() and add() in publishResults change the list that getView reads. As
 * Filter does, performFiltering runs off the UI thread and publishResults runs on it.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.response.SelectAddress;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressAdapter extends ArrayAdapter<SelectAddress> {

    public Context context;
    public List<SelectAddress> addresses;

    public List<SelectAddress> originalAddresses;

    public SelectAddressAdapter(Context context, int resource, int textViewResourceId, List<SelectAddress> addresses) {
        super(context, resource, textViewResourceId, addresses);
        this.context = context;
        this.addresses = addresses;

        // The copy keeps every address, so later searches still see entries that a narrower search
        // removed from the shown list.
        this.originalAddresses = new ArrayList<>(addresses);
    }

    public Filter filter = new Filter() {

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // When a result is picked, its name is the text placed in the input.
            return ((SelectAddress)resultValue).getName();
        }

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            // A null constraint returns empty results with count 0, which publishResults ignores.
            if(constraint != null) {
                List<SelectAddress> filteredAddresses = new ArrayList<>();
                for(SelectAddress address : originalAddresses) {
                    // The match is a case-insensitive substring test, so typing main matches an
                    // address named Main Street Store.
                    if(address.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        filteredAddresses.add(address);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredAddresses;
                filterResults.count = filteredAddresses.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            List<SelectAddress> filterList = (ArrayList<SelectAddress>) results.values;
            // Only a nonzero match count replaces the list; a search with no matches leaves the
            // previous rows showing.
            if(results != null && results.count > 0) {
                clear();
                for(SelectAddress address : filterList) {
                    add(address);
                    notifyDataSetChanged();
                }
            }
        }

    };

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.select_address, parent, false);
        }

        SelectAddress address = addresses.get(position);

        // A null entry, or a row without the name view, is returned without setting any text.
        if(address != null) {
            TextView addressName = convertView.findViewById(R.id.address_name);

            if(addressName != null) {
                addressName.setText(address.getName());
            }
        }
        return convertView;
    }
}
