/*
 * Builds a pre-chat form from the field list in ChatState.preChatForm, validates what the visitor
 * enters, and then hands over to ChatFragment. onCreateView runs first and looks up the container
 * and submit button. onActivityCreated then inflates one row per recognised field into formLayout,
 * prefills stored visitor details, and either settles a department or offers a picker. submitForm
 * checks every row that was added and shows errors for the rows that fail. When all rows pass, it
 * stores the visitor details, creates or updates the Conversation, queues the typed question as a
 * message and replaces itself with ChatFragment.
 */
package app.chat.dialog;

import app.chat.LiveChatSdk;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.UUID;
import java.util.regex.Pattern;

import app.chat.client.sdk.R;
import chat.ui.ChatHelper;
import app.chat.ui.Fonts;
import app.chat.LiveChatSdk.VisitorPrefs;
import app.provider.MessageSyncer;
import app.provider.ProviderContract;
import app.chat.model.ChatMessage;
import app.chat.model.ChatResponse;
import app.chat.model.Conversation;
import app.chat.model.Department;
import app.chat.model.FormField;
import app.chat.model.MessageCard;
import app.chat.model.PreChatForm;
import app.chat.util.ChatState;
import app.chat.util.ChatUtils;
import app.chat.util.ViewUtils;
import app.image.ImageLoader;
import app.text.StringUtils;

/**
 * Each holder field stays null until onActivityCreated adds that row. submitForm treats a null
 * holder as a field that is not on the form, so that field is neither validated nor styled.
 */
public class PreChatFormFragment extends BaseChatFragment {
    public PreChatFormFragment.NameHolder nameHolder;
    public PreChatFormFragment.EmailHolder emailHolder;
    public PreChatFormFragment.PhoneHolder phoneHolder;
    public PreChatFormFragment.DeptHolder deptHolder;
    public PreChatFormFragment.MessageHolder messageHolder;
    public PreChatFormFragment.CampaignHolder campaignHolder;
    /**
     * The ChatResponse behind the name, email and phone rows. submitForm reads each one's optional
     * flag, so each is set in the same branch as its holder.
     */
    public ChatResponse nameItem;
    public ChatResponse emailItem;
    public ChatResponse phoneItem;
    /**
     * Last accepted values. They are filled from stored preferences when a row is prefilled, or by
     * submitForm when the input is non-empty (name) or matches its pattern (email, phone). They
     * are persisted through VisitorPrefs only on a successful submit.
     */
    public String savedName;
    public String savedEmail;
    public String savedPhone;
    /**
     * The department the conversation is filed under; submitForm refuses to continue while it is
     * null.
     */
    public Department selectedDepartment;
    /**
     * The question typed in the message box. It becomes the conversation's question and the text
     * of the first visitor message.
     */
    public String pendingMessage;
    public RelativeLayout submitButton;
    public TextView submitButtonText;
    public LinearLayout formLayout;
    /**
     * Set by submitForm whenever the campaign row exists, so that the opt-in result is written to
     * ChatState after a successful submit.
     */
    public boolean hasCampaign;

    public PreChatFormFragment() {
    }

    /**
     * Relies on onCreateView having run first, because it adds rows to formLayout and wires
     * submitButton. When ChatState.preChatForm is null it returns before building anything,
     * leaving an empty form and an unwired button.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        this.setHasOptionsMenu(true);

        // The cast assumes the host is an AppCompatActivity. The toolbar is recoloured for the
        // form and shows an up arrow, which onOptionsItemSelected handles.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        if (actionBar != null) {
            // Colours come from resources through ViewUtils.getColor, so a theme can override the
            // toolbar, status bar and form colours without code changes.
            actionBar.setBackgroundDrawable(new ColorDrawable(ViewUtils.getColor(this.getContext(), R.color.siq_forms_toolbar_backgroundcolor)));
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setSubtitle(null);
            actionBar.setTitle(R.string.livechat_messages_title);
        }

        // Window.setStatusBarColor exists only from Lollipop onward, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getActivity() != null) {
            getActivity().getWindow().setStatusBarColor(ViewUtils.getColor(getActivity(), R.color.siq_forms_statusbar_color));
        }

        String deptId = null;
        String chid = null;
        Bundle args = this.getArguments();
        // deptid preselects a department by id and chid names an existing conversation; without
        // arguments both stay null.
        if (args != null) {
            deptId = args.getString("deptid");
            chid = args.getString("chid");
        }

        PreChatForm preChatForm = ChatState.preChatForm;
        if (preChatForm == null) {
            return;
        }

        // Stays true only when no input is shown, so the form is submitted right away.
        boolean autoSubmit = true;
        boolean isDepartmentSelected = false;

        ArrayList<ChatResponse> responses = preChatForm.fields;

        // The inflater comes from the activity; the department branch below copes with a null
        // inflater, while the other rows call it directly.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Each field is handled by the first branch that claims it. Fields without an input are
        // either department pickers or ignored. Fields with an input are matched by fieldName, and
        // an input with any other name adds no row.
        for (ChatResponse response : responses) {
            FormField.Input apiValue = response.field.input;
            if (apiValue == null) {
                if (response.field.departmentOptions != null) {
                    // The conversation's status decides which department list getDepartments
                    // returns; when findConversation returns null the flag is false.
                    Conversation conversation = ChatUtils.findConversation(chid);

                    boolean isFeedback = conversation != null && conversation.status == 5;

                    ArrayList<Department> departments = ChatUtils.getDepartments(isFeedback, null);

                    // An existing conversation with a department name keeps that department. Names
                    // are compared ignoring case, and a later match overwrites an earlier one. No
                    // picker row is added, even when no name matches.
                    if (conversation != null && conversation.departmentName != null) {
                        for (int i = 0; i < departments.size(); i++) {
                            Department department = departments.get(i);
                            if (department.name.equalsIgnoreCase(conversation.departmentName)) {
                                this.selectedDepartment = department;
                            }
                        }
                        isDepartmentSelected = true;
                        continue;
                    } else if (deptId != null || departments.size() <= 1) {
                        if (departments.size() == 1) {
                            this.selectedDepartment = departments.get(0);
                        } else {
                            for (Department department : departments) {
                                if (deptId.equals(String.valueOf(department.id))) {
                                    this.selectedDepartment = department;
                                }
                            }
                        }
                        // With several departments and no match for deptId, the picker is shown.
                        if (this.selectedDepartment != null || departments.size() <= 1) {
                            isDepartmentSelected = true;
                            continue;
                        }
                    }
                    // Without an inflater the picker cannot be shown, so the field counts as
                    // settled and autoSubmit is left unchanged.
                    if (inflater == null) {
                        isDepartmentSelected = true;
                        continue;
                    }

                    // Marking the field as handled here stops the fallback after the loop from
                    // replacing the visitor's later choice with the first department.
                    isDepartmentSelected = true;
                    autoSubmit = false;
                    View view = inflater.inflate(R.layout.siq_item_form_dept, null);
                    this.deptHolder = new PreChatFormFragment.DeptHolder(view);
                    this.deptHolder.label.setText(R.string.livechat_messages_prechatform_traditional_department_label);
                    this.deptHolder.error.setVisibility(View.GONE);

                    this.deptHolder.label.setTextColor(ViewUtils.getColor(this.deptHolder.label.getContext(), R.color.siq_forms_inputfield_title_textcolor));
                    this.deptHolder.textParent.setBackground(ViewUtils.createRoundedBackground(0, ViewUtils.getColor(this.deptHolder.textParent.getContext(), R.color.siq_forms_backgroundcolor), Fonts.dpToPx(4), Fonts.dpToPx(1), ViewUtils.getColor(this.deptHolder.textParent.getContext(), R.color.siq_forms_outlineboxcolor)));

                    // The mandatory marker only reflects the optional flag; submitForm requires a
                    // department whether the marker is shown or not.
                    if (response.field.optional) {
                        this.deptHolder.mandatory.setVisibility(View.GONE);
                    } else {
                        this.deptHolder.mandatory.setVisibility(View.VISIBLE);
                    }

                    // The listener receives this fragment, the department list and the holder;
                    // submitForm itself reads only selectedDepartment.
                    this.deptHolder.inputParent.setOnClickListener(new DepartmentClickListener(this, departments, this.deptHolder));
                    this.formLayout.addView(view);
                }
                continue;
            }

            // fieldName is compared ignoring case, so VISITOR_NAME and visitor_name both build the
            // name row.
            String name = apiValue.fieldName;
            
            if (name.equalsIgnoreCase("visitor_name")) {
                this.nameItem = response;
                View view = inflater.inflate(R.layout.siq_item_form_name, null);
                this.nameHolder = new PreChatFormFragment.NameHolder(view);
                // An empty server label falls back to the bundled string; otherwise HTML entities
                // in the label are unescaped before display.
                if (response.field.label.isEmpty()) {
                    this.nameHolder.label.setText(R.string.livechat_messages_prechatform_traditional_name_label);
                } else {
                    this.nameHolder.label.setText(ChatUtils.unescapeHtml(response.field.label));
                }

                this.nameHolder.input.setHint(R.string.livechat_messages_prechatform_traditional_name_hint);
                // The server's maxLength caps how many characters the input accepts while typing,
                // so over-long text never reaches validation.
                this.nameHolder.input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(response.field.input.maxLength)});
                this.nameHolder.error.setVisibility(View.GONE);
                this.nameHolder.label.setTextColor(ViewUtils.getColor(this.nameHolder.label.getContext(), R.color.siq_forms_inputfield_title_textcolor));
                this.nameHolder.parent.setBackground(ViewUtils.createRoundedBackground(0, ViewUtils.getColor(this.nameHolder.parent.getContext(), R.color.siq_forms_backgroundcolor), Fonts.dpToPx(4), Fonts.dpToPx(1), ViewUtils.getColor(this.nameHolder.parent.getContext(), R.color.siq_forms_outlineboxcolor)));

                if (response.field.optional) {
                    this.nameHolder.mandatory.setVisibility(View.GONE);
                } else {
                    this.nameHolder.mandatory.setVisibility(View.VISIBLE);
                }

                // Prefill order: a name stored in preferences wins unless isDefaultName rejects
                // it; otherwise a savedName already held by this instance is used. The cursor is
                // placed after the prefilled text.
                String savedUserName = Fonts.getPreferences().getString("livechatname", null);
                if (ChatUtils.isDefaultName(savedUserName)) {
                    savedUserName = null;
                }

                if (savedUserName != null) {
                    this.nameHolder.input.setText(savedUserName);
                    this.nameHolder.input.setSelection(this.nameHolder.input.getText().toString().length());
                    this.savedName = savedUserName;
                } else if (this.savedName != null) {
                    this.nameHolder.input.setText(this.savedName);
                    this.nameHolder.input.setSelection(this.nameHolder.input.getText().toString().length());
                }
                this.formLayout.addView(view);
                autoSubmit = false;
                continue;
            }

            if (name.equalsIgnoreCase("visitor_email")) {
                this.emailItem = response;
                View view = inflater.inflate(R.layout.siq_item_form_email, null);
                this.emailHolder = new PreChatFormFragment.EmailHolder(view);
                if (response.field.label.isEmpty()) {
                    this.emailHolder.label.setText(R.string.livechat_messages_prechatform_traditional_email_label);
                } else {
                    this.emailHolder.label.setText(ChatUtils.unescapeHtml(response.field.label));
                }

                this.emailHolder.input.setHint(R.string.livechat_messages_prechatform_traditional_email_hint);
                this.emailHolder.input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(response.field.input.maxLength)});
                this.emailHolder.error.setVisibility(View.GONE);
                this.emailHolder.label.setTextColor(ViewUtils.getColor(this.emailHolder.label.getContext(), R.color.siq_forms_inputfield_title_textcolor));
                this.emailHolder.parent.setBackground(ViewUtils.createRoundedBackground(0, ViewUtils.getColor(this.emailHolder.parent.getContext(), R.color.siq_forms_backgroundcolor), Fonts.dpToPx(4), Fonts.dpToPx(1), ViewUtils.getColor(this.emailHolder.parent.getContext(), R.color.siq_forms_outlineboxcolor)));

                if (response.field.optional) {
                    this.emailHolder.mandatory.setVisibility(View.GONE);
                } else {
                    this.emailHolder.mandatory.setVisibility(View.VISIBLE);
                }

                // Email prefill follows the name rule but without the default-name check: any
                // stored value is shown and also becomes savedEmail.
                String storedEmail = Fonts.getPreferences().getString("livechatemail", null);
                if (storedEmail != null) {
                    this.emailHolder.input.setText(storedEmail);
                    this.emailHolder.input.setSelection(this.emailHolder.input.getText().toString().length());
                    this.savedEmail = storedEmail;
                } else if (this.savedEmail != null) {
                    this.emailHolder.input.setText(this.savedEmail);
                    this.emailHolder.input.setSelection(this.emailHolder.input.getText().toString().length());
                }
                this.formLayout.addView(view);
                autoSubmit = false;
                continue;
            }

            if (name.equalsIgnoreCase("visitor_phone")) {
                this.phoneItem = response;
                View view = inflater.inflate(R.layout.siq_item_form_phone, null);
                this.phoneHolder = new PreChatFormFragment.PhoneHolder(view);
                if (response.field.label.isEmpty()) {
                    this.phoneHolder.label.setText(R.string.livechat_messages_prechatform_traditional_phone_label);
                } else {
                    this.phoneHolder.label.setText(ChatUtils.unescapeHtml(response.field.label));
                }

                this.phoneHolder.input.setHint(R.string.livechat_messages_prechatform_traditional_phone_hint);
                this.phoneHolder.input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(response.field.input.maxLength)});
                this.phoneHolder.error.setVisibility(View.GONE);
                this.phoneHolder.label.setTextColor(ViewUtils.getColor(this.phoneHolder.label.getContext(), R.color.siq_forms_inputfield_title_textcolor));
                this.phoneHolder.parent.setBackground(ViewUtils.createRoundedBackground(0, ViewUtils.getColor(this.phoneHolder.parent.getContext(), R.color.siq_forms_backgroundcolor), Fonts.dpToPx(4), Fonts.dpToPx(1), ViewUtils.getColor(this.phoneHolder.parent.getContext(), R.color.siq_forms_outlineboxcolor)));

                if (response.field.optional) {
                    this.phoneHolder.mandatory.setVisibility(View.GONE);
                } else {
                    this.phoneHolder.mandatory.setVisibility(View.VISIBLE);
                }

                // Phone prefill follows the email rule, reading the livechatphone preference.
                String storedPhone = Fonts.getPreferences().getString("livechatphone", null);
                if (storedPhone != null) {
                    this.phoneHolder.input.setText(storedPhone);
                    this.phoneHolder.input.setSelection(this.phoneHolder.input.getText().toString().length());
                    this.savedPhone = storedPhone;
                } else if (this.savedPhone != null) {
                    this.phoneHolder.input.setText(this.savedPhone);
                    this.phoneHolder.input.setSelection(this.phoneHolder.input.getText().toString().length());
                }

                this.formLayout.addView(view);
                autoSubmit = false;
                continue;
            }

            // The campaign row is a checkbox with no mandatory marker. It has no continue, but it
            // is the last branch in the loop body, so control moves on to the next field anyway.
            if (name.equalsIgnoreCase("campaign")) {
                View view = inflater.inflate(R.layout.siq_item_form_campaign, null);
                this.campaignHolder = new PreChatFormFragment.CampaignHolder(view);
                if (response.field.label.isEmpty()) {
                    this.campaignHolder.label.setText(R.string.livechat_messages_prechatform_traditional_campaign_label);
                } else {
                    this.campaignHolder.label.setText(ChatUtils.unescapeHtml(response.field.label));
                }

                this.campaignHolder.label.setTextColor(ViewUtils.getColor(this.campaignHolder.label.getContext(), R.color.siq_forms_inputfield_title_textcolor));
                this.formLayout.addView(view);
                autoSubmit = false;
            }
        }

        // The question box appears only when the conversation is unknown or has no first message
        // yet; an ongoing chat already carries its opening message.
        Conversation conversation = ChatUtils.findConversation(chid);

        boolean isChatMessage = conversation != null && ChatUtils.getFirstMessage(conversation.conversationKey) != null;

        if (inflater != null && !isChatMessage) {
            View view = inflater.inflate(R.layout.siq_item_form_msg, null);
            this.messageHolder = new PreChatFormFragment.MessageHolder(view);
            this.messageHolder.error.setVisibility(View.GONE);
            this.messageHolder.parent.setBackground(ViewUtils.createRoundedBackground(0, ViewUtils.getColor(this.messageHolder.parent.getContext(), R.color.siq_forms_backgroundcolor), Fonts.dpToPx(4), Fonts.dpToPx(1), ViewUtils.getColor(this.messageHolder.parent.getContext(), R.color.siq_forms_outlineboxcolor)));

            VisitorPrefs.getName();

            this.formLayout.addView(view);
            autoSubmit = false;
        }

        // When no field dealt with departments, the first entry of the non-feedback list becomes
        // the default, so a form without a picker still passes the department check. With an empty
        // list the department stays null.
        if (!isDepartmentSelected) {
            ArrayList<Department> departments = ChatUtils.getDepartments(false, null);
            if (departments.size() > 0) {
                this.selectedDepartment = departments.get(0);
            }
        }

        // The consent mode is fetched on every press and passed to submitForm as its action.
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreChatFormFragment.this.submitForm(ChatUtils.getConsentMode());
            }
        });

        // This call comes after the listener is wired and every row is built, so submitForm sees
        // the final holders and department.
        if (autoSubmit) {
            this.submitForm(ChatUtils.getConsentMode());
        }
    }

    /**
     * Inflates the form container and looks up formLayout, submitButton and its label, which
     * onActivityCreated later fills and wires. The button gets a rounded background in the submit
     * colour, and its label gets the regular font.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.siq_fragment_prechat_form, container, false);
        this.formLayout = (LinearLayout) view.findViewById(R.id.siq_form_layout);
        this.submitButton = (RelativeLayout) view.findViewById(R.id.siq_submit_button);
        this.submitButton.setBackground(ViewUtils.createRoundedBackground(0, ViewUtils.getColor(this.submitButton.getContext(), R.color.siq_forms_submitbutton_backgroundcolor), Fonts.dpToPx(4), 0, 0));

        this.submitButtonText = (TextView) view.findViewById(R.id.siq_submit_button_text);
        this.submitButtonText.setTypeface(Fonts.regular);

        return view;
    }

    /**
     * Validates every row that exists, then either completes the submission or restyles each row
     * to show or clear its error. action comes from ChatUtils.getConsentMode(). On a general form,
     * action 1 asks for chat consent first, and the consent dialog calls back with 0 so that the
     * second pass skips the prompt.
     */
    public final void submitForm(int action) {
        boolean isNameInvalid = false;
        boolean isEmailInvalid = false;
        boolean isPhoneInvalid = false;
        boolean isDeptInvalid = false;
        boolean isMsgInvalid = false;

        // Any non-empty name is remembered even if another field fails, so it survives to the next
        // attempt. An empty name fails only when the field is mandatory.
        if (this.nameHolder != null) {
            String nameText = StringUtils.getText(this.nameHolder.input);
            if (nameText.length() > 0) {
                this.savedName = nameText;
            }

            if (nameText.length() == 0 && !this.nameItem.field.optional) {
                isNameInvalid = true;
            }
        }

        if (this.emailHolder != null) {
            String email = StringUtils.getText(this.emailHolder.input);
            if ((email.length() != 0 || !this.emailItem.field.optional) && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                isEmailInvalid = true;
            }

            // Only a matching address replaces savedEmail, so an invalid entry leaves the earlier
            // value in place.
            if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                this.savedEmail = email;
            }
        }

        if (this.phoneHolder != null) {
            String phone = StringUtils.getText(this.phoneHolder.input);
            // The same rule applies to the phone. The pattern accepts an optional 1 to 3 digit
            // country code followed by 3, 3 and 4 or 5 digits, with optional brackets, separators
            // and an x extension, or else a plain run of 8 to 11 digits. For example "+1 (555)
            // 123-4567" and "12345678" pass, while "1234567" fits neither form.
            if ((phone.length() != 0 || !this.phoneItem.field.optional) && !Pattern.compile("((?:\\+?\\d{1,3}[-. ]*)?(?:[(]?\\d{3}[-. )]*\\d{3}[-. ]*\\d{4,5}(?: *x\\d+)?|\\d{8,11}))").matcher(phone).matches()) {
                isPhoneInvalid = true;
            }

            if (Pattern.compile("((?:\\+?\\d{1,3}[-. ]*)?(?:[(]?\\d{3}[-. )]*\\d{3}[-. ]*\\d{4,5}(?: *x\\d+)?|\\d{8,11}))").matcher(phone).matches()) {
                this.savedPhone = phone;
            }
        }

        // The opt-in is read only when the campaign row exists, and it is written to ChatState
        // only after all checks pass.
        boolean hasOptIn = false;
        if (this.campaignHolder != null) {
            hasOptIn = this.campaignHolder.checkBox.isChecked();
            this.hasCampaign = true;
        }

        // A missing department blocks submission whether or not a picker row exists.
        if (this.selectedDepartment == null) {
            isDeptInvalid = true;
        }

        // When shown, the question box is always required; a non-empty text is kept in
        // pendingMessage.
        if (this.messageHolder != null) {
            String messageText = StringUtils.getText(this.messageHolder.input);
            if (messageText.length() == 0) {
                isMsgInvalid = true;
            } else {
                this.pendingMessage = messageText;
            }
        }

        if (!isNameInvalid && !isEmailInvalid && !isPhoneInvalid && !isDeptInvalid && !isMsgInvalid) {
            PreChatForm preChatForm = ChatState.preChatForm;

            Bundle args = this.getArguments();

            // Consent is asked only on forms whose type is general, compared ignoring case; other
            // forms go straight to saving.
            if ("general".equalsIgnoreCase(preChatForm.type)) {
                final boolean hasConsent = Fonts.getPreferences().getBoolean("chat_consent", false);
                // With action 1 and no stored chat_consent flag, a dialog is shown and this call
                // returns. Nothing is saved and the keyboard is not hidden until the visitor
                // answers.
                if (action == 1 && !hasConsent) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
                    View dialogView = this.getActivity().getLayoutInflater().inflate(R.layout.siq_dialog_textview, null);
                    builder.setView(dialogView);
                    builder.setTitle("Chat Consent");
                    final TextView dialog = (TextView) dialogView.findViewById(R.id.siq_dialog_textview);
                    dialog.setTypeface(Fonts.regular);
                    dialog.setMovementMethod(LinkMovementMethod.getInstance());

                    final String consentInfo = getString(R.string.livechat_gdpr_chatconsent);
                    String learnMoreText = getString(R.string.livechat_gdpr_learnmore);
                    // Without a privacy URL the dialog shows only the consent text. With one, the
                    // learn-more phrase is appended and turned into a link that opens the URL.
                    final String termsUrl = ChatUtils.getPrivacyUrl();

                    if (TextUtils.isEmpty(termsUrl)) {
                        dialog.setText(consentInfo);
                    } else {
                        String consentWithLink = StringUtils.join(consentInfo, " ", learnMoreText);
                        SpannableString text = new SpannableString(consentWithLink);
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                ChatUtils.openUrl(termsUrl);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.BLACK);
                                ds.setUnderlineText(true);
                            }
                        };
                        // The link starts one character past consentInfo, skipping the joining
                        // space. With a 40-character consentInfo the span covers index 41 to the
                        // end, i.e. only learnMoreText.
                        text.setSpan(clickableSpan, consentInfo.length() + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // A second span colours the same range with the accent colour.
                        text.setSpan(new ForegroundColorSpan(ViewUtils.getAccentColor(getActivity())), consentInfo.length() + 1, text.length(), 18);
                        dialog.setText(text);
                    }

                    // Accepting stores chat_consent and reruns submitForm with action 0, which
                    // skips this prompt. The field checks run again on the current inputs before
                    // anything is saved.
                    builder.setPositiveButton(R.string.livechat_gdpr_chatconsent_accept, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            SharedPreferences.Editor editor = Fonts.getPreferences().edit();
                            editor.putBoolean("chat_consent", true);
                            editor.apply();
                            PreChatFormFragment.this.submitForm(0);
                        }
                    });
                    // Declining only closes the dialog, leaving the form filled in and unsaved;
                    // the next press of the button asks again.
                    builder.setNegativeButton(R.string.livechat_gdpr_chatconsent_decline, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

                    final AlertDialog dialog1 = builder.create();
                    // getButton returns the dialog's buttons once it is shown, so both buttons are
                    // recoloured from the show listener.
                    dialog1.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            dialog1.getButton(-2).setTextColor(ViewUtils.getColor(PreChatFormFragment.this.getContext(), R.color.colorAccent));
                            dialog1.getButton(-1).setTextColor(ViewUtils.getColor(PreChatFormFragment.this.getContext(), R.color.colorAccent));
                        }
                    });
                    dialog1.show();
                    return;
                }
            }

            // Visitor details are persisted only when non-blank, so an empty optional field never
            // reaches VisitorPrefs.
            if (this.savedName != null && this.savedName.trim().length() > 0) {
                VisitorPrefs.setName(this.savedName);
            }

            if (this.savedEmail != null && this.savedEmail.trim().length() > 0) {
                VisitorPrefs.setEmail(this.savedEmail);
            }

            if (this.savedPhone != null && this.savedPhone.trim().length() > 0) {
                VisitorPrefs.setPhone(this.savedPhone);
            }

            if (this.hasCampaign) {
                ChatState.campaignAnswered = true;
                ChatState.campaignOptIn = hasOptIn;
            }

            // chid is read from the same arguments bundle that is later passed to ChatFragment.
            String chid = null;
            if (args != null) {
                chid = args.getString("chid");
            }

            // This resolver belongs to the hosting activity; the type-31 lookup below uses the SDK
            // context's resolver instead.
            ContentResolver contentResolver = getActivity().getContentResolver();
            Conversation conversation = ChatUtils.findConversation(chid);
            // With no existing conversation, a random UUID becomes its key and is put into args as
            // convID, so ChatFragment opens the new conversation. The bundle is created if needed,
            // and the chid, possibly null, is kept as the chat id.
            if (conversation == null) {
                UUID convData = UUID.randomUUID();
                String convId = convData.toString();
                if (args == null) {
                    args = new Bundle();
                }
                args.putString("convID", convId);
                conversation = new Conversation(convId, chid, null, ChatHelper.getElapsedTime(), 1);
            }

            // The question is copied only when the box was shown, so an ongoing conversation keeps
            // its stored question.
            if (this.messageHolder != null) {
                conversation.question = this.pendingMessage;
            }

            // selectedDepartment cannot be null here, because a null value made isDeptInvalid true
            // and skipped this branch.
            conversation.departmentId = this.selectedDepartment.id;
            conversation.departmentName = this.selectedDepartment.name;
            conversation.lastModifiedTime = ChatHelper.getElapsedTime();
            // The conversation is synced before the message is inserted, so the message's
            // conversation key already exists.
            MessageSyncer.INSTANCE.syncConversation(contentResolver, conversation);

            if (this.messageHolder != null) {
                // The first visitor message is built from the question. It is stamped with the
                // current elapsed time plus one for both time values and its string time, and it
                // is marked NOTSENT and unread.
                long msgTime = ChatHelper.getElapsedTime() + 1L;
                String convId = conversation.conversationKey;
                String chatId = conversation.chatId;
                String userId = ChatUtils.getVisitorId();
                int sendState = ProviderContract.SendState.NOTSENT.value();
                String content = conversation.question;
                String dispName = ChatUtils.getVisitorName();
                String timeinMillisStr = String.valueOf(msgTime);
                int messageType = 1;
                boolean read = false;
                ChatMessage message = new ChatMessage(convId, chatId, userId, dispName, timeinMillisStr, msgTime, msgTime, messageType, content, sendState, read, null, null, null);
                MessageSyncer.INSTANCE.insertMessage(contentResolver, message);
            }

            String chatId = conversation.chatId;
            ContentResolver appResolver = LiveChatSdk.getInstance().context.getContentResolver();
            // Single quotes are doubled so the id cannot end the SQL string literal early.
            String escapedChatId = chatId == null ? null : chatId.replace("'", "''");
            // Looks up messages of type 31 in this chat and uses only the first row. That row gets
            // status 2 and a card whose hide_input is false, and is synced through the SDK
            // context's resolver.
            String query = "SELECT * FROM SIQ_MESSAGES WHERE CHATID = '" + escapedChatId + "' AND " + "TYPE" + " = '" + 31 + "'";
            Cursor cursor = null;

            // Any failure in the query or sync is logged and does not stop the hand-over; the
            // cursor is closed in every case.
            try {
                cursor = MessageSyncer.INSTANCE.executeRawQuery(query);
                if (cursor.moveToFirst()) {
                    ChatMessage message = new ChatMessage(cursor);
                    message.status = 2;
                    Hashtable<String, Object> card = new Hashtable<String, Object>();
                    card.put("hide_input", false);
                    message.card = new MessageCard(card);
                    MessageSyncer.INSTANCE.syncMessage(appResolver, message);
                }
            } catch (Exception e) {
                ChatUtils.logException(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }

            }

            // After the local writes, conversations are synced and the unread badge is refreshed.
            // Then this fragment is replaced by ChatFragment with the same arguments;
            // commitAllowingStateLoss lets the replace go ahead even after the activity has saved
            // its state.
            ChatHelper.chatManager.syncConversations();
            ChatUtils.updateUnreadBadge();

            Fragment fragment = new ChatFragment();
            fragment.setArguments(args);

            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.siq_articles_framelayout, fragment, ChatFragment.class.getName()).commitAllowingStateLoss();
        } else {
            if (this.nameHolder != null) {
                if (isNameInvalid) {
                    this.nameHolder.error.setVisibility(View.VISIBLE);
                    this.nameHolder.label.setTextColor(ViewUtils.getColor(this.nameHolder.label.getContext(), R.color.siq_forms_errorcolor));
                    this.nameHolder.parent.setBackground(ViewUtils.createRoundedBackground(0, ViewUtils.getColor(this.nameHolder.parent.getContext(), R.color.siq_forms_backgroundcolor), Fonts.dpToPx(4), Fonts.dpToPx(1), ViewUtils.getColor(this.nameHolder.parent.getContext(), R.color.siq_forms_errorcolor)));
                    this.nameHolder.error.setText(R.string.livechat_messages_prechatform_traditional_name_error);
                } else {
                    this.nameHolder.error.setVisibility(View.GONE);
                    this.nameHolder.label.setTextColor(ViewUtils.getColor(this.nameHolder.label.getContext(), R.color.siq_forms_inputfield_title_textcolor));
                    this.nameHolder.parent.setBackground(ViewUtils.createRoundedBackground(0, ViewUtils.getColor(this.nameHolder.parent.getContext(), R.color.siq_forms_backgroundcolor), Fonts.dpToPx(4), Fonts.dpToPx(1), ViewUtils.getColor(this.nameHolder.parent.getContext(), R.color.siq_forms_outlineboxcolor)));
                }
            }

            if (this.emailHolder != null) {
                if (isEmailInvalid) {
                    this.emailHolder.error.setVisibility(View.VISIBLE);
                    this.emailHolder.label.setTextColor(ViewUtils.getColor(this.emailHolder.label.getContext(), R.color.siq_forms_errorcolor));
                    this.emailHolder.parent.setBackground(ViewUtils.createRoundedBackground(0, ViewUtils.getColor(this.emailHolder.parent.getContext(), R.color.siq_forms_backgroundcolor), Fonts.dpToPx(4), Fonts.dpToPx(1), ViewUtils.getColor(this.emailHolder.parent.getContext(), R.color.siq_forms_errorcolor)));
                    this.emailHolder.error.setText(R.string.livechat_messages_prechatform_traditional_email_error);
                } else {
                    this.emailHolder.error.setVisibility(View.GONE);
                    this.emailHolder.label.setTextColor(ViewUtils.getColor(this.emailHolder.label.getContext(), R.color.siq_forms_inputfield_title_textcolor));
                    this.emailHolder.parent.setBackground(ViewUtils.createRoundedBackground(0, ViewUtils.getColor(this.emailHolder.parent.getContext(), R.color.siq_forms_backgroundcolor), Fonts.dpToPx(4), Fonts.dpToPx(1), ViewUtils.getColor(this.emailHolder.parent.getContext(), R.color.siq_forms_outlineboxcolor)));
                }
            }

            if (this.phoneHolder != null) {
                if (isPhoneInvalid) {
                    this.phoneHolder.error.setVisibility(View.VISIBLE);
                    this.phoneHolder.label.setTextColor(ViewUtils.getColor(this.phoneHolder.label.getContext(), R.color.siq_forms_errorcolor));
                    this.phoneHolder.parent.setBackground(ViewUtils.createRoundedBackground(0, ViewUtils.getColor(this.phoneHolder.parent.getContext(), R.color.siq_forms_backgroundcolor), Fonts.dpToPx(4), Fonts.dpToPx(1), ViewUtils.getColor(this.phoneHolder.parent.getContext(), R.color.siq_forms_errorcolor)));
                    this.phoneHolder.error.setText(R.string.livechat_messages_prechatform_traditional_phone_error);
                } else {
                    this.phoneHolder.error.setVisibility(View.GONE);
                    this.phoneHolder.label.setTextColor(ViewUtils.getColor(this.phoneHolder.label.getContext(), R.color.siq_forms_inputfield_title_textcolor));
                    this.phoneHolder.parent.setBackground(ViewUtils.createRoundedBackground(0, ViewUtils.getColor(this.phoneHolder.parent.getContext(), R.color.siq_forms_backgroundcolor), Fonts.dpToPx(4), Fonts.dpToPx(1), ViewUtils.getColor(this.phoneHolder.parent.getContext(), R.color.siq_forms_outlineboxcolor)));
                }
            }

            // DeptHolder applies the same show-or-clear styling in showError.
            if (this.deptHolder != null) {
                this.deptHolder.showError(isDeptInvalid);
            }

            if (this.messageHolder != null) {
                if (isMsgInvalid) {
                    this.messageHolder.error.setVisibility(View.VISIBLE);
                    this.messageHolder.parent.setBackground(ViewUtils.createRoundedBackground(0, ViewUtils.getColor(this.messageHolder.parent.getContext(), R.color.siq_forms_backgroundcolor), Fonts.dpToPx(4), Fonts.dpToPx(1), ViewUtils.getColor(this.messageHolder.parent.getContext(), R.color.siq_forms_errorcolor)));
                    this.messageHolder.error.setText(R.string.livechat_messages_prechatform_traditional_question_error);
                } else {
                    this.messageHolder.error.setVisibility(View.GONE);
                    this.messageHolder.parent.setBackground(ViewUtils.createRoundedBackground(0, ViewUtils.getColor(this.messageHolder.parent.getContext(), R.color.siq_forms_backgroundcolor), Fonts.dpToPx(4), Fonts.dpToPx(1), ViewUtils.getColor(this.messageHolder.parent.getContext(), R.color.siq_forms_outlineboxcolor)));
                }
            }
        }

        // Reached after a completed submission or a failed validation, but not when the consent
        // dialog returned early.
        ChatUtils.hideKeyboard(this.formLayout);
    }

    /**
     * Only the item whose id equals this constant is handled, by forwarding to the activity's back
     * press. Returning false leaves other items to other handlers.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 16908332) {
            getActivity().onBackPressed();
            return true;
        }

        return false;
    }

    /**
     * Hides the keyboard as a side effect and always reports false.
     */
    @Override
    public boolean isAvailable() {
        ChatUtils.hideKeyboard(this.getView());
        return false;
    }

    /**
     * Wraps the campaign row. Tapping the label toggles the checkbox, so the whole text acts as
     * part of the control; submitForm reads only the checkbox state.
     */
    public class CampaignHolder {
        public TextView label;
        public AppCompatCheckBox checkBox;

        public CampaignHolder(View view) {
            this.label = (TextView) view.findViewById(R.id.siq_campaign_text);
            this.label.setTypeface(Fonts.regular);
            this.checkBox = view.findViewById(R.id.siq_campaign_checkbox);
            this.label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CampaignHolder.this.checkBox.setChecked(!CampaignHolder.this.checkBox.isChecked());
                }
            });
        }
    }

    /**
     * Wraps the question box. It has no label or mandatory marker, and the question is always
     * required when shown.
     */
    public class MessageHolder {
        public LinearLayout parent;
        public TextView error;
        public EditText input;

        public MessageHolder(View view) {
            this.parent = (LinearLayout) view.findViewById(R.id.siq_msg_text_parent);
            this.error = (TextView) view.findViewById(R.id.siq_msg_input_error);
            this.error.setTypeface(Fonts.regular);
            this.input = (EditText) view.findViewById(R.id.siq_msg_text);
            this.input.setTypeface(Fonts.regular);
        }
    }

    /**
     * Wraps the department picker row: inputParent receives the click, and textParent carries the
     * outline that showError recolours.
     */
    public class DeptHolder {
        public FrameLayout inputParent;
        public LinearLayout textParent;
        public TextView label;
        public TextView error;
        public TextView text;
        public TextView mandatory;
        public ImageView dropdownIcon;

        public DeptHolder(View view) {
            this.inputParent = view.findViewById(R.id.siq_dept_input_parent);
            this.textParent = (LinearLayout) view.findViewById(R.id.siq_dept_text_parent);
            this.label = (TextView) view.findViewById(R.id.siq_dept_label);
            this.label.setTypeface(Fonts.regular);
            this.error = (TextView) view.findViewById(R.id.siq_dept_input_error);
            this.error.setTypeface(Fonts.regular);
            this.text = (TextView) view.findViewById(R.id.siq_dept_text);
            this.text.setTypeface(Fonts.regular);
            this.dropdownIcon = (ImageView) view.findViewById(R.id.siq_dept_dropdown_icon);
            // In a theme named DARK the dropdown arrow is tinted; other themes keep the image's
            // own colours.
            if (ViewUtils.getThemeName(this.dropdownIcon.getContext()).equalsIgnoreCase("DARK")) {
                this.dropdownIcon.setColorFilter(ViewUtils.getColor(this.dropdownIcon.getContext(), R.color.siq_dropdown_downarrow_iconcolor));
            }
            this.mandatory = view.findViewById(R.id.siq_dept_label_mandatory);
            this.mandatory.setTypeface(Fonts.regular);
        }

        /**
         * With true, shows the department error text, the error colour on the label and a red
         * outline; with false, restores the normal label colour and outline. The rounded
         * background is rebuilt on every call.
         */
        public void showError(boolean isError) {
            if (isError) {
                this.error.setVisibility(View.VISIBLE);
                this.label.setTextColor(ViewUtils.getColor(this.label.getContext(), R.color.siq_forms_errorcolor));
                this.textParent.setBackground(ViewUtils.createRoundedBackground(0, ViewUtils.getColor(this.textParent.getContext(), R.color.siq_forms_backgroundcolor), Fonts.dpToPx(4), Fonts.dpToPx(1), ViewUtils.getColor(this.textParent.getContext(), R.color.siq_forms_errorcolor)));
                this.error.setText(R.string.livechat_messages_prechatform_traditional_dept_error);
            } else {
                this.error.setVisibility(View.GONE);
                this.label.setTextColor(ViewUtils.getColor(this.label.getContext(), R.color.siq_forms_inputfield_title_textcolor));
                this.textParent.setBackground(ViewUtils.createRoundedBackground(0, ViewUtils.getColor(this.textParent.getContext(), R.color.siq_forms_backgroundcolor), Fonts.dpToPx(4), Fonts.dpToPx(1), ViewUtils.getColor(this.textParent.getContext(), R.color.siq_forms_outlineboxcolor)));
            }
        }
    }

    /**
     * Wraps the phone row and sets the typeface once. Colours, backgrounds and the length filter
     * are applied later by onActivityCreated and submitForm.
     */
    public class PhoneHolder {
        public LinearLayout parent;
        public TextView label;
        public EditText input;
        public TextView error;
        public TextView mandatory;

        public PhoneHolder(View view) {
            this.parent = view.findViewById(R.id.siq_phone_text_parent);
            this.label = (TextView) view.findViewById(R.id.siq_phone_label);
            this.label.setTypeface(Fonts.regular);
            this.input = (EditText) view.findViewById(R.id.siq_phone_text);
            this.input.setTypeface(Fonts.regular);
            this.error = (TextView) view.findViewById(R.id.siq_phone_input_error);
            this.error.setTypeface(Fonts.regular);
            this.mandatory = (TextView) view.findViewById(R.id.siq_phone_label_mandatory);
            this.mandatory.setTypeface(Fonts.regular);
        }
    }

    /**
     * Wraps the email row in the same layout as the phone row; styling beyond the typeface is
     * applied by onActivityCreated and submitForm.
     */
    public class EmailHolder {
        public LinearLayout parent;
        public TextView label;
        public EditText input;
        public TextView error;
        public TextView mandatory;

        public EmailHolder(View view) {
            this.parent = view.findViewById(R.id.siq_email_text_parent);
            this.label = (TextView) view.findViewById(R.id.siq_email_label);
            this.label.setTypeface(Fonts.regular);
            this.input = (EditText) view.findViewById(R.id.siq_email_text);
            this.input.setTypeface(Fonts.regular);
            this.error = (TextView) view.findViewById(R.id.siq_email_input_error);
            this.error.setTypeface(Fonts.regular);
            this.mandatory = (TextView) view.findViewById(R.id.siq_email_label_mandatory);
            this.mandatory.setTypeface(Fonts.regular);
        }
    }

    /**
     * Unlike the other holders, this one sets the outline and the label's background colour at
     * construction; onActivityCreated then applies the same outline again.
     */
    public class NameHolder {
        public LinearLayout parent;
        public TextView label;
        public EditText input;
        public TextView error;
        public TextView mandatory;

        public NameHolder(View view) {
            this.parent = (LinearLayout) view.findViewById(R.id.siq_name_text_parent);
            this.parent.setBackground(ViewUtils.createRoundedBackground(0, ViewUtils.getColor(this.parent.getContext(), R.color.siq_forms_backgroundcolor), Fonts.dpToPx(4), Fonts.dpToPx(1), ViewUtils.getColor(this.parent.getContext(), R.color.siq_forms_outlineboxcolor)));
            this.label = (TextView) view.findViewById(R.id.siq_name_label);
            this.label.setTypeface(Fonts.regular);
            this.label.setBackgroundColor(ViewUtils.getColor(this.label.getContext(), R.color.siq_forms_backgroundcolor));
            this.input = (EditText) view.findViewById(R.id.siq_name_text);
            this.input.setTypeface(Fonts.regular);
            this.error = (TextView) view.findViewById(R.id.siq_name_input_error);
            this.error.setTypeface(Fonts.regular);
            this.mandatory = (TextView) view.findViewById(R.id.siq_name_label_mandatory);
            this.mandatory.setTypeface(Fonts.regular);
        }
    }
}
