package com.branevan.game.utils.util

import java.util.Calendar

object DateTimeUtil {
    /** Whether [time] (ms since the epoch) falls on today's date. */
    @JvmStatic
    fun isToday(time: Long): Boolean {
        val now = Calendar.getInstance()
        val then = Calendar.getInstance().apply { timeInMillis = time }
        // Both calendars use the default time zone; comparing the year stops the same day-of-year
        // in another year from matching.
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR) &&
            now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)
    }
}
