/*
 * Runs a Retrofit call for the checkout screens and turns its outcome into calls on a
 * CheckoutResponseCallback, plus on-screen feedback. request stores the context and container,
 * stops early when no network is available, can show a blocking progress dialog, and enqueues a
 * CheckoutCallback. That callback dismisses the dialog, then routes the result to onSuccess,
 * onError or onCheckoutError by the responseCode inside a BaseResponse body, or otherwise by the
 * HTTP status. Messages for the user go through displayError, which casts the stored context to
 * Activity to post a CheckoutErrorRunnable.
 */
package app.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.util.AppUtils;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.response.BaseResponse;
import com.welvivel.hkionline.models.response.CartPostResponse;
import com.welvivel.hkionline.models.response.CheckoutErrorResponse;
import com.welvivel.hkionline.models.response.CheckoutGetResponse;
import com.welvivel.hkionline.models.response.ErrorCodeResponse;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckoutDialogCallImpl<T> implements CheckoutDialogCall<T> {

    /**
     * Retrofit lets a call be enqueued only once, so calling request a second time on the same
     * instance needs clone first.
     */
    public final Call<T> call;
    /**
     * Set by request and read later by the callback, displayError and CheckoutErrorRunnable, which
     * cast it to Activity.
     */
    public Context context;
    /**
     * When this is null, any message meant for a snackbar is dropped.
     */
    public ViewGroup container;
    /**
     * Created only when request is asked for progress; otherwise it stays null, which the dismiss
     * checks allow for.
     */
    public ProgressDialog progressDialog;

    public CheckoutDialogCallImpl(Call<T> call) {
        this.call = call;
    }

    @Override
    public void request(CheckoutResponseCallback<T> checkoutCallback, Context context, ViewGroup container, boolean isShowProgress) {
        this.context = context;
        this.container = container;
        // Without a network the call is not enqueued and no callback method runs; the caller sees
        // only the snackbar, and only if a container was given.
        if (!AppUtils.isNetworkAvailable(context)) {
            if (this.container != null) {
                AppUtils.showSnackbar(container, context.getString(R.string.no_internet));
            }
            return;
        }

        if (isShowProgress) {
            // The dialog cannot be cancelled, so it stays until onResponse or onFailure dismisses
            // it.
            this.progressDialog = new ProgressDialog(context);
            this.progressDialog.setMessage("Loading...");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        call.enqueue(new CheckoutCallback(this,context, checkoutCallback));
    }

    public class CheckoutCallback implements Callback {
        public final CheckoutDialogCallImpl dialog;
        public final Context context;
        public final CheckoutResponseCallback callback;

        public CheckoutCallback(CheckoutDialogCallImpl dialog,Context context, CheckoutResponseCallback callback) {
            this.dialog = dialog;
            this.context = context;
            this.callback = callback;
        }

        @Override
        public void onFailure(Call call, Throwable t) {

            if (dialog.progressDialog != null && dialog.progressDialog.isShowing()) {
                dialog.progressDialog.dismiss();
            }

            // Both overloads only print the stack trace; the cause is not passed to the caller.
            if(t instanceof IOException){
                dialog.showNetworkError((IOException) t);
            }else{
                dialog.showNetworkError(t);
            }

            // The caller always gets this fixed text, whatever the failure was.
            callback.onError("Network Error");

        }

        /*
         * In this method we perform following operations:
         * If any error occurs it will be displayed.
         * If session is expired dialog will show "Session Expired "
         * (200-299) Success Code Calls Success Method And Response Are Passed From Here.
         * (400-499) Client Error Codes.
         * (500-599) Server Error Codes.
         */
        @Override
        public void onResponse(Call call, Response response) {
            // The caller's own onSuccess and onError run inside this try, so an exception thrown
            // there ends in an onError call. A context that is not an Activity also ends there, as
            // a ClassCastException.
            try {
                if (dialog.progressDialog != null && dialog.progressDialog.isShowing()) {
                    dialog.progressDialog.dismiss();
                }

                int responseCode = response.code();

                // A body that parses into a BaseResponse is routed by its own responseCode. A null
                // body, which Retrofit gives for non-2xx statuses, falls to the HTTP status branch
                // below, as does any other body type.
                if (response.body() instanceof BaseResponse) {

                    BaseResponse baseObj = (BaseResponse) response.body();

                    int code = baseObj.getResponseCode();

                    // On session expiry the alert is posted and the session is cleared, but no
                    // callback method runs, so the caller gets neither success nor error.
                    if (baseObj.getResponseCode() == 401) {

                        ((Activity) context).runOnUiThread(new CheckoutSessionExpiredRunnable(this));
                        AppUtils.clearSession(context);
                        return;
                    }

                    // An in-body 400 without an error code is shown as a snackbar only, with no
                    // callback.
                    if (baseObj.getResponseCode() == 400 && !(response.body() instanceof ErrorCodeResponse && !TextUtils.isEmpty(((ErrorCodeResponse) response.body()).getErrorCode()))) {

                        ((Activity) context).runOnUiThread(new CheckoutErrorMessageRunnable(this, baseObj));
                        return;
                    }

                    //on success
                    if (code == 200 || code == 0) {
                        callback.onSuccess(response);

                    } else if(code != 440 && response.body() instanceof ErrorCodeResponse){
                        ErrorCodeResponse data= (ErrorCodeResponse) response.body();
                        if(data.getResponseCode()==400 && !data.getErrorCode().equals("")) {
                            try {
                                // The error code is used as the name of a string resource.
                                // getIdentifier gives 0 when no such resource exists, getString
                                // then throws, and the catch swallows it.
                                callback.onError(context.getResources().getString(context.getResources().getIdentifier(data.getErrorCode(), "string", context.getPackageName())));
                            }catch(Exception e){
                                // no matching string resource, nothing is reported
                            }
                        } else {
                            callback.onError(baseObj.getResponseMessage());
                        }

                    }
                    else if(code == 440){
                        // For 440 the common fields go into a fresh CheckoutErrorResponse. The
                        // error code, exceed data and update flag are copied only for the two body
                        // types checked here; for any other type they are left unset.
                        CheckoutErrorResponse errorResponse=new CheckoutErrorResponse();
                        errorResponse.setResponseMethod(baseObj.getResponseMethod());
                        errorResponse.setResponseMessage(baseObj.getResponseMessage());
                        errorResponse.setResponseCode(baseObj.getResponseCode());
                        if(response.body() instanceof CheckoutGetResponse){
                            errorResponse.setErrorCode(((CheckoutGetResponse)response.body()).getErrorCode());
                            errorResponse.setExceedErrorsData(((CheckoutGetResponse)response.body()).getExceedErrorsData());
                            errorResponse.setAppUpdateAvailable(((CheckoutGetResponse)response.body()).isAppUpdateAvailable());
                        }else if(response.body() instanceof CartPostResponse){
                            errorResponse.setErrorCode(((CartPostResponse)response.body()).getErrorCode());
                            errorResponse.setExceedErrorsData(((CartPostResponse)response.body()).getExceedErrorsData());
                            errorResponse.setAppUpdateAvailable(((CartPostResponse)response.body()).isAppUpdateAvailable());
                        }

                        // This is the only path that calls onCheckoutError.
                        callback.onCheckoutError(errorResponse);
                    }
                    else {
                        callback.onError(baseObj.getResponseMessage());
                    }

                } else {

                    Log.e("Error Code from server:",responseCode+"");

                    // Example: a 204 with no body still calls onSuccess, so callers must allow a
                    // null body.
                    if (responseCode >= 200 && responseCode < 300) {
                        callback.onSuccess(response);
                    } else if (responseCode == 401) {
                        dialog.displayError(response);
                        callback.onError(response.message());
                    } else if (responseCode >= 400 && responseCode < 500) {
                        dialog.displayError(response);
                        callback.onError(response.message());
                    } else if (responseCode >= 500 && responseCode < 600) {
                        dialog.displayError(response);
                        callback.onError(response.message());
                    } else {
                        // Statuses outside 200-299 and 400-599 only print a stack trace and report
                        // the text of the response object.
                        dialog.showNetworkError( new RuntimeException("Unexpected response " + response));
                        callback.onError("Unexpected response " + response);
                    }


                }

            } catch (Exception e) {
                // Exceptions are printed and reported through onError.
                e.printStackTrace();
                // String.valueOf passes the text "null" when the exception has no message.
                callback.onError(String.valueOf(e.getMessage()));
            }

        }

        /**
         * Runs on the UI thread and shows a non-cancelable session-expired alert whose OK button
         * uses CheckoutSessionExpiredClickListener.
         */
        public class CheckoutSessionExpiredRunnable implements Runnable {

            public final CheckoutCallback callback;

            public CheckoutSessionExpiredRunnable(CheckoutCallback callback) {
                this.callback = callback;
            }

            @Override
            public void run() {
                CheckoutDialogCallImpl dialog = callback.dialog;
                String message = callback.context.getResources().getString(R.string.session_expired);
                Activity activity = (Activity) dialog.context;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, new CheckoutSessionExpiredClickListener(dialog, activity));
                AlertDialog dialog2 = builder.create();
                dialog2.show();

            }
        }

        public class CheckoutErrorMessageRunnable implements Runnable {

            public final BaseResponse response;
            public final CheckoutCallback callback;

            public CheckoutErrorMessageRunnable(CheckoutCallback callback, BaseResponse response) {
                this.callback = callback;
                this.response = response;
            }

            @Override
            public void run() {
                CheckoutDialogCallImpl dialog = callback.dialog;
                // This already runs on the UI thread, so the CheckoutErrorRunnable that
                // displayError posts runs straight away.
                dialog.displayError(response.getResponseMessage());
            }
        }
    }

    private void showNetworkError(IOException exception) {
        exception.printStackTrace();
    }

    private void showNetworkError(Throwable t) {
        t.printStackTrace();
    }

    /**
     * Shows the "message" field of the JSON error body. A body that is not JSON, or has no such
     * field, is printed and nothing is shown. A null error body throws out to the caller's catch.
     */
    public void displayError(Response response) {
        try {

            // string() reads the error body to its end, so the body can be read only once.
            String body = response.errorBody().string();
            JSONObject jsonObj = new JSONObject(body);
            String errorMessage = jsonObj.getString("message");

            Log.e("displayError Method: ", errorMessage);
            ((Activity) context).runOnUiThread(new CheckoutErrorRunnable(this, errorMessage));

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    private void displayError(String errorMessage) {
        Log.e("displayError Method: ", errorMessage);
        ((Activity) context).runOnUiThread(new CheckoutErrorRunnable(this, errorMessage));


    }

    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        // The copy wraps a fresh clone of the Retrofit call, which can be enqueued even if this
        // one already was. Context, container and progress dialog are not carried over; request
        // sets them again.
        return new CheckoutDialogCallImpl<>(this.call.clone());
    }
}
