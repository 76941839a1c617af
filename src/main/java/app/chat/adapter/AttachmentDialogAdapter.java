/*
 * Lists attachment options as RecyclerView rows, each showing a tinted vector icon and a label
 * taken from an AttachmentItem. Rows become clickable only when a listener has been set. Each
 * click is handled by an AttachmentClickListener, which reads this adapter's listener and the
 * holder's position when the tap happens.
 */
package app.chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.util.ChatUtils;
import app.chat.util.ViewUtils;
import app.chat.ColorRes;
import app.chat.IdRes;
import app.chat.LayoutRes;
import app.chat.model.AttachmentItem;
import app.chat.ui.Fonts;

import java.util.ArrayList;

public class AttachmentDialogAdapter extends RecyclerView.Adapter
{
    public ArrayList<AttachmentItem> attachments;
    
    public AttachmentDialogListener listener;
    
    public AttachmentDialogAdapter() {
        // The list starts empty, so the count is 0 until items are added. getItemCount still
        // checks for null in case the public field is replaced.
        this.attachments = new ArrayList<AttachmentItem>();
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final AttachmentViewHolder holder = (AttachmentViewHolder)viewHolder;
        final AttachmentItem item = this.attachments.get(position);
        holder.text.setText(item.text);
        // Each icon is tinted with the attachment icon color, whatever the item's own drawable
        // colors are.
        holder.icon.setImageDrawable(ChatUtils.getVectorDrawable(holder.itemView.getContext(), item.iconId, ViewUtils.getColor(holder.itemView.getContext(), ColorRes.siq_chat_input_attachment_iconcolor)));
        // The click handler is attached only if a listener already exists when the row is bound.
        if (this.listener != null) {
            holder.itemView.setOnClickListener(new AttachmentClickListener(this, holder));
        }
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.siq_item_attachment_dialog, parent, false);
        return new AttachmentViewHolder(view);
    }
    
    @Override
    public int getItemCount() {
        if (this.attachments == null) {
            return 0;
        }
        return this.attachments.size();
    }
    
    public class AttachmentViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView icon;
        
        public TextView text;
        
        /**
         * The view ids are looked up once per holder and reused on every rebind. The label always
         * uses the regular font.
         */
        public AttachmentViewHolder(final View view) {
            super(view);
            icon = (ImageView)view.findViewById(IdRes.siq_attachment_dialog_image);
            text = (TextView)view.findViewById(IdRes.siq_attachment_dialog_text);
            text.setTypeface(Fonts.regular);
        }
    }
    
    /**
     * This marker interface declares no methods. The click handler casts the instance to the
     * fragment type in order to act on it.
     */
    public interface AttachmentDialogListener
    {
    }
}
