package recycler;

import android.view.View;

/**
 * The bounds of a list and of its children along the layout direction.
 */
public interface BoundsCallback {

    View getChildAt(int i);

    int getParentStart();

    int getParentEnd();

    int getChildStart(View view);

    int getChildEnd(View view);
}
