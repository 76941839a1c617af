/*
 * Supplies a map from string keys to integer counts.
 */
package app.callbacks;

import java.util.HashMap;

public interface ItemCountProvider {

	public HashMap<String, Integer> getCounts();
}
