package app.chat.model;

import app.chat.util.ChatUtils;

import java.util.Hashtable;

/**
 * A support department of the chat, as the app's channel details list it ("id", "name",
 * "status" "available" or not, "order", "meta").
 */
public class Department {

    public String id, name, status, meta;
    public int order;

    public Department(Hashtable data) {
        id = ChatUtils.asString(data.get("id"));
        name = ChatUtils.asString(data.get("name"));
        status = ChatUtils.asString(data.get("status"));
        meta = (String) data.get("meta");
        order = (int) ChatUtils.asLong(data.get("order"));
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** Available for chats. */
    public boolean getStatus() {
        return isAvailable();
    }

    public boolean isAvailable() {
        return "available".equalsIgnoreCase(status);
    }
}
