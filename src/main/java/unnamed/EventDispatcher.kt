package unnamed

import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

/** The app's event bus: hands each JSON event to every registered listener. */
object EventDispatcher {
    private const val WALLPAPER_EVENT = "wallpaper"

    /**
     * Copy-on-write lets listeners register or unregister during a dispatch; each dispatch walks
     * the list as it stood when it began.
     */
    private val listeners = CopyOnWriteArrayList<JsonEventListener>()

    @JvmStatic
    fun register(listener: JsonEventListener) {
        // A listener added twice still gets each event once.
        listeners.addIfAbsent(listener)
    }

    @JvmStatic
    fun unregister(listener: JsonEventListener) {
        listeners.remove(listener)
    }

    /** The type of the events that tell the wallpaper the screen changed. */
    @JvmStatic
    fun wallpaperEventType(): String = WALLPAPER_EVENT

    @JvmStatic
    fun dispatch(event: JSONObject) {
        for (listener in listeners) {
            try {
                listener.onEvent(event)
            } catch (e: Exception) {
                // A failing listener is logged under the event's type and does not stop delivery
                // to the rest.
                LogHelper.log(listener.getType(event), message = e.toString())
            }
        }
    }
}
