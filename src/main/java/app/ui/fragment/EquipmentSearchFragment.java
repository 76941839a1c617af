/*
 * Collects a date range and, when the user has several stores, a store, then opens the equipment
 * list for that choice. onCreateView reads the user's stores from the local DBFlow table and the
 * display pattern from preferences. It then calls resetDates, which writes the two date TextViews
 * and builds both DatePickerDialogs. Each date is held twice: as text in the preferred pattern for
 * display, and as fromDate/toDate from AppUtils.formatDate for the search arguments. Search checks
 * the range with AppUtils.compareDates and passes both dates and selectedStoreNo to
 * EquipmentListFragment.
 */
package app.ui.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.adapters.StoreSpinnerAdapter2;
import app.prefs.PrefsHelper;
import app.util.AppUtils;

import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Select;

import com.welvivel.hkionline.MainControllerApplication;
import com.welvivel.hkionline.R;
import com.welvivel.hkionline.storage.sqldatabase.UserStoreTable;
import com.welvivel.hkionline.views.activity.HomeActivity;
import com.uxcam.UXCam;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class EquipmentSearchFragment extends BaseHomeFragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {

    public RelativeLayout mainLayout;
    public DatePickerDialog fromDatePicker, toDatePicker;
    /**
     * Used only for the visible dates. Locale.US keeps month names and digits independent of the
     * device locale.
     */
    public SimpleDateFormat dateFormat;
    public   TextView fromDateText,toDateText,storeLabel;
    /**
     * Dates in the form AppUtils.formatDate produces, with a 1-based month; these, not the visible
     * text, become the list fragment's arguments.
     */
    public String fromDate,toDate;
    public View rootView;
    /**
     * Sent as the "store" argument; stays null when the store table is null or empty.
     */
    public String selectedStoreNo;
    public Spinner storesSpinner;
    public List<UserStoreTable> userStores;
    public StoreSpinnerAdapter2<UserStoreTable> storeAdapter;
    public  String datePattern;

    public EquipmentSearchFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        UXCam.occludeSensitiveScreen(false);
        rootView =inflater.inflate(R.layout.fragment_my_equipment, container, false);
        activity =  ((HomeActivity) getActivity());
        From<UserStoreTable> userStoreQuery = new From<>(new Select(), UserStoreTable.class);
        userStores = userStoreQuery.queryList();
        mainLayout = rootView.findViewById(R.id.main_layout);
        datePattern=PrefsHelper.getInstance().getString2(activity.getBaseContext(),
                "date_format");
        dateFormat = new SimpleDateFormat(datePattern, Locale.US);
        fromDateText= rootView.findViewById(R.id.from_date);
        toDateText=rootView.findViewById(R.id.to_date);
        storeLabel=rootView.findViewById(R.id.store_label);
        // resetDates formats with dateFormat and writes to both date TextViews, so it has to
        // follow their setup above.
        resetDates();
        storesSpinner= rootView.findViewById(R.id.stores_spinner);
        storeAdapter=new StoreSpinnerAdapter2<>(activity,R.layout.store_spinner,userStores);
        // The picker is shown only when there is a real choice. With two or more stores, the
        // spinner reports its initial selection through onItemSelected, which sets
        // selectedStoreNo. With exactly one store, that store is taken directly. With none,
        // selectedStoreNo stays null.
        if(userStores != null && userStores.size() > 1) {
            storesSpinner.setVisibility(View.VISIBLE);
            storeLabel.setVisibility(View.VISIBLE);
            if(storesSpinner.getCount()==0)
               storesSpinner.setAdapter(storeAdapter);
            storesSpinner.setOnItemSelectedListener(this);
        } else {
            storesSpinner.setVisibility(View.GONE);
            storeLabel.setVisibility(View.GONE);
            if (userStores != null && !userStores.isEmpty())
                selectedStoreNo = userStores.get(0).getStoreNo();
        }

        rootView.findViewById(R.id.search_btn).setOnClickListener(this);
        rootView.findViewById(R.id.reset_btn).setOnClickListener(this);
        ((MainControllerApplication)activity.getApplication()).logScreen(activity,"My Equipment Search Screen");
        return rootView;
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.from_date:
                fromDatePicker.show();
                break;
            case R.id.to_date:
                toDatePicker.show();
                break;
            case R.id.search_btn:
                // A result of 1 is treated as an invalid range and only shows the validation
                // snackbar; any other result goes on to the search.
                int result = AppUtils.compareDates(fromDate, toDate);
                   if(result==1){
                       AppUtils.showSnackbar(mainLayout, getString(R.string.date_validation));
                 }else {
                        Fragment fragment =new EquipmentListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("fromDate", fromDate);
                        bundle.putString("toDate", toDate);
                        bundle.putString("store", selectedStoreNo);
                        fragment.setArguments(bundle);
                       // Pushes the list onto whichever tab is current, under the tag
                       // equipmentListFragmentTag.
                       activity.addFragmentToTab(activity.mCurrentTabName, fragment,true, true, "equipmentListFragmentTag", AppUtils.Direction.LEFT_RIGHT);
                 }

                break;
            case R.id.reset_btn:
                  // Restores the default range, builds new pickers, and moves the store choice
                  // back to the first entry in both the adapter and the spinner.
                  resetDates();
                  storeAdapter.selectedPosition=0;
                  storesSpinner.setSelection(0);
                break;
        }
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        int viewId = parent.getId();
        if (viewId == R.id.stores_spinner) {
            // The adapter holds UserStoreTable rows, so the cast gives the store whose number goes
            // with the search.
            selectedStoreNo = ((UserStoreTable) storesSpinner.getItemAtPosition(position)).getStoreNo();
            storeAdapter.selectedPosition=position;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Default range runs from two years before today to today. Example: day D of month M in year Y
     * gives D/M/(Y-2); on a leap day the lenient Calendar rolls Y-2 to the first of March.
     * Calendar months are 0-based, so MONTH 2 is passed to formatDate as 3. New pickers are built
     * on each call so they open on the reset dates.
     */
    public final void resetDates(){
        Calendar fromCal = Calendar.getInstance();
        fromCal.set(fromCal.get(Calendar.YEAR) - 2, fromCal.get(Calendar.MONTH), fromCal.get(Calendar.DAY_OF_MONTH));
        fromDateText.setText(dateFormat.format(fromCal.getTime()));
        fromDate=AppUtils.formatDate(fromCal.get(Calendar.YEAR),fromCal.get(Calendar.MONTH) + 1,fromCal.get(Calendar.DAY_OF_MONTH));

        fromDatePicker = new DatePickerDialog(
                activity,new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                Calendar newDate = Calendar.getInstance();
                // The listener's month is 0-based like Calendar's, so only the formatDate call
                // adds 1.
                newDate.set(year, month, day);
                fromDate=AppUtils.formatDate(year,month + 1,day);
                fromDateText.setText(dateFormat.format(newDate.getTime()));
            }
        }, fromCal.get(Calendar.YEAR), fromCal.get(Calendar.MONTH), fromCal.get(Calendar.DAY_OF_MONTH));


        Calendar toCal = Calendar.getInstance();
        toCal.set(toCal.get(Calendar.YEAR), toCal.get(Calendar.MONTH), toCal.get(Calendar.DAY_OF_MONTH));
        toDateText.setText(dateFormat.format(toCal.getTime()));
        toDate=AppUtils.formatDate(toCal.get(Calendar.YEAR),toCal.get(Calendar.MONTH) + 1,toCal.get(Calendar.DAY_OF_MONTH));

        toDatePicker = new DatePickerDialog(
                activity,new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, month, day);
                toDate=AppUtils.formatDate(year, month + 1, day);
                toDateText.setText(dateFormat.format(newDate.getTime()));
            }
        }, toCal.get(Calendar.YEAR), toCal.get(Calendar.MONTH), toCal.get(Calendar.DAY_OF_MONTH));


        // Attached on every call, so the date fields respond after creation and after each reset.
        fromDateText.setOnClickListener(this);
        toDateText.setOnClickListener(this);
    }

}
