/*
 * Holds one global raw ArrayList that is shared through a static field.
 */
package app.pager;

import java.util.ArrayList;
import java.util.Hashtable;

public class CacheRegistry {
    public static ArrayList tables = new ArrayList<>();
}
