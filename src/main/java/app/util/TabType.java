/*
 * Lists seven tabs, each with a lowercase name and a code from 1 to 7. toString and equalsName use
 * the lowercase name, while getTabName turns a code back into an uppercase constant name.
 */
package app.util;

public enum TabType {
    TAB_HOME("tab_home", 1),
    TAB_CATALOG("tab_catalog", 2),
    TAB_NEW_ARRIVAL("tab_new_arrival", 3),
    TAB_BEST_SELLING("tab_best_selling", 4),
    TAB_ROLLOUT("tab_rollout", 5),
    TAB_HELP("tab_help", 6),
    TAB_MIXED("tab_mixed", 7);



    public final String name;
    public int code;

    private TabType(String name, int s) {
        this.name = name;
        this.code = s;
    }

    public boolean equalsName(String otherName) {
        return (otherName != null) && name.equals(otherName);
    }

    @Override
    public String toString() {
        return this.name;
    }

    public int getCode(){ return code; }

    /**
     * Codes 2 to 6 map to their constant names. For example, getTabName(4) returns
     * "TAB_BEST_SELLING". Any other code, such as 1 or 0, keeps the initial "TAB_HOME".
     */
    public static String getTabName(int code) {
        // The result is the constant's identifier, not its lowercase name field, so it can be
        // passed to TabType.valueOf.
        String result = "TAB_HOME";

        switch (code) {
            case 2:
                result = "TAB_CATALOG";
                break;
            case 3:
                result = "TAB_NEW_ARRIVAL";
                break;
            case 4:
                result = "TAB_BEST_SELLING";
                break;
            case 5:
                result = "TAB_ROLLOUT";
                break;
            case 6:
                result = "TAB_HELP";
                break;
        }
        return result;
    }
}
