package app.chat.model;

import app.chat.util.ChatUtils;

import java.util.Hashtable;

/**
 * An item of a chat form, or the server's answer in a form chat: its field, and what the form
 * asks next (the "form": an input or a department field, a card or a message).
 */
public class ChatResponse {

    public final Hashtable source;
    public String name, label, chatId;
    public FormField field;
    public Form formAction;
    String message;

    public ChatResponse(Hashtable source) {
        this.source = source;
        name = ChatUtils.getStringOrNull(source.get("name"));
        label = ChatUtils.asString(source.get("label"));
        chatId = ChatUtils.getStringOrNull(source.get("chid"));
        message = ChatUtils.asString(source.get("message"));
        field = FormField.of(source);
        formAction = source.get("form") instanceof Hashtable ? new Form((Hashtable) source.get("form")) : null;
    }

    public Form getForm() {
        return formAction;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return String.valueOf(source);
    }

    /** What a form chat asks next. */
    public static class Form {
        public final Hashtable source;
        public final FormField field, message, inputField, departmentField;
        public final Hashtable card;

        public Form(Hashtable source) {
            this.source = source;
            field = FormField.of(source.get("field"));
            message = FormField.of(source.get("message"));
            inputField = FormField.of(source.get("input"));
            departmentField = FormField.of(source.get("department"));
            card = source.get("card") instanceof Hashtable ? (Hashtable) source.get("card") : null;
        }

        public FormField getInputField() {
            return inputField;
        }

        public FormField getDepartmentField() {
            return departmentField;
        }
    }
}
