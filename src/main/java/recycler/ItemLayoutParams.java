package recycler;

import android.graphics.Rect;
import android.view.ViewGroup;

/**
 * The layout params of a list item; decorInsets holds the insets that item decorations add.
 */
public class ItemLayoutParams extends ViewGroup.MarginLayoutParams {

    public final Rect decorInsets = new Rect();

    public ItemLayoutParams(int width, int height) {
        super(width, height);
    }
}
