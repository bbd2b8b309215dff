package unnamed

import org.json.JSONObject

/** A listener of the app's JSON events, registered with [EventDispatcher]. */
interface JsonEventListener {
    /** The type of an event, read from its type key. */
    fun getType(json: JSONObject): String {
        return json.optString(EventDispatcher.TYPE_KEY)
    }

    fun onEvent(data: JSONObject)
}
