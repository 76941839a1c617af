/*
 * Backs an expandable list in which each group title keys a list of MandatoryItem in childrenMap.
 * Each child row shows one item's name, code, quantity, unit price, line price, image and a
 * non-returnable note. Shown quantities come from computeItemQuantity, and the same value drives
 * the line price. Three flags shape the rows: showCheckboxes turns on the checked highlight,
 * checkboxVisible decides whether the box itself shows, and optOutMode changes how quantities are
 * scaled.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.response.getProductRelation.MandatoryItem;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import app.image.ImageLoader;

public class MandatoryListAdapter extends BaseExpandableListAdapter {

    public Context context;
    public List<String> groupTitles;
    /**
     * Every entry of groupTitles must be a key here; a missing key makes getChild and
     * getChildrenCount throw.
     */
    public LinkedHashMap<String, List<MandatoryItem>> childrenMap;
    public boolean showCheckboxes;
    public boolean checkboxVisible;
    public boolean optOutMode;
    /**
     * Order multiplier; for example 3 with an item QTY of 2 shows 6 outside opt mode.
     */
    public int quantity;


    public MandatoryListAdapter(Context context, List<String> groupTitles, int quantity, LinkedHashMap<String, List<MandatoryItem>> childrenMap, boolean showCheckboxes, boolean checkboxVisible, boolean optOutMode) {
        this.context = context;
        this.groupTitles = groupTitles;
        this.quantity = quantity;
        this.childrenMap = childrenMap;
        this.showCheckboxes = showCheckboxes;
        this.checkboxVisible = checkboxVisible;
        this.optOutMode = optOutMode;
    }

    @Override
    public MandatoryItem getChild(int groupPosition, int childPosition) {
        // The group's list is found by its title, so two groups with the same title share one
        // list.
        return this.childrenMap.get(this.groupTitles.get(groupPosition)).get(childPosition);
    }

    // In opt mode, the opt-in/opt-out groups show the item's own quantity unscaled
    public final int computeItemQuantity(MandatoryItem item, int groupPosition) {
        // Opt groups are matched case-insensitively against the localized opt_out and opt_in
        // strings. Example with quantity 3, QTY 2, BASEQTY 1: an opt group shows 2, any other
        // group in opt mode shows 3, and outside opt mode every group shows 6.
        if(optOutMode){
            if(groupTitles.get(groupPosition)
                    .equalsIgnoreCase(context.getString(R.string.opt_out)) || groupTitles.get(groupPosition)
                    .equalsIgnoreCase(context.getString(R.string.opt_in))){
                return item.getQTY();
            }else{
                return quantity * item.getbASEQTY();
            }
        }else{
            return quantity * item.getQTY();
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within the group and hasStableIds returns false, so ids are not
        // kept across data changes.
        return childPosition;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.groupTitles.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.groupTitles.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String title = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_group_mandatory_item, null);
        }
        TextView listTitleTextView = (TextView) convertView.findViewById(R.id.listTitle);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.expanded_imageview);
        // Bold type and the arrow icon are reapplied on every call, so a recycled header shows the
        // state of its current group.
        listTitleTextView.setTypeface(null, Typeface.BOLD);
        listTitleTextView.setText(title);
        if (isExpanded){
            imageView.setImageResource(R.drawable.ic_collapse);
        }
        else{
            imageView.setImageResource(R.drawable.ic_expand);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        // Every child is selectable, so the list delivers child clicks for all rows.
        return true;
    }

    /**
     * Context.getColor used below needs API level 23.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final MandatoryItem item = getChild(groupPosition, childPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item_mandatory_items, null);
        }
        TextView productName = (TextView) convertView.findViewById(R.id.product_name);
        TextView nonReturnable = (TextView) convertView.findViewById(R.id.non_returnable_product_secondary_text);
        ImageView productImage = (ImageView) convertView.findViewById(R.id.product_image);
        TextView productCode = (TextView) convertView.findViewById(R.id.code_text_view);
        TextView productQty = (TextView) convertView.findViewById(R.id.qty_text_view);
        TextView unitPrice = (TextView) convertView.findViewById(R.id.unit_price_text_view);
        TextView price = (TextView) convertView.findViewById(R.id.product_price);
        RelativeLayout itemContainer = (RelativeLayout) convertView.findViewById(R.id.child_containerRL);

        CheckBox isCheckedCB = (CheckBox) convertView.findViewById(R.id.isCheckedCheckbox);

        productName.setText(item.getPRODUCTNAME());
        productCode.setText(item.getPartNumber());
        productQty.setText(String.valueOf(computeItemQuantity(item,groupPosition)));
        unitPrice.setText(item.getCURRENCYSYMBOL()+" "+item.getPriceText());
        // Line price is the shown quantity times the parsed unit price, formatted to two decimals
        // in the default locale; for example 6 and "12.5" give "75.00". A price text that is not a
        // number makes parseDouble throw.
        price.setText(item.getCURRENCYSYMBOL()+" "+String.format("%.2f", computeItemQuantity(item,groupPosition) * Double.parseDouble(item.getPriceText())));
        // Visibility is set in both branches, so a recycled row does not keep another item's note.
        if(item.isiSNONRETURNABLE()){
            nonReturnable.setVisibility(View.VISIBLE);
        }else{
            nonReturnable.setVisibility(View.GONE);
        }
        // Checked rows get a yellow background even when checkboxVisible hides the box; with
        // showCheckboxes off every row is white and the box is hidden.
        if(showCheckboxes){
            
            // The box is set from the item's own flag on each bind, so checked state is kept in
            // MandatoryItem, not in the recycled view.
            isCheckedCB.setChecked(item.isIsChecked());
            if(isCheckedCB.isChecked()){
                itemContainer.setBackgroundColor(this.context.getColor(R.color.selectedYellow));
            }else{
                itemContainer.setBackgroundColor(this.context.getColor(R.color.white));
            }
            if (checkboxVisible){
                isCheckedCB.setVisibility(View.VISIBLE);
            }else{
                isCheckedCB.setVisibility(View.GONE);
            }
        }else{
            itemContainer.setBackgroundColor(this.context.getColor(R.color.white));
            isCheckedCB.setVisibility(View.GONE);
        }
        ImageLoader.loadImage(this.context,item.getImageFullPath(),productImage);

        return convertView;
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // requireNonNull throws NullPointerException when a group title has no entry in
        // childrenMap.
        return Objects.requireNonNull(this.childrenMap.get(this.groupTitles.get(groupPosition))).size();
    }


}
