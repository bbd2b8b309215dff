/*
 * Initializes MMKV with the context, then returns its default instance, on every call.
 */
package unnamed

import android.content.Context
import com.tencent.mmkv.MMKV

/** The app's key-value store. */
object MmkvStore {
    @JvmStatic
    fun getMmkv(context: Context): MMKV {
        MMKV.initialize(context)
        return MMKV.defaultMMKV()
    }
}
