/*
 * Sorts maps by the value under one key. Null or non-Comparable values go after comparable ones,
 * and two such values count as equal. Comparable values are ordered by their own compareTo.
 */
package app.background;

import java.util.Comparator;
import java.util.Map;

public class MapKeyComparator implements Comparator {

    public String key;

    @Override
    public int compare(Object o, Object o1) {
        Object x = ((Map) o).get(key), y = ((Map) o1).get(key);
        // values that are not comparable sort after comparable ones
        if (!isComparable(x)) {
            return isComparable(y) ? 1 : 0;
        }
        return !isComparable(y) ? -1 : ((Comparable) x).compareTo(y);
    }

    public MapKeyComparator(String key) {
        this.key = key;
    }

    public final boolean isComparable(Object c) {
        return c != null && c instanceof Comparable;
    }
}
