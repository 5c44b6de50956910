/*
 * Thin view of a ViewGroup exposing its padding, its children and a stored height.
 */
package recycler;

import android.view.View;
import android.view.ViewGroup;

/**
 * Lays out the list shown in list; height is the list's height when the manager was attached.
 */
public class ListLayoutManager {

    private final ViewGroup list;
    /**
     * Read once from getHeight() and never refreshed by this class; before the list's first layout
     * it reads 0.
     */
    public int height;

    public ListLayoutManager(ViewGroup list) {
        this.list = list;
        this.height = list.getHeight();
    }

    public int getPaddingTop() {
        // Padding and children are read live from list on every call.
        return list.getPaddingTop();
    }

    public int getPaddingBottom() {
        return list.getPaddingBottom();
    }

    public View getChildAt(int i) {
        return list.getChildAt(i);
    }
}
