/*
 * Click listener tied to one country row: on click it hands the stored country to the holder's
 * itemPicker via onCountrySelected, and does nothing else.
 */
package app.chat.cards;

import android.view.View;

import app.chat.model.Country;

public class CountryCodeClickListener implements View.OnClickListener {

    public final Country country;
    public final CountryPicker.CountryPickerHolder holder;

    public CountryCodeClickListener(CountryPicker.CountryPickerHolder holder, Country country) {
        this.holder = holder;
        this.country = country;
    }

    @Override
    public void onClick(View v) {
        this.holder.itemPicker.onCountrySelected(country);
    }
}
