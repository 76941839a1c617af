/*
 * Shows a phone-number card and sends the visitor's answer. bind fills in the question, keeps or
 * resets the chosen country, and wires the code button to pickCountry and the send button to send.
 * countries reads the choices out of the card's data. The dialog opened by pickCountry writes the
 * picked country back into the shared country field. send checks the digits and hands the number,
 * with its dial code in front, to the chat window. Typing in the field hides any error shown.
 */
package app.chat.cards;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Hashtable;

import app.chat.ColorRes;
import app.chat.IdRes;
import app.chat.R;
import app.chat.adapter.MessageAdapter;
import app.chat.dialog.ChatFragment;
import app.chat.model.ChatMessage;
import app.chat.model.Conversation;
import app.chat.model.Country;
import app.chat.ui.listeners.CardCallback;
import app.chat.ui.listeners.ChatActionHandler;
import app.chat.util.ChatUtils;
import app.chat.util.ViewUtils;

/**
 * Phone card: the bot's question, a country code picked from the card's countries and the
 * number typed; a number of 6 to 15 digits is sent back with its code, anything else shows the
 * card's error.
 */
public class CountryPicker extends ChatMessageViewHolder implements TextWatcher {

    public final CardCallback callback;
    public final MessageAdapter adapter;
    public final ChatActionHandler clickHandler;
    public final TextView cardText, codeButton, errorView;
    public final EditText phoneField;
    public final View sendButton, inputParent;
    /**
     * The message bound last. bind compares the next message against it to tell a rebind of the
     * same card apart from a recycled holder.
     */
    public ChatMessage message;
    /**
     * The chosen country, or null when the card offers none. It is shared between bind, the
     * picker's row callback and send.
     */
    public Country country;

    public CountryPicker(View view, boolean isLeft, CardCallback callback, MessageAdapter adapter, ChatActionHandler clickHandler) {
        super(view, isLeft);
        this.callback = callback;
        this.adapter = adapter;
        this.clickHandler = clickHandler;
        cardText = view.findViewById(IdRes.siq_chat_card_text);
        codeButton = view.findViewById(IdRes.siq_chat_card_input_phone_code);
        phoneField = view.findViewById(IdRes.siq_chat_card_input_phone_edittext);
        // The listener is registered once, here, and not again in bind. A recycled holder
        // therefore keeps exactly one watcher.
        phoneField.addTextChangedListener(this);
        inputParent = view.findViewById(IdRes.siq_chat_card_input_phone_parent);
        sendButton = view.findViewById(IdRes.siq_chat_card_input_send_button);
        errorView = view.findViewById(IdRes.siq_chat_card_input_errorview);
    }

    @Override
    public void bind(Conversation chat, ChatMessage message, boolean isLastItem) {
        super.bind(chat, message, isLastItem);
        // Holders are reused for other messages. Dropping the country when the message changes
        // stops one card's pick from showing on another card, while rebinding the same message
        // keeps the visitor's pick.
        if (this.message != message) {
            country = null;
        }
        this.message = message;
        cardText.setText(ViewUtils.applyFormatting(itemView.getContext(), new SpannableStringBuilder(ChatUtils.formatMessage(message.text)),
                ViewUtils.getColor(itemView.getContext(), ColorRes.siq_chat_message_linkcolor), ViewUtils.getColor(itemView.getContext(), ColorRes.siq_chat_message_quotecolor),
                ViewUtils.getColor(itemView.getContext(), ColorRes.siq_chat_message_bulletcolor), false));
        // The number can only be entered on the last message. Older phone cards show only their
        // question.
        inputParent.setVisibility(isLastItem ? View.VISIBLE : View.GONE);
        errorView.setVisibility(View.GONE);
        // The list is rebuilt on each bind, and the click listeners below capture this copy of it.
        ArrayList<Country> countries = countries(message);
        // The first country offered is the default. With an empty list the code button stays blank
        // and send adds no dial code.
        if (country == null && !countries.isEmpty()) {
            country = countries.get(0);
        }
        codeButton.setText(country == null ? "" : country.dialCode);
        codeButton.setOnClickListener(v -> pickCountry(countries));
        sendButton.setOnClickListener(v -> send());
    }

    /** The countries the card offers ("countries": name, code, dial_code). */
    static ArrayList<Country> countries(ChatMessage message) {
        ArrayList<Country> countries = new ArrayList<>();
        // If there is no card, or "countries" is missing or is not an ArrayList, the result is an
        // empty list. Each item must be a Hashtable, and the entries keep the order they have in
        // the card.
        Object list = message.card == null ? null : message.card.data.source.get("countries");
        if (list instanceof ArrayList) {
            for (Object item : (ArrayList) list) {
                Hashtable values = (Hashtable) item;
                countries.add(new Country(ChatUtils.asString(values.get("name")), ChatUtils.asString(values.get("code")), ChatUtils.asString(values.get("dial_code"))));
            }
        }
        return countries;
    }

    void pickCountry(ArrayList<Country> countries) {
        RecyclerView list = new RecyclerView(itemView.getContext());
        list.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        // The dialog is created before the adapter, so the row callback below can dismiss it after
        // a pick.
        AlertDialog dialog = new AlertDialog.Builder(itemView.getContext()).setView(list).create();
        list.setAdapter(new RecyclerView.Adapter<CountryPickerHolder>() {
            @Override
            public CountryPickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setPadding(32, 24, 32, 24);
                // When this row's picker is called, it stores the country, shows its dial code on
                // the button and closes the dialog.
                return new CountryPickerHolder(row, picked -> {
                    country = picked;
                    codeButton.setText(picked.dialCode);
                    dialog.dismiss();
                });
            }

            @Override
            public void onBindViewHolder(CountryPickerHolder holder, int position) {
                Country item = countries.get(position);
                ((TextView) holder.itemView).setText(item.name + " " + item.dialCode);
                holder.itemView.setOnClickListener(new CountryCodeClickListener(holder, item));
            }

            @Override
            public int getItemCount() {
                return countries.size();
            }
        });
        dialog.show();
    }

    void send() {
        // Spaces and hyphens are removed first. For example, "98765 43-210" becomes "9876543210",
        // which has 10 digits and passes the 6-to-15 check.
        String digits = phoneField.getText().toString().replaceAll("[\\s-]", "");
        // Anything else, such as letters, a plus sign, or fewer than 6 or more than 15 digits,
        // shows the card's error and sends nothing.
        if (!digits.matches("\\d{6,15}")) {
            errorView.setText(R.string.livechat_messages_prechatform_traditional_phone_error);
            errorView.setVisibility(View.VISIBLE);
            return;
        }
        // The dial code goes in front of the digits with nothing between them. For example, "+44"
        // and "7911123456" give "+447911123456". With no country, the digits are sent alone.
        String number = (country == null ? "" : country.dialCode) + digits;
        Hashtable<String, String> answer = new Hashtable<>();
        answer.put("type", "phone");
        answer.put("value", number);
        // The field is emptied before the send. The callback must be a ChatFragment, because it is
        // cast to one.
        phoneField.setText("");
        ((ChatFragment) callback).sendCardMessage(number, answer);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any edit hides the error, so it shows only until the visitor starts correcting the
        // number.
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /** A country row; the picker hears the one tapped. */
    public static class CountryPickerHolder extends RecyclerView.ViewHolder {
        /**
         * The row's callback for the picked country. The one pickCountry creates stores the
         * country and closes the dialog.
         */
        public interface ItemPicker {
            void onCountrySelected(Country country);
        }

        public final ItemPicker itemPicker;

        public CountryPickerHolder(View itemView, ItemPicker itemPicker) {
            super(itemView);
            this.itemPicker = itemPicker;
        }
    }
}
