/*
 * Holds a fixed default duration of 30000, exposed through getDefaultDuration.
 */
package unnamed

object DefaultValues {
    private const val DEFAULT_DURATION = 30_000L

    @JvmStatic
    fun getDefaultDuration(): Long = DEFAULT_DURATION
}
