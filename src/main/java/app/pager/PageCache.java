/*
 * Maps page numbers to strings; loadPage returns null for a page that was never stored.
 */
package app.pager;

import java.util.Hashtable;

public class PageCache {
    public Hashtable<Integer, String> pages = new Hashtable<Integer, String>();

    public String loadPage(int page) {
        return pages.get(page);
    }
}
