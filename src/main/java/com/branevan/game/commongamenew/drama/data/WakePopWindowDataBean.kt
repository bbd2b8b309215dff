package com.branevan.game.commongamenew.drama.data

/** The wake pop-up's content, as DramaPrefs stores it (Gson). */
data class WakePopWindowDataBean(
    val title: String = "",
)
