/*
 * Holds the chat screens' layout resource ids as static final ints, each copied from the R.layout
 * entry of the same name. Code elsewhere can then name a layout through LayoutRes wherever a
 * layout id is expected, such as when inflating a view. Each value is read from R when this class
 * is first loaded and does not change after that.
 */
package app.chat;

/**
 * The chat screens' layouts, by their resource names.
 */
public final class LayoutRes {
    /**
     * Names are kept exactly as in R.layout, so each constant has the same name as the resource it
     * copies, and a new layout needs a matching line here.
     */
    public static final int siq_chat_image_preview = R.layout.siq_chat_image_preview;
    public static final int siq_dialog_dropdown = R.layout.siq_dialog_dropdown;
    public static final int siq_dialog_layout = R.layout.siq_dialog_layout;
    public static final int siq_dialog_textview = R.layout.siq_dialog_textview;
    public static final int siq_dropdown_item_chipview = R.layout.siq_dropdown_item_chipview;
    public static final int siq_fragment_chat = R.layout.siq_fragment_chat;
    public static final int siq_item_article = R.layout.siq_item_article;
    public static final int siq_item_article_dept = R.layout.siq_item_article_dept;
    public static final int siq_item_attachment_dialog = R.layout.siq_item_attachment_dialog;
    public static final int siq_item_bot_suggestions = R.layout.siq_item_bot_suggestions;
    public static final int siq_item_conversation = R.layout.siq_item_conversation;
    public static final int siq_item_dept_selection = R.layout.siq_item_dept_selection;
    public static final int siq_item_dropdown = R.layout.siq_item_dropdown;
    public static final int siq_item_innerview_mutiple_product = R.layout.siq_item_innerview_mutiple_product;
    public static final int siq_item_search_article = R.layout.siq_item_search_article;
    public static final int siq_item_timeslot = R.layout.siq_item_timeslot;
    public static final int siq_item_timeslot_times = R.layout.siq_item_timeslot_times;
    public static final int siq_widget_actions_item = R.layout.siq_widget_actions_item;
    public static final int siq_widget_articles_item = R.layout.siq_widget_articles_item;
    public static final int siq_widget_links_item = R.layout.siq_widget_links_item;
}
