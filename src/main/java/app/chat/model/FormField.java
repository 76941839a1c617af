package app.chat.model;

import app.chat.util.ChatUtils;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * One field of a chat form (the pre-chat form, or a form chat's question): its name and type,
 * label, whether it may be left empty, its input's limits and a department field's choices.
 */
public class FormField {

    public final Hashtable source;
    public String id, name, type, dataType, label, text;
    public boolean optional;
    public Input input;
    public ArrayList departmentOptions;

    public FormField(Hashtable source) {
        this.source = source;
        id = ChatUtils.getStringOrNull(source.get("id"));
        name = ChatUtils.getStringOrNull(source.get("name"));
        type = ChatUtils.getStringOrNull(source.get("type"));
        dataType = ChatUtils.getStringOrNull(source.get("data_type"));
        label = ChatUtils.asString(source.get("label"));
        text = ChatUtils.getStringOrNull(source.get("text"));
        optional = ChatUtils.asBoolean(source.get("optional"));
        input = source.get("input") instanceof Hashtable ? new Input((Hashtable) source.get("input")) : null;
        departmentOptions = source.get("departments") instanceof ArrayList ? (ArrayList) source.get("departments") : null;
    }

    static FormField of(Object value) {
        return value instanceof Hashtable ? new FormField((Hashtable) value) : null;
    }

    /** What the field's input takes: its longest text and the visitor field it fills. */
    public static class Input {
        public final int maxLength;
        public final String fieldName;

        public Input(Hashtable source) {
            maxLength = source.containsKey("max_length") ? (int) ChatUtils.asLong(source.get("max_length")) : 100;
            fieldName = ChatUtils.getStringOrNull(source.get("field_name"));
        }
    }
}
