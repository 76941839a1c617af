/*
 * Runs a Retrofit call and turns its outcome into onSuccess or onError on a ResponseCallback, plus
 * on-screen feedback. request stores the context and container, stops early without a network, can
 * show a blocking progress dialog, and enqueues a DialogCallback. That callback dismisses the
 * dialog and routes by the responseCode inside a BaseResponse body, or otherwise by the HTTP
 * status. Messages for the user go through displayError, which casts the stored context to
 * Activity and posts a DialogErrorRunnable.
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
import com.welvivel.hkionline.models.response.ErrorCodeResponse;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DialogCallImpl<T> implements DialogCall<T> {

    /**
     * A Retrofit call can be enqueued only once, so requesting again needs clone first.
     */
    public final Call<T> call;
    /**
     * Set by request and read later by the callback, displayError and DialogErrorRunnable, which
     * cast it to Activity.
     */
    public Context context;
    public ViewGroup container;
    /**
     * Stays null unless progress was asked for; the dismiss checks allow for that.
     */
    public ProgressDialog progressDialog;

    public DialogCallImpl(Call<T> call) {
        this.call = call;
    }

    @Override
    public void request(ResponseCallback<T> callback, final Context context, ViewGroup container, boolean isShowProgress) {
        this.context = context;
        this.container = container;
        // Without a network nothing is enqueued and no callback method runs; at most a snackbar is
        // shown.
        if (!AppUtils.isNetworkAvailable(context)) {
            if (this.container != null) {
                AppUtils.showSnackbar(container, context.getString(R.string.no_internet));
            }
            return;
        }

        if (isShowProgress) {
            this.progressDialog = new ProgressDialog(context);
            this.progressDialog.setMessage("Loading...");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        call.enqueue(new DialogCallback(this,context, callback));
    }

    public class DialogCallback implements Callback {
        public final DialogCallImpl dialog;
        public final Context context;
        public final ResponseCallback callback;

        public DialogCallback(DialogCallImpl dialog,final Context context, ResponseCallback callback) {
            this.dialog = dialog;
            this.context = context;
            this.callback = callback;
        }

        @Override
        public void onFailure(Call call, Throwable t) {

            if (dialog.progressDialog != null && dialog.progressDialog.isShowing()) {
                dialog.progressDialog.dismiss();
            }

            // Both overloads only print the stack trace, and the caller always receives the fixed
            // text "Network Error".
            if(t instanceof IOException){
                dialog.showNetworkError((IOException) t);
            }else{
                dialog.showNetworkError(t);
            }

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
            // The caller's onSuccess and onError run inside this try, so an exception they throw
            // is turned into a further onError.
            try {
                if (dialog.progressDialog != null && dialog.progressDialog.isShowing()) {
                    dialog.progressDialog.dismiss();
                }

                int responseCode = response.code();

                // A null body, which Retrofit gives for non-2xx statuses, or any non-BaseResponse
                // body is routed by HTTP status below.
                if (response.body() instanceof BaseResponse) {

                    BaseResponse baseObj = (BaseResponse) response.body();

                    int code = baseObj.getResponseCode();

                    // No callback method runs on session expiry; the caller gets neither success
                    // nor error.
                    if (baseObj.getResponseCode() == 401) {

                        ((Activity) context).runOnUiThread(new SessionExpiredRunnable(this));
                        AppUtils.clearSession(context);
                        return;
                    }

                    // An in-body 400 without an error code is shown as a snackbar only, with no
                    // callback.
                    if (baseObj.getResponseCode() == 400 && !(response.body() instanceof ErrorCodeResponse && !TextUtils.isEmpty(((ErrorCodeResponse) response.body()).getErrorCode()))) {

                        ((Activity) context).runOnUiThread(new ErrorMessageRunnable(this, baseObj));
                        return;
                    }

                    // Example: an HTTP 200 whose body has responseCode 0 counts as success, just
                    // like 200.
                    if (code == 200 || code == 0) {
                        callback.onSuccess(response);
                    } else if(response.body() instanceof ErrorCodeResponse){
                        ErrorCodeResponse data= (ErrorCodeResponse) response.body();
                        // A 400 here always has a non-empty error code, since the check above
                        // returned for every 400 without one.
                        if(data.getResponseCode()==400 && !data.getErrorCode().equals("")) {
                            try {
                                // The error code names a string resource. When none exists,
                                // getIdentifier gives 0, getString throws, and control drops to
                                // the server message below.
                                callback.onError(context.getResources().getString(context.getResources().getIdentifier(data.getErrorCode(), "string", context.getPackageName())));
                                return;
                            }catch(Exception e){
                                // no matching string resource, fall back to the server message
                            }
                        }
                        callback.onError(baseObj.getResponseMessage());
                    }
                    else {
                        callback.onError(baseObj.getResponseMessage());

                    }

                } else {

                    Log.e("Error Code from server:",responseCode+"");

                    // Example: a 204 without a body still calls onSuccess, so callers must allow a
                    // null body.
                    if (responseCode >= 200 && responseCode < 300) {
                        callback.onSuccess(response);
                    } else if (responseCode == 401) {
                        // 401, other 4xx and 5xx behave alike: a snackbar shows the JSON "message"
                        // from the error body, and the caller gets the HTTP reason phrase.
                        dialog.displayError(response);
                        callback.onError(response.message());
                    } else if (responseCode >= 400 && responseCode < 500) {
                        dialog.displayError(response);
                        callback.onError(response.message());
                    } else if (responseCode >= 500 && responseCode < 600) {
                        dialog.displayError(response);
                        callback.onError(response.message());
                    } else {
                        // Statuses outside 200-299 and 400-599 are only printed and reported as
                        // text.
                        dialog.showNetworkError( new RuntimeException("Unexpected response " + response));
                        callback.onError("Unexpected response " + response);
                    }


                }

            } catch (Exception e) {
                // Exceptions are printed and reported through onError. This includes a
                // ClassCastException when the context is not an Activity.
                e.printStackTrace();
                // A null exception message reaches the caller as the text "null".
                callback.onError(String.valueOf(e.getMessage()));
            }

        }

        /**
         * Shows a non-cancelable session-expired alert on the UI thread; its OK button uses
         * SessionExpiredClickListener.
         */
        public class SessionExpiredRunnable implements Runnable {

            public final DialogCallback callback;

            public SessionExpiredRunnable(DialogCallback callback) {
                this.callback = callback;
            }

            @Override
            public void run() {
                DialogCallImpl dialog = callback.dialog;
                String message = callback.context.getResources().getString(R.string.session_expired);
                Activity activity = (Activity) dialog.context;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, new SessionExpiredClickListener(dialog, activity));
                AlertDialog dialog2 = builder.create();
                dialog2.show();

            }
        }

        public class ErrorMessageRunnable implements Runnable {

            public final BaseResponse response;
            public final DialogCallback callback;

            public ErrorMessageRunnable(DialogCallback callback, BaseResponse response) {
                this.callback = callback;
                this.response = response;
            }

            @Override
            public void run() {
                DialogCallImpl dialog = callback.dialog;
                // Already on the UI thread, so the DialogErrorRunnable posted by displayError runs
                // at once.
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
     * Parses the error body as JSON and shows its "message". Parse or read failures are printed
     * and nothing is shown; a null error body throws out to the caller's catch.
     */
    public void displayError(Response response) {
        try {

            String body = response.errorBody().string();
            JSONObject jsonObj = new JSONObject(body);
            String errorMessage = jsonObj.getString("message");

            Log.e("displayError Method: ", errorMessage);
            ((Activity) context).runOnUiThread(new DialogErrorRunnable(this, errorMessage));

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    private void displayError(String errorMessage) {
        Log.e("displayError Method: ", errorMessage);
        ((Activity) context).runOnUiThread(new DialogErrorRunnable(this, errorMessage));


    }

    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        // The copy wraps a fresh, unexecuted clone of the call; request must set the context and
        // container again.
        return new DialogCallImpl<>(this.call.clone());
    }
}
