package recycler;

import android.view.View;

/**
 * Gives child views by index and start and end edges of parent and children.
 */
public interface BoundsCallback {

    View getChildAt(int i);

    int getParentStart();

    int getParentEnd();

    int getChildStart(View view);

    int getChildEnd(View view);
}
