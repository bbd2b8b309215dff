package com.branevan.game.commongamenew.drama.data

/** A drama the user keeps, as DramaPrefs stores it (Gson). */
data class DramaBean(
    val id: Long = 0,
    val title: String = "",
)
