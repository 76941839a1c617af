/*
 * Gives home-screen fragments a shared reference to their HomeActivity host and a way to set that
 * host's header for a given fragment tag. handle turns the tag into a numeric code through one
 * switch, then picks one of several fixed setHeaderVisibility combinations through a second
 * switch. The activity field is filled in onStart, or lazily from the context passed to handle,
 * and subclasses read it directly.
 */
package app.ui.fragment;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.callbacks.ActionHandler;

import com.welvivel.hkionline.views.activity.HomeActivity;

public class BaseHomeFragment extends Fragment implements ActionHandler {

    /**
     * Host activity shared with subclasses; it is null until onStart or the first handle call
     * assigns it.
     */
    public HomeActivity activity;

    @Override
    public void handle(Context context, String fragmentTag) {
        // A null tag leaves the header untouched.
        if(fragmentTag == null)
            return;
        // The given context is cast only when onStart has not yet set the field, so on that first
        // call the context must be a HomeActivity.
        if(activity==null)
            activity = (HomeActivity) context;
        // -1 marks an unrecognised tag; no case of the second switch matches it, so the header
        // stays as it is.
        int code = -1;
        switch (fragmentTag){
            case "homeFragmentTag":
                code = 0;
                break;
            case "newArrivalFragmentTag":
                code = 1;
                break;
            case "searchResultFragmentTag":
                code = 2;
                break;
            case "prodDetailFragmentTag":
                code = 3;
                break;
            case "myFavoriteFragmentTag":
                code = 4;
                break;
            case "catalogFragmentTag":
                code = 5;
                break;
            case "bestSellingFragmentTag":
                code = 6;
                break;
            case "rolloutFragmentTag":
                code = 7;
                break;
            case "rolloutProductFragmentTag":
                code = 8;
                break;
            case "cartFragmentTag":
                code = 9;
                break;
            case "equipmentTypeFragmentTag":
                code = 10;
                break;
            case "productListFragmentTag":
                code = 11;
                break;
            case "checkoutFragmentTag":
                code = 12;
                break;
            case "previewOrderFragmentTag":
                code = 13;
                break;
            case "paymentFragmentTag":
                code = 14;
                break;
            case "orderCompleteFragmentTag":
                code = 15;
                break;
            case "orderSearchFragmentTag":
                code = 16;
                break;
            case "orderHistoryFragmentTag":
                code = 17;
                break;
            case "orderDetailFragmentTag":
                code = 18;
                break;
            case "myEquipmentFragmentTag":
                code = 19;
                break;
            case "equipmentListFragmentTag":
                code = 20;
                break;
            case "quickOrderFragmentTag":
                code = 21;
                break;
            case "pendingOrder":
                code = 22;
                break;
            case "settingsFragmentTag":
                code = 23;
                break;
            case "warrantyInformationTag":
                code = 24;
                break;
            case "myProfileFragmentTag":
                code = 25;
                break;
        }

        // Each code selects one fixed five-value combination; for example
        // "searchResultFragmentTag" gives code 2, which shows the first four header parts and
        // hides the fifth with GONE.
        switch (code){
            case 0:
                activity.setHeaderVisibility(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.GONE);
                break;
            case 1:
            case 5:
            case 7:
            case 9:
            case 19:
            case 21:
            case 23:
            case 25:
                activity.setHeaderVisibility(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
                break;
            // These codes get the same combination as the group above.
            case 4:
            case 6:
            case 16:
            case 24:
                activity.setHeaderVisibility(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
                break;
            case 2:
                activity.setHeaderVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
                break;
            // These codes hide the first part with GONE, make the fourth INVISIBLE so it still
            // takes up space, and show the fifth.
            case 3:
            case 11:
            case 13:
            case 15:
            case 17:
                activity.setHeaderVisibility(View.GONE, View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE);
                break;
            // Same combination as the group above.
            case 8:
            case 10:
            case 12:
            case 14:
            case 18:
            case 20:
            case 22:
                activity.setHeaderVisibility(View.GONE, View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE);
                break;
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // A host that is not a HomeActivity makes this cast throw ClassCastException. The
        // exception is caught and printed, so the fragment keeps running with the previous value
        // of activity.
        try {
            this.activity = (HomeActivity) getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
