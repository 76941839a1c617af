/*
 * Handles the forgot-password result: any success response sends the activity back to login with a
 * message, and an error is logged and shown as a snackbar.
 */
package app.bridge;

import android.util.Log;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.response.BaseResponse;

import retrofit2.Response;

import app.network.ResponseCallback;
import app.util.AppUtils;

public class ForgotPasswordCallback implements ResponseCallback<BaseResponse> {

    public final ForgotPasswordViewHolder holder;

    public ForgotPasswordCallback(ForgotPasswordViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(Response<BaseResponse> response) {
        BaseResponse baseResponse =
                response.body();
        holder.activity.goToLoginWithMessage();
    }
    @Override
    public void onError(String error) {
        Log.e("Error", error);
        // The snackbar goes into the holder's container, with text from the forgot_pwd_fail string
        // resource.
        AppUtils.showSnackbar(holder.container, holder.activity.getResources().getString(R.string.forgot_pwd_fail));
    }
}
