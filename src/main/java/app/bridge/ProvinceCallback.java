/*
 * Loads the province list into the checkout form's province spinner and preselects a saved
 * province. A select entry with code 0 is inserted at the head of the server's list before the
 * adapter is built. The code to match comes from the saved shipping province when the billing
 * checkbox is unchecked, or from the billing province when it is checked.
 */
package app.bridge;

import android.util.Log;

import app.adapters.ProvinceSpinnerAdapter;
import app.network.ResponseCallback;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.ProvinceCollectionVo;
import com.welvivel.hkionline.models.response.ProvinceGetResponse;

import retrofit2.Response;

public class ProvinceCallback implements ResponseCallback<ProvinceGetResponse> {

    public final CheckoutHolder holder;

    public ProvinceCallback(CheckoutHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(Response<ProvinceGetResponse> response) {
        holder.fragment.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProvinceGetResponse provinceGetResp = response.body();
                // The server's list is stored on the fragment and then changed in place by the
                // insert below.
                holder.fragment.provinceList = provinceGetResp.getResponseData();

                ProvinceCollectionVo defaultProvinceVo = new ProvinceCollectionVo();
                defaultProvinceVo.setProvinceCode("0");
                defaultProvinceVo.setProvinceName(holder.fragment.getString(R.string.select));

                // Inserting at index 0 shifts every server entry up by one, so list positions
                // equal spinner positions. For example, with server codes 11 and 12, code 12 ends
                // up at index 2.
                holder.fragment.provinceList.add(0, defaultProvinceVo);

                holder.fragment.provinceAdapter = new ProvinceSpinnerAdapter(holder.fragment.activity, holder.fragment.provinceList);
                holder.fragment.provinceSpinner.setAdapter(holder.fragment.provinceAdapter);

                if (!holder.fragment.billingCheckbox.isChecked()) {
                    // The first matching code wins, and the shipping state text, the adapter's
                    // selectedIndex and the spinner selection are all set to it. With no match
                    // none of these change, and the spinner keeps its first item, the select
                    // entry.
                    for (int i = 0; i < holder.fragment.provinceList.size(); i++) {
                        if (holder.fragment.savedProvinceCode.equals(holder.fragment.provinceList.get(i).getProvinceCode())) {
                            holder.fragment.savedProvinceName = holder.fragment.provinceList.get(i).getProvinceName();
                            holder.fragment.shippingStateView.setText(holder.fragment.savedProvinceName);
                            holder.fragment.provinceAdapter.selectedIndex = i;
                            holder.fragment.provinceSpinner.setSelection(i);
                            break;
                        }
                    }
                } else {
                    // This is the same search, keyed by the billing province code. The result
                    // still goes to savedProvinceName and the shipping state view.
                    for (int i = 0; i < holder.fragment.provinceList.size(); i++) {
                        if (holder.fragment.billingProvinceCode.equals(holder.fragment.provinceList.get(i).getProvinceCode())) {
                            holder.fragment.savedProvinceName = holder.fragment.provinceList.get(i).getProvinceName();
                            holder.fragment.shippingStateView.setText(holder.fragment.savedProvinceName);
                            holder.fragment.provinceAdapter.selectedIndex = i;
                            holder.fragment.provinceSpinner.setSelection(i);
                            break;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onError(String error) {
        Log.e("error", error);
    }
}
