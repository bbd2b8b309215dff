package com.branevan.game.commongamenew.drama.data

/** Which tabs the home screen shows; [model] is the value DramaPrefs stores. */
enum class HomeTabModel(val model: String) {
    /**
     * The model strings are the stored values, so changing one leaves earlier saved values
     * unmatched.
     */
    DEFAULT("default"),
    FIRST_RED_PACKET_GROUP("first_red_packet_group"),
    HAS_RED_PACKET_GROUP("has_red_packet_group"),
    ONLY_RED_PACKET_GROUP("only_red_packet_group"),
}
