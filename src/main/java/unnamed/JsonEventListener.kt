package unnamed

import org.json.JSONObject

/** A listener of the app's JSON events, registered with [EventDispatcher]. */
interface JsonEventListener {
    /** The type of an event, read from its type key. */
    fun getType(json: JSONObject): String {
        // optString returns an empty string when the key is missing.
        return json.optString(StringDecoder.decode(""))
    }

    fun onEvent(data: JSONObject)
}
