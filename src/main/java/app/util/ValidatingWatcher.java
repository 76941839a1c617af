/*
 * Runs a supplied Validator on one EditText each time its text changes, passing the field, a rule
 * tag and its TextInputLayout. afterTextChanged is the only callback that does anything.
 */
package app.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public class ValidatingWatcher implements TextWatcher {

    public interface Validator {
        public void validate(EditText view, String ruleName, TextInputLayout layout);
    }


    public EditText view;
    public String tag;
    public TextInputLayout layout;
    public Validator validator;

    public ValidatingWatcher(EditText view, String tag, TextInputLayout layout, Validator validator) {
        this.view = view;
        this.tag = tag;
        this.layout = layout;
        this.validator = validator;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // The switch has only a default branch, so every view id reaches the validator with the
        // stored tag and layout.
        switch (this.view.getId()) {
            default:
                validator.validate(this.view, this.tag, this.layout);
                break;
        }
    }


}
