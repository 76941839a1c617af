/*
 * Builds an order-history search form with a date range, an order type and, for users with several
 * stores, a store, then sends the chosen filters to the server. onCreateView reads the user's
 * stores from the local table and two preference values, and sets up the contact text, the date
 * pickers and the spinners. The fields storeNo, fromDateValue, toDateValue and orderTypeValue are
 * shared state. The pickers and spinner callbacks write them, and the search branch of onClick
 * reads them into getOrders. resetDates must run after dateFormat and both date views exist.
 */
package app.ui.fragment;

import android.app.DatePickerDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.adapters.OrderTypeSpinnerAdapter;
import app.adapters.StoreSpinnerAdapter2;
import app.bridge.OrderHistoryCallback;
import app.bridge.StoreSpinnerHolder;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.From;
import app.network.RetrofitClient;
import app.prefs.PrefsHelper;
import app.util.AppUtils;

import com.welvivel.hkionline.MainControllerApplication;
import com.welvivel.hkionline.R;
import com.welvivel.hkionline.api.ApiRequest;
import com.welvivel.hkionline.models.OrderTypeVo;
import com.welvivel.hkionline.storage.sqldatabase.UserStoreTable;
import com.welvivel.hkionline.views.activity.HomeActivity;
import com.uxcam.UXCam;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class OrderSearchFragment extends BaseHomeFragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {
    public TextView storeLabel, fromDateText, toDateText,infoText;
    public Spinner storesSpinner, orderTypeSpinner;
    public StoreSpinnerHolder presenter;
    public List<UserStoreTable> stores;
    public ArrayList<OrderTypeVo> orderTypes;
    public OrderTypeSpinnerAdapter orderTypeAdapter;
    public DatePickerDialog fromDatePicker, toDatePicker;
    public SimpleDateFormat dateFormat;
    /**
     * The display pattern is read from preferences under date_format. It is used only to format
     * the two date labels.
     */
    public String datePattern;
    public Calendar fromCalendar, toCalendar;
    /**
     * These are the request values for getOrders. The date values come from AppUtils.formatDate
     * and are kept apart from the labels, which use datePattern.
     */
    public String storeNo, fromDateValue, toDateValue, orderTypeValue;
    public View rootView;
    public RelativeLayout mainLayout;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This screen is not flagged as sensitive to UXCam.
        UXCam.occludeSensitiveScreen(false);
        rootView = inflater.inflate(R.layout.fragment_order_search, container, false);
        activity = (HomeActivity) getActivity();
        // Loads every UserStoreTable row through DBFlow. The size of the list decides below
        // whether the store spinner is shown.
        From<UserStoreTable> dbQuery = new From<UserStoreTable>(new Select(), UserStoreTable.class);
        stores = dbQuery.queryList();
        mainLayout = rootView.findViewById(R.id.main_layout);
        presenter = new StoreSpinnerHolder(this,mainLayout);
        infoText = rootView.findViewById(R.id.info_txt);
        // The phone number and date pattern both come from PrefsHelper. SimpleDateFormat throws
        // IllegalArgumentException for a pattern it cannot parse.
        String phone = PrefsHelper.getInstance().getString2(activity.getBaseContext(), "support_phone");
        datePattern = PrefsHelper.getInstance().getString2(activity.getBaseContext(), "date_format");
        String mainString = getResources().getString(R.string.contact);
        String subString = phone;
        String newString=mainString+" "+subString+" "+getResources().getString(R.string.contact_txt);
        SpannableStringBuilder str = new SpannableStringBuilder(newString);
        // The bold span starts at the space after mainString and runs to the end of the phone
        // number. For example, mainString "Call" (4) and phone "123" (3) give "Call 123 …". The
        // span covers indices 4 to 8 (exclusive), which is " 123".
        str.setSpan(new StyleSpan(Typeface.BOLD), mainString.length(), mainString.length()+subString.length()+1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        infoText.setText(str);
        // Locale.US keeps any month or day names in the labels the same whatever the device
        // language.
        dateFormat = new SimpleDateFormat(datePattern, Locale.US);
        fromDateText = rootView.findViewById(R.id.from_date);
        toDateText = rootView.findViewById(R.id.to_date);
        // Needs dateFormat, fromDateText and toDateText assigned first, because it formats both
        // labels.
        resetDates();
        orderTypeSpinner = rootView.findViewById(R.id.order_type_spinner);
        storesSpinner = rootView.findViewById(R.id.stores_spinner);
        storeLabel = rootView.findViewById(R.id.store_label);
        // The store spinner and its listener exist only for users with more than one store.
        // Otherwise both views are hidden and storeNo is fixed to the first store, if there is one.
        if (stores!=null && stores.size() > 1) {
            storesSpinner.setVisibility(View.VISIBLE);
            storeLabel.setVisibility(View.VISIBLE);
            presenter.userStores = stores;
            if (stores != null && stores.size() > 0) {
                // The store adapter and spinner are kept on the holder, which is the object
                // OrderHistoryCallback is later built with.
                presenter.storeAdapter = new StoreSpinnerAdapter2<>(presenter.fragment.activity, R.layout.store_spinner, presenter.userStores);
                presenter.storeSpinner = presenter.container.findViewById(R.id.stores_spinner);
                // the adapter is only attached while the spinner is still empty
                if (presenter.storeSpinner.getCount() == 0) {
                    presenter.storeSpinner.setAdapter(presenter.storeAdapter);
                }
            }
            // This fragment listens to the store spinner only in the multi-store case. That is the
            // only case in which a store change can reach onItemSelected.
            storesSpinner.setOnItemSelectedListener(this);
        }
        else {
            storesSpinner.setVisibility(View.GONE);
            storeLabel.setVisibility(View.GONE);
            // When there are no stores, storeNo stays null and is passed to getOrders as null.
            if (stores != null && !stores.isEmpty()) {
                storeNo = stores.get(0).getStoreNo();
            }
        }
        // Each order type pairs a label with the code sent to the server: All→A, Web→W, Direct→D.
        // The list order matches the spinner positions used by onItemSelected and by reset.
        orderTypes = new ArrayList<OrderTypeVo>();
        orderTypes.add(new OrderTypeVo("All", "A"));
        orderTypes.add(new OrderTypeVo("Web", "W"));
        orderTypes.add(new OrderTypeVo("Direct", "D"));
        orderTypeAdapter = new OrderTypeSpinnerAdapter(activity, orderTypes);
        orderTypeSpinner.setAdapter(orderTypeAdapter);
        // The type spinner always reports to this fragment, so orderTypeValue is taken from
        // orderTypes by position.
        orderTypeSpinner.setOnItemSelectedListener(this);
        rootView.findViewById(R.id.search_btn).setOnClickListener(this);
        rootView.findViewById(R.id.reset_btn).setOnClickListener(this);
        ((MainControllerApplication) activity.getApplication()).logScreen(activity,"Order History Search Screen");
        return rootView;
    }

    /**
     * Sets the range from the same day two years back up to today and updates both labels and both
     * request values. It also rebuilds both pickers so they open on those dates. Calendar is
     * lenient, so on day 29 of February the from date becomes 1 March two years earlier, because
     * that year has no 29 February.
     */
    public final void resetDates() {
        fromCalendar = Calendar.getInstance();
        fromCalendar.set(fromCalendar.get(Calendar.YEAR)-2, fromCalendar.get(Calendar.MONTH), fromCalendar.get(Calendar.DAY_OF_MONTH));
        fromDateText.setText(dateFormat.format(fromCalendar.getTime()));
        // Calendar months are zero-based, so one is added before formatting. The picker callbacks
        // add one to monthOfYear in the same way.
        fromDateValue = AppUtils.formatDate(fromCalendar.get(Calendar.YEAR), fromCalendar.get(Calendar.MONTH) + 1, fromCalendar.get(Calendar.DAY_OF_MONTH));
        fromDatePicker = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // A fresh Calendar is used only to format the picked date for the label.
                // fromCalendar is not updated by a pick.
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                fromDateValue = AppUtils.formatDate(year, monthOfYear + 1, dayOfMonth);
                fromDateText.setText(dateFormat.format(newDate.getTime()));
            }
        }, fromCalendar.get(Calendar.YEAR), fromCalendar.get(Calendar.MONTH), fromCalendar.get(Calendar.DAY_OF_MONTH));

        // to Date Picker
        toCalendar = Calendar.getInstance();
        // Setting today's own year, month and day leaves toCalendar at the current date and time.
        toCalendar.set(toCalendar.get(Calendar.YEAR), toCalendar.get(Calendar.MONTH) , toCalendar.get(Calendar.DAY_OF_MONTH));
        toDateText.setText(dateFormat.format(toCalendar.getTime()));
        toDateValue = AppUtils.formatDate(toCalendar.get(Calendar.YEAR), toCalendar.get(Calendar.MONTH) + 1, toCalendar.get(Calendar.DAY_OF_MONTH));
        toDatePicker = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                toDateValue = AppUtils.formatDate(year, monthOfYear + 1, dayOfMonth);
                toDateText.setText(dateFormat.format(newDate.getTime()));
            }
        }, toCalendar.get(Calendar.YEAR), toCalendar.get(Calendar.MONTH), toCalendar.get(Calendar.DAY_OF_MONTH));
        // The click listeners are set again on every reset and point to this fragment's onClick.
        fromDateText.setOnClickListener(this);
        toDateText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.from_date:
                fromDatePicker.show();
                break;
            case R.id.to_date:
                toDatePicker.show();
                break;
            // Reset restores the two-year range and the first entry of both spinners. The type
            // adapter's selectedIndex is set directly as well as the spinner selection.
            case R.id.reset_btn:
                resetDates();
                orderTypeAdapter.selectedIndex = 0;
                orderTypeSpinner.setSelection(0);
                storesSpinner.setSelection(0);
                break;
            case R.id.search_btn:
                // A result of 1 from AppUtils.compareDates blocks the search with the
                // date_validation message. Any other result, including equal dates, sends the
                // request.
                if (AppUtils.compareDates(fromDateValue, toDateValue) == 1) {
                    AppUtils.showSnackbar(mainLayout, getString(R.string.date_validation));
                }
                else {
                    // orderTypeValue is whatever the type spinner last reported. It stays null
                    // until the spinner reports a selection.
                    RetrofitClient.createService(presenter.fragment.activity, ApiRequest.class)
                            .getOrders(fromDateValue, toDateValue, orderTypeValue, storeNo)
                            .request(new OrderHistoryCallback(presenter), presenter.fragment.activity, presenter.container, true);
                }
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // This one method serves both spinners, and the spinner id tells them apart.
        if (parent.getId() == R.id.stores_spinner) {
            storeNo = (((UserStoreTable)storesSpinner.getItemAtPosition(position))).getStoreNo();
            // The adapter's selectedPosition is kept equal to the spinner's current position, as
            // selectedIndex is for the type adapter.
            presenter.storeAdapter.selectedPosition = position;
        }
        else if (parent.getId() == R.id.order_type_spinner) {
            orderTypeAdapter.selectedIndex = position;
            orderTypeValue = orderTypes.get(position).getValue();
        }
    }

    /**
     * Nothing is cleared here, so the last chosen store and type stay in effect.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
