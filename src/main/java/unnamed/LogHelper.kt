/*
 * Sends a message to Android's debug log under the given tag.
 */
package unnamed

import android.util.Log

object LogHelper {
    @JvmStatic
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
