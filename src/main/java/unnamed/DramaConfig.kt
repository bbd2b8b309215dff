package unnamed

object DramaConfig {
    /** The episodes, from 1, that every drama opens without being unlocked. */
    private const val MAX_INDEX = 3

    /**
     * With 3, episodes 1 to 3 open without unlocking.
     */
    @JvmStatic
    fun getMaxIndex(): Int = MAX_INDEX
}
