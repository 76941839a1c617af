/*
 * Integer ids for the calendar, image preview and search menus, kept as compile-time constants.
 */
package app.chat;

// Menu resource ids
public final class MenuIds {

    public static final int siq_menu_calendar = 2131492865;
    public static final int siq_menu_chat_imagepreview = 2131492866;
    public static final int siq_menu_search = 2131492867;

}
