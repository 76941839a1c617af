package app.adapters;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.welvivel.hkionline.R;
import com.skydoves.balloon.Balloon;

import c.c.a.c.b0.g_2;

/**
 * Shows the row's badge description in a balloon next to the promotion icon. A new balloon is
 * built on every click.
 */
public class DiscountBalloonClickListener implements View.OnClickListener {
    private final ProductListAdapter adapter;
    private final String description;
    private final ProductListAdapter.ProductViewHolder holder;

    public DiscountBalloonClickListener(ProductListAdapter adapter, String description, ProductListAdapter.ProductViewHolder holder) {
        this.adapter = adapter;
        this.description = description;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // An empty description, meaning the row has no badges, makes the click do nothing.
        if (description.length() > 0) {
            Balloon.b_2 builder = new Balloon.b_2(adapter.context);
            builder.n = g_2.s(builder.l0, 0);
            builder.q = c.i.a.b_2.LEFT;
            builder.o = 0.0f;
            builder.i = g_2.s(builder.l0, 10);
            builder.E = 15.0f;
            builder.d = g_2.s(builder.l0, 10);
            builder.e = g_2.s(builder.l0, 10);
            builder.f_4 = g_2.s(builder.l0, 10);
            builder.g = g_2.s(builder.l0, 10);
            builder.A = g_2.r(builder.l0, 4f);
            builder.P = 1f;
            c.i.a.i_2 animation = c.i.a.i_2.FADE;
            builder.e0 = animation;
            if (animation == c.i.a.i_2.CIRCULAR) {
                builder.j0 = false;
            }
            builder.B = description;
            builder.C = ContextCompat.getColor(adapter.context, R.color.white);
            builder.y = ContextCompat.getColor(adapter.context, R.color.colorPrimary);
            builder.Z = true;
            // This 2000 is read back below as the auto-dismiss delay, so the balloon closes after
            // 2000 ms.
            builder.b0 = 2000L;
            Balloon balloon = new Balloon(builder.l0, builder);
            View anchor = holder.promotionIcon;
            // Shows the balloon unless it is already showing or its show limit is reached
            if (!balloon.c_4 && !balloon.d) {
                balloon.c_4 = true;
                Balloon.b_2 balloonBuilder = balloon.k;
                String preferenceName = balloonBuilder.g0;
                // The show limit applies only when a preference name is set. The stored count
                // under "SHOWED_UP" + name is bumped before showing. With a limit of 3, the fourth
                // click returns without showing.
                if (preferenceName != null) {
                    c.i.a.j_2 persistence = balloon.i;
                    int showTimes = balloonBuilder.h0;
                    if (persistence.a(preferenceName) >= showTimes) {
                        return;
                    }
                    int showCount = balloon.i.a(preferenceName) + 1;
                    SharedPreferences preferences = c.i.a.j_2.b;
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("SHOWED_UP" + preferenceName, showCount).apply();
                }
                long autoDismissDuration = balloon.k.b0;
                // A value of -1 disables the auto-dismiss timer.
                if (autoDismissDuration != -1L) {
                    new Handler(Looper.getMainLooper()).postDelayed(new c.i.a.c_2(balloon), autoDismissDuration);
                }
                // Showing is posted to the anchor's queue so it runs after the current click
                // handling finishes.
                anchor.post(new c.i.a.h_2(balloon, anchor, balloon, anchor));
            } else if (balloon.k.Y) {
                balloon.a();
            }
        }
    }
}
