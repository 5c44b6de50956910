package app.view

import android.view.View

/**
 * Single-method test on an Android View, true when the view matches.
 */
interface ViewPredicate {
    fun matches(view: View): Boolean
}
