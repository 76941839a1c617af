package app.chat.model;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * The pre-chat form the app's chat settings ask for: its type and its fields in order.
 */
public class PreChatForm {

    public final String type;
    /** Who the form speaks as, and the greeting it starts with. */
    public final String name, greeting;
    public final ArrayList<ChatResponse> fields = new ArrayList<>();

    public PreChatForm(Hashtable source) {
        type = String.valueOf(source.get("type"));
        name = (String) source.get("name");
        greeting = source.get("greeting") == null ? "" : String.valueOf(source.get("greeting"));
        if (source.get("fields") instanceof ArrayList) {
            for (Object field : (ArrayList) source.get("fields")) {
                fields.add(new ChatResponse((Hashtable) field));
            }
        }
    }
}
