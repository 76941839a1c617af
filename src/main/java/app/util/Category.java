/*
 * Lists four categories, each pairing a lowercase name with a code from 1 to 4. toString returns
 * that name, and equalsName compares against it, returning false for null.
 */
package app.util;

public enum Category {

    CATEGORY_STOREAREA("store_area", 1),
    CATEGORY_EQUIPMENT_TYPE("equipment_type", 2),
    CATEGORY_VENDOR("vendors", 3),
    CATEGORY_PRODUCT("products", 4);



    public final String name;
    public int code;

    private Category(String name, int s) {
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
}
