/*
 * Holds the filters activity together with its container view, so both travel as one object.
 */
package app.bridge;

import android.view.ViewGroup;

import com.welvivel.hkionline.views.activity.FiltersActivity;

public class FiltersViewHolder {

    public ViewGroup container;
    public FiltersActivity activity;

    public FiltersViewHolder(FiltersActivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }
}
