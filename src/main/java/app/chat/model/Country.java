package app.chat.model;

/**
 * A country of the phone card's picker: its name, code and dialling code.
 */
public class Country {

    public final String name, code, dialCode;

    public Country(String name, String code, String dialCode) {
        this.name = name;
        this.code = code;
        this.dialCode = dialCode;
    }
}
