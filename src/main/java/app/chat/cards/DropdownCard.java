/*
 * Renders a chat card with formatted text, an optional image and, on the last message only, a
 * dropdown row that opens a multi-select dialog of the card's options. bindData reorders the
 * options by their "value" field, reads any preselected label, and installs a click listener that
 * builds a new dialog on each tap. Inside the dialog, selectedValues is one list shared by the
 * option rows, the chip row, the search box and the submit button. Submitting sends the picked
 * labels through the form handler; submitting or cancelling clears the list.
 */
package app.chat.cards;

import app.text.StringUtils;

import com.common.data.json.util.HashtableJson;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ColorRes;
import app.chat.IdRes;
import app.chat.LayoutRes;
import app.chat.ui.Fonts;
import app.chat.dialog.ChatFragment;
import app.chat.ui.listeners.CardCallback;
import app.chat.ui.listeners.ChatActionHandler;
import app.chat.model.ChatMessage;
import app.chat.model.Conversation;
import app.chat.util.ChatUtils;
import app.chat.util.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.zoho.livechat.android.ui.customviews.FlowLayout;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fields set in bindData are read later by the dialog listeners at click time, so they hold the
 * values of the message this holder was most recently bound to.
 */
public class DropdownCard extends ChatMessageViewHolder {

    /**
     * Starts empty and is replaced in bindData, first by the card's list and then by the copy
     * reordered by "value"; the dialog and the search filter read whichever list was bound last.
     */
    public ArrayList<Hashtable> options = new ArrayList<>();
    /**
     * Holds option labels, not their values; the adapter compares them by exact string and submit
     * joins them with ", ".
     */
    public ArrayList<String> selectedValues = new ArrayList<>();
    /**
     * When null or empty, the submit button keeps the text from its layout.
     */
    public String submitLabel;

    public ChatActionHandler actionHandler;
    public CardCallback formHandler;
    public TextView cardText;
    public TextView dropdownText;
    public LinearLayout dropdownParent;
    public LinearLayout dropdownContainer;
    public ImageView cardImage;
    public ImageView dropdownIcon;

    /**
     * Built anew each time the dialog opens; chip listeners call notifyDataSetChanged on whichever
     * adapter was built last.
     */
    public OptionAdapter optionAdapter = null;

    public boolean showHeader = true;
    /**
     * Both are copied from the card data on each bind; minSelection is checked on submit, and with
     * the default 0 any non-empty selection passes.
     */
    public int maxSelection = 0;
    public int minSelection = 0;

    /**
     * Gives the container the maximum suggestion width up front; bindData may later switch it to
     * wrap content.
     */
    public DropdownCard(View itemView, boolean isMe, CardCallback formHandler, ChatActionHandler actionHandler) {
        super(itemView, isMe);
        this.actionHandler = actionHandler;
        this.formHandler = formHandler;
        this.dropdownContainer = itemView.findViewById(IdRes.siq_chat_card_type_dropdown);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(getMaxSuggestionWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        this.dropdownContainer.setLayoutParams(containerParams);
        this.cardImage = itemView.findViewById(IdRes.siq_chat_card_image);
        this.cardText = itemView.findViewById(IdRes.siq_chat_card_text);
        this.cardText.setTypeface(Fonts.regular);
        this.dropdownText = itemView.findViewById(IdRes.siq_chat_card_dropdown_edittext);
        this.dropdownText.setBackground(ViewUtils.createRoundedBackground(0, ViewUtils.getColor(this.dropdownText.getContext(), ColorRes.siq_chat_card_button_backgroundcolor), Fonts.dpToPx(4), 0, 0));
        this.dropdownText.setTypeface(Fonts.regular);
        this.dropdownParent = itemView.findViewById(IdRes.siq_chat_card_dropdown_parent);
        this.dropdownIcon = itemView.findViewById(IdRes.siq_chat_card_dropdown_button);
        // SRC_ATOP tints only the arrow's opaque pixels with the configured arrow colour.
        this.dropdownIcon.setColorFilter(ViewUtils.getColor(this.dropdownIcon.getContext(), ColorRes.siq_dropdown_downarrow_iconcolor), PorterDuff.Mode.SRC_ATOP);

    }

    /**
     * Runs on every bind of a recycled holder. isLast decides whether the dropdown is offered at
     * all, and isInteractivityActive only whether a preselected option is honoured.
     */
    public void bindData(Conversation conversation, ChatMessage message, boolean isLast, boolean isInteractivityActive) {
        super.bind(conversation, message, isLast);
        Context context = itemView.getContext();
        // Becomes true only when the dropdown is hidden and no image is shown, which lets the
        // container wrap its content instead of taking the fixed width.
        boolean is_Div_0 = false;
        boolean noImage;
        String formattedHTML = ChatUtils.formatMessage(message.text);
        int linkC = ViewUtils.getColor(context, ColorRes.siq_chat_message_linkcolor);
        int quotationC = ViewUtils.getColor(context, ColorRes.siq_chat_message_quotecolor);
        int bulletListC = ViewUtils.getColor(context, ColorRes.siq_chat_message_bulletcolor);
        SpannableStringBuilder formattedText = ViewUtils.applyFormatting(context, new SpannableStringBuilder(formattedHTML), linkC, quotationC, bulletListC,false);
        ViewUtils.replaceWithLine(formattedText, "__________");
        cardText.setText(formattedText);
        // Keeps the text 28dp narrower than the container's fixed width.
        cardText.setMaxWidth(getMaxSuggestionWidth() - Fonts.dpToPx(28));
        // Each link of the chain is checked, so a card with no image object or no URL hides the
        // image view.
        if (message.card != null && message.card.image != null && message.card.image.url != null) {
            this.cardImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(message.card.image.url, cardImage);
            noImage = false;
        } else {
            this.cardImage.setVisibility(View.GONE);
            noImage = true;
        }
        // Set on every bind, even when the image is hidden; the action handler must be a
        // ChatFragment or the cast throws ClassCastException on click.
        cardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ChatFragment) actionHandler).openBotCardImage(message);
            }
        });
        // Older messages and cards without data hide the dropdown row, so only the newest card can
        // be answered.
        if (isLast && message.card != null && message.card.data != null) {
            this.dropdownParent.setVisibility(View.VISIBLE);
            this.dropdownText.setText(message.card.data.placeholder);
            // The card's options list must be non-null here, because the loop below reads its
            // size.
            this.options = message.card.data.options;
            // Each option goes to the position given by its "value"
            ArrayList<Hashtable> sortedOptions = new ArrayList<>();
            // Reset before the scan so a recycled holder does not keep the previous message's
            // preselection.
            preselectedLabel = null;
            for (int i = 0; i < this.options.size(); i++) {
                Hashtable field = this.options.get(i);
                int value = ChatUtils.asInt(field.get("value"));
                // A value is used as an index only when it is already inside sortedOptions, which
                // starts empty, so the first option is always appended. A later option whose value
                // falls inside the list is inserted there, shifting the entries after it. For
                // example, values 5 then 0 give two entries: 5 is appended at index 0, then 0
                // is inserted before it.
                if (value >= 0 && value < sortedOptions.size()) {
                    sortedOptions.add(value, field);
                } else {
                    sortedOptions.add(field);
                }
                // Preselection is read only while interactivity is active, and the last flagged
                // option wins. When no option is flagged, preselectedLabel stays null.
                if (field.containsKey("selected") && isInteractivityActive) {
                    if (ChatUtils.asBoolean(field.get("selected"))) {
                        preselectedLabel = ChatUtils.asString(field.get("label"));
                    }
                }
            }
            this.options = sortedOptions;
            this.showHeader = message.card.data.showHeader;
            this.maxSelection = message.card.data.maxSelection;
            this.minSelection = message.card.data.minSelection;
            this.submitLabel = message.card.data.submitLabel;
            // Captured at bind time. The dialog seeds its selection from this copy, so a
            // preselected label cleared by removing its chip comes back the next time the dialog
            // opens.
            String preselected = preselectedLabel;
            this.dropdownParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Each opening starts from an empty selection, so choices from a cancelled or
                    // earlier dialog do not carry over.
                    selectedValues.clear();
                    // The row's context must be an AppCompatActivity, since both the builder and
                    // the inflater are taken from it.
                    final AlertDialog.Builder builder = new AlertDialog.Builder((AppCompatActivity) v.getContext());
                    View dropDownView = ((AppCompatActivity) v.getContext()).getLayoutInflater().inflate(LayoutRes.siq_dialog_dropdown, null);
                    builder.setView(dropDownView);
                    RelativeLayout dropdownParent = dropDownView.findViewById(IdRes.siq_dialog_dropdown_parent);
                    dropdownParent.getBackground().setColorFilter(ViewUtils.getColor(dropdownParent.getContext(), ColorRes.siq_dialog_backgroundcolor), PorterDuff.Mode.SRC_ATOP);
                    View separatorView = dropDownView.findViewById(IdRes.siq_dialog_dropdown_separatorview);
                    FlowLayout flowLayout = dropDownView.findViewById(IdRes.siq_dropdown_flowlayout);

                    TextView dropdownText = dropDownView.findViewById(IdRes.siq_dialog_dropdown_submit);
                    if(submitLabel != null && submitLabel.length() >0){
                        dropdownText.setText(submitLabel);
                    }
                    dropdownText.setTypeface(Fonts.medium);
                    dropdownText.setTextColor(ViewUtils.getColor(dropdownText.getContext(), android.R.attr.textColorTertiary));
                    TextView ddCancelText = dropDownView.findViewById(IdRes.siq_dialog_dropdown_cancel);
                    ddCancelText.setTypeface(Fonts.medium);
                    ddCancelText.setTextColor(ViewUtils.getColor(ddCancelText.getContext(), android.R.attr.textColorTertiary));

                    EditText ddSearchView = dropDownView.findViewById(IdRes.siq_dialog_dropdown_searchview);
                    ddSearchView.setTypeface(Fonts.regular);
                    RelativeLayout dropdownSubmitParent = dropDownView.findViewById(IdRes.siq_dialog_dropdown_submit_parent);
                    dropdownSubmitParent.getBackground().setColorFilter(ViewUtils.getColor(dropdownSubmitParent.getContext(), ColorRes.siq_dialog_backgroundcolor), PorterDuff.Mode.SRC_ATOP);
                    TextView emptyViewText = dropDownView.findViewById(IdRes.siq_dropdown_emptyview_text);
                    emptyViewText.setVisibility(View.GONE);
                    RecyclerView recyclerView = dropDownView.findViewById(IdRes.siq_dialog_dropdown_recyclerview);
                    final AlertDialog alertDialog = builder.create();
                    if (alertDialog.getWindow() != null) {
                        // A transparent window background lets the layout's own tinted background
                        // show instead of the default dialog frame.
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                    String selPosLabel = preselected;
                    // If this label matches an option's label, that row binds checked, and that
                    // bind draws the first chip through the callback.
                    if (selPosLabel != null && selPosLabel.length() > 0 && !selectedValues.contains(preselected)) {
                        selectedValues.add(preselected);
                    }
                    // The adapter starts on the full reordered options and shares this card's
                    // selectedValues, so the rows, the chips and submit all see one selection.
                    optionAdapter = new OptionAdapter(options, new SelectionCallback() {
                        @Override
                        public void onSelectionChanged(ArrayList<String> selectedValues, SelectionCallback callBack) {
                            // Rebuilds the chips shown for the current selection
                            String selLabelName = preselectedLabel;
                            // The row is first reset to its empty state: no chips, the separator
                            // shown and the submit text in the tertiary colour. Drawing any chip
                            // below switches these back.
                            flowLayout.removeAllViews();
                            separatorView.setVisibility(View.VISIBLE);
                            flowLayout.setVisibility(View.GONE);
                            dropdownText.setTextColor(ViewUtils.getColor(dropdownText.getContext(), android.R.attr.textColorTertiary));
                            // Re-adds the preselected label whenever it is missing from the list,
                            // for as long as preselectedLabel still holds it.
                            if (selLabelName != null && selLabelName.length() > 0) {
                                if (!selectedValues.contains(selLabelName)) {
                                    selectedValues.add(selLabelName);
                                    dropdownText.setTextColor(ViewUtils.getColor(dropdownText.getContext(), ColorRes.colorAccent));
                                    View view = LayoutInflater.from(itemView.getContext()).inflate(LayoutRes.siq_dropdown_item_chipview, null);
                                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT);
                                    LinearLayout layout = view.findViewById(IdRes.siq_dropdown_chipview_layout);
                                    layout.setLayoutParams(params);
                                    int fillcolor = ViewUtils.getColor(layout.getContext(), ColorRes.siq_dialog_backgroundcolor);
                                    float radVal = Fonts.dpToPx(20);
                                    int strokeWidth = Fonts.dpToPx(1.5f);
                                    StringUtils.setCardStyle(layout.getContext(), ColorRes.siq_dropdown_chipview_strokecolor, 0, fillcolor, radVal, strokeWidth, layout);
                                    ImageView chipIcon = view.findViewById(IdRes.siq_dropdown_chipview_icon);
                                    chipIcon.setColorFilter(ViewUtils.getColor(chipIcon.getContext(), ColorRes.siq_cancel_iconcolor));
                                    TextView chipText = view.findViewById(IdRes.siq_dropdown_chipview_text);
                                    chipText.setTextColor(ViewUtils.getColor(chipText.getContext(), android.R.attr.textColorPrimary));
                                    chipText.setTypeface(Fonts.regular);
                                    chipText.setText(selLabelName);
                                    separatorView.setVisibility(View.INVISIBLE);
                                    flowLayout.setVisibility(View.VISIBLE);
                                    flowLayout.addView(view);

                                    chipIcon.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                            optionAdapter.notifyDataSetChanged();
                                            if (!selectedValues.contains(ChatUtils.asString(chipText.getText()))) {
                                                selectedValues.add(ChatUtils.asString(chipText.getText()));
                                            } else {
                                                selectedValues.remove(ChatUtils.asString(chipText.getText()));
                                            }

                                        }
                                    });
                                    // The recursive call finds the label present and skips this
                                    // branch. It then clears the chip row and redraws one chip per
                                    // selected value, so the chip drawn just above is replaced at
                                    // once.
                                    callBack.onSelectionChanged(selectedValues, callBack);
                                    return;
                                }
                            }
                            // Draws one chip per selected label, in list order. An empty list
                            // draws none and leaves the reset state. For example, ["Red", "Blue"]
                            // gives two chips and the accent submit colour.
                            for (int i = 0; i < selectedValues.size(); i++) {
                                dropdownText.setTextColor(ViewUtils.getColor(dropdownText.getContext(), ColorRes.colorAccent));
                                View view = LayoutInflater.from(itemView.getContext()).inflate(LayoutRes.siq_dropdown_item_chipview, null);
                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                LinearLayout layout = view.findViewById(IdRes.siq_dropdown_chipview_layout);
                                layout.setLayoutParams(params);
                                int fillcolor = ViewUtils.getColor(layout.getContext(), ColorRes.siq_dialog_backgroundcolor);
                                float radVal = Fonts.dpToPx(20);
                                int strokeWidth = Fonts.dpToPx(1.5f);
                                StringUtils.setCardStyle(layout.getContext(), ColorRes.siq_dropdown_chipview_strokecolor, 0, fillcolor, radVal, strokeWidth, layout);
                                ImageView chipIcon = view.findViewById(IdRes.siq_dropdown_chipview_icon);
                                chipIcon.setColorFilter(ViewUtils.getColor(chipIcon.getContext(), ColorRes.siq_cancel_iconcolor));
                                TextView chipText = view.findViewById(IdRes.siq_dropdown_chipview_text);
                                chipText.setTextColor(ViewUtils.getColor(chipText.getContext(), android.R.attr.textColorPrimary));
                                chipText.setTypeface(Fonts.regular);
                                chipText.setText(selectedValues.get(i));
                                separatorView.setVisibility(View.INVISIBLE);
                                flowLayout.setVisibility(View.VISIBLE);
                                flowLayout.addView(view);

                                chipIcon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        // notifyDataSetChanged only schedules a rebind for the
                                        // next layout pass, which runs after this handler has
                                        // changed selectedValues, so the checkboxes show the new
                                        // state.
                                        optionAdapter.notifyDataSetChanged();
                                        // A chip shows a label that was in the list when it was
                                        // drawn, so this click normally takes the removal branch.
                                        if (!selectedValues.contains(ChatUtils.asString(chipText.getText()))) {
                                            selectedValues.add(ChatUtils.asString(chipText.getText()));
                                        } else {
                                            selectedValues.remove(ChatUtils.asString(chipText.getText()));
                                            // As in SelectClickListener: a removed preselected label is not re-added.
                                            if (preselectedLabel != null && preselectedLabel.equalsIgnoreCase(ChatUtils.asString(chipText.getText()))) {
                                                preselectedLabel = null;
                                            }
                                        }
                                        // Redraws the chip row so the removed chip disappears.
                                        callBack.onSelectionChanged(selectedValues, callBack);
                                    }
                                });
                            }
                        }
                    });
                    recyclerView.setAdapter(optionAdapter);
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setLayoutManager(new LinearLayoutManager(v.getContext()));
                    ddSearchView.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // The trim only decides whether to filter; the match uses the
                            // untrimmed text, so "red " finds only labels containing "red"
                            // followed by a space.
                            if (s.toString().trim().length() > 0) {
                                emptyViewText.setVisibility(filterOptions(s, options).size() == 0 ? View.VISIBLE : View.GONE);
                                // Replaces the adapter's list, so row positions now index the
                                // filtered list; the card's options field is left unchanged.
                                optionAdapter.items = filterOptions(s, options);
                                optionAdapter.notifyDataSetChanged();
                            } else {
                                emptyViewText.setVisibility(View.GONE);
                                // A blank or whitespace-only query restores the full reordered
                                // list.
                                optionAdapter.items = options;
                                optionAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                    dropdownText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // An empty selection makes submit do nothing. With minSelection 2 and
                            // one label picked, the toast shows and the dialog stays open; two
                            // labels pass.
                            if (selectedValues.size() > 0) {
                                if (selectedValues.size() < minSelection) {
                                    Toast.makeText(itemView.getContext(), "Min selection is required", Toast.LENGTH_SHORT).show();
                                } else {
                                    alertDialog.dismiss();
                                    // The payload carries the labels serialized by HashtableJson,
                                    // and the visible message is the same labels joined by ", ",
                                    // for example "Red, Blue". The form handler must be a
                                    // ChatFragment for the send to work.
                                    Hashtable payload = new Hashtable();
                                    payload.put("type", "drop-down");
                                    payload.put("value", HashtableJson.serialize(selectedValues));
                                    ((ChatFragment) formHandler).sendCardMessage(TextUtils.join(", ", selectedValues), payload);
                                    selectedValues.clear();
                                }
                            }
                        }
                    });
                    ddCancelText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancelling discards the picked labels, while preselectedLabel keeps
                            // whatever value it has at that point.
                            selectedValues.clear();
                            alertDialog.dismiss();
                        }
                    });
                    // The window size is set after show(), so the dialog's own sizing does not
                    // replace it. Each axis is the screen size minus Fonts.dpToPx(50).
                    alertDialog.show();
                    if (alertDialog.getWindow() != null) {
                        alertDialog.getWindow().setLayout(Fonts.getScreenWidth() - Fonts.dpToPx(50),
                                Fonts.getScreenHeight() - Fonts.dpToPx(50));
                    }

                }
            });
        } else {
            this.dropdownParent.setVisibility(View.GONE);
            is_Div_0 = noImage;
        }
        // Wraps content only when the dropdown is hidden and no image is shown. Otherwise the
        // fixed maximum suggestion width is reapplied, because an earlier bind of this recycled
        // holder may have switched it.
        RelativeLayout.LayoutParams containerParams = is_Div_0 ?  new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new RelativeLayout.LayoutParams(getMaxSuggestionWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        this.dropdownContainer.setLayoutParams(containerParams);
    }


    /**
     * Returns the options whose label contains the query, ignoring case, in their original order;
     * an empty input list gives an empty result. Every option needs a non-null "label", or
     * toString throws NullPointerException. For example, "ed" keeps "Red" and "Bed" but not
     * "Green".
     */
    public ArrayList<Hashtable> filterOptions(CharSequence s, ArrayList<Hashtable> optns) {
        Hashtable returnHashTable = new Hashtable();
        ArrayList<Hashtable> returnArray = new ArrayList<>();
        for (int k = 0; k < optns.size(); k++) {
            Hashtable mainLabelName = optns.get(k);

            String key = s.toString();

            // 2 = Pattern.CASE_INSENSITIVE, literal match on the label
            Pattern pattern = Pattern.compile(Pattern.quote(key), 2);
            Matcher matcher = pattern.matcher(mainLabelName.get("label").toString());
            if (matcher.find() == true) {
                returnArray.add(mainLabelName);
            }
        }
        return returnArray;
    }
        /**
         * Label of the option flagged "selected". bindData sets it and removing its chip clears
         * it; while it is non-null, the chip callback keeps re-adding it to the selection.
         */
        public String preselectedLabel = null;

        /**
         * Shows the current items as rows with a checkbox; a row is checked exactly when its label
         * is in the card's selectedValues.
         */
        public class OptionAdapter extends RecyclerView.Adapter {
            /** The card whose options these are. */
            public final DropdownCard dropdown = DropdownCard.this;
            /**
             * The search watcher swaps this between the filtered list and the full options; null
             * counts as an empty list.
             */
            public ArrayList<Hashtable> items;
            public SelectionCallback callback;
            public String selectedLabel;

            public OptionAdapter(ArrayList<Hashtable> items, SelectionCallback callback) {
                this.items = items;
                this.callback = callback;
                this.selectedLabel = selectedLabel;

            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new OptionViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.siq_item_dropdown, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                OptionViewHolder optionViewHolder = (OptionViewHolder) holder;
                Hashtable ddField = items.get(position);
                optionViewHolder.labelText.setText(ChatUtils.asString(ddField.get("label")));
                if (!selectedValues.contains(ChatUtils.asString(ddField.get("label")))) {
                    optionViewHolder.checkBox.setChecked(false);
                } else {
                    optionViewHolder.checkBox.setChecked(true);
                    callback.onSelectionChanged(selectedValues, callback);
                }
                // The row and its checkbox get separate listeners, each given this adapter, the
                // option and the holder.
                optionViewHolder.itemParent.setOnClickListener(new SelectClickListener(this, ddField, optionViewHolder));
                optionViewHolder.checkBox.setOnClickListener(new LimitedSelectClickListener(this, ddField, optionViewHolder));

            }

            @Override
            public int getItemCount() {
                return items == null ? 0 : items.size();
            }

            /**
             * Caches the label, the checkbox and the tappable parent from one inflated
             * siq_item_dropdown row.
             */
            public class OptionViewHolder extends RecyclerView.ViewHolder {
                public TextView labelText;
                public AppCompatCheckBox checkBox;
                public RelativeLayout itemParent;

                public OptionViewHolder(View itemView) {
                    super(itemView);
                    this.itemParent = itemView.findViewById(IdRes.siq_dropdown_item_parent);
                    this.checkBox = itemView.findViewById(IdRes.siq_dropdown_checkbox);
                    this.labelText = itemView.findViewById(IdRes.siq_dropdown_label_name);
                    this.labelText.setTypeface(Fonts.regular);
                    this.labelText.setTextColor(ViewUtils.getColor(this.labelText.getContext(), ColorRes.siq_forms_phone_code_list_text_color));
                }
            }
        }

        /**
         * Receives the shared selection and itself, so an implementation can call itself again
         * after changing the list, as the dialog's chip drawing does.
         */
        public interface SelectionCallback {
            void onSelectionChanged(ArrayList<String> selectedValues, SelectionCallback callback);
        }
    }
