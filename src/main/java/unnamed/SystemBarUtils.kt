/*
 * Looks up the platform's navigation_bar_height dimension and returns 0 when its resource id isn't
 * found.
 */
package unnamed

import android.content.Context

object SystemBarUtils {
    @JvmStatic
    fun getNavigationBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
