package app.bridge;

import android.content.Context;
import android.content.DialogInterface;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.views.activity.HomeActivity;

/**
 * Dismisses the dialog and plays a right-in/right-out transition
 * on the {@link HomeActivity}.
 *
 * <p>Part of {@link ProductCartHelper}.</p>
 */
public class HomeTransitionDialogListener implements DialogInterface.OnClickListener {

    public final Context context;

    /**
     * @param context host activity context for the overridePendingTransition call
     */
    public HomeTransitionDialogListener(ProductCartHelper helper, Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only dismisses and sets the transition; nothing is added and no screen is started. The
        // context must be a HomeActivity.
        dialog.dismiss();
        ((HomeActivity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
}
