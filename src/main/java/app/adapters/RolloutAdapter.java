/*
 * Shows rollout programs from RolloutTable rows, each with title, HTML-rendered description,
 * thumbnail and up to three form buttons. Tapping a row or a form button hands the rollout to a
 * click listener built with this adapter; the form 2 and 3 listeners reach the LoadingView held in
 * listener.
 */
package app.adapters;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.storage.sqldatabase.RolloutTable;

import java.util.List;

import app.image.ImageLoader;
import app.callbacks.LoadingView;

public class RolloutAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<RolloutTable> rollouts;
    /**
     * Read by the form click listeners to open their dialogs.
     */
    public LoadingView listener;

    public RolloutAdapter(Context context, List<RolloutTable> list, LoadingView listener) {
        this.context = context;
        this.rollouts = list;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View linearLayout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_rollout_layout, viewGroup, false);
        // The item layout root must be a RelativeLayout for this cast to succeed.
        return new RolloutHolder((RelativeLayout) linearLayout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RolloutHolder myHolder = (RolloutHolder) holder;
        RolloutTable rollout = rollouts.get(position);
        myHolder.titleView.setText(rollout.getTitle());
        myHolder.descriptionView.setText(rollout.getDescription());
        // From API 24 the flagged fromHtml overload is used; older versions only have the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            myHolder.descriptionView.setText(Html.fromHtml(rollout.getDescription(),Html.FROM_HTML_MODE_LEGACY));
        }
        else
            myHolder.descriptionView.setText(Html.fromHtml(rollout.getDescription()));
        ImageLoader.loadThumbnail(context, rollout.getImageUrl(), myHolder.imageView, 0.1f);
        // A new listener is attached on every bind, so a recycled row always points at its current
        // rollout.
        myHolder.itemLayout.setOnClickListener(new RolloutProgramClickListener(this, rollout));
        // An empty form value hides its button; otherwise the button shows and gets a listener for
        // that form, and a null value throws on equals. Setting visibility in both branches keeps
        // recycled rows from showing stale buttons.
        if(rollout.getForm1().equals("")) myHolder.form1Button.setVisibility(View.GONE);
        else {
            myHolder.form1Button.setVisibility(View.VISIBLE);
            myHolder.form1Button.setOnClickListener(new RolloutFormClickListener(this, rollout));
        }
        if(rollout.getForm2().equals("")) myHolder.form2Button.setVisibility(View.GONE);
        else {
            myHolder.form2Button.setVisibility(View.VISIBLE);
            myHolder.form2Button.setOnClickListener(new RolloutForm2ClickListener(this, rollout));
        }
        if(rollout.getForm3().equals("")) myHolder.form3Button.setVisibility(View.GONE);
        else {
            myHolder.form3Button.setVisibility(View.VISIBLE);
            myHolder.form3Button.setOnClickListener(new RolloutForm3ClickListener(this, rollout));
        }
    }

    /**
     * A null rollouts list yields zero rows instead of throwing.
     */
    @Override
    public int getItemCount() {
        //returns the number of elements the RecyclerView will display
        return rollouts==null ? 0 :rollouts.size();
    }

    public class RolloutHolder extends RecyclerView.ViewHolder {

        public RelativeLayout itemLayout;
        public TextView titleView, descriptionView, form1Button, form2Button, form3Button;
        public ImageView imageView;

        /**
         * Views are looked up once here and reused on each bind; itemLayout is a child found by
         * id, not the root itself.
         */
        public RolloutHolder(final RelativeLayout itemRelativeLayout) {
            super(itemRelativeLayout);
            imageView = itemRelativeLayout.findViewById(R.id.rollout_image);
            descriptionView = itemRelativeLayout.findViewById(R.id.rollout_description);
            titleView = itemRelativeLayout.findViewById(R.id.rollout_title);
            form1Button = itemRelativeLayout.findViewById(R.id.btn_form1);
            form2Button = itemRelativeLayout.findViewById(R.id.btn_form2);
            form3Button = itemRelativeLayout.findViewById(R.id.btn_form3);
            itemLayout = itemRelativeLayout.findViewById(R.id.item_main_layout);
        }
    }
}
