package com.branevan.game.commongamenew.drama.data

/** A record of a watched episode, as DramaPrefs stores it (Gson). */
data class DramaRecordItem(
    val dramaId: Long = 0,
    val title: String = "",
    val index: Int = 0,
)
