package unnamed

/** Whether the app may offer its widget on the home screen (kept in [DramaPrefs], on by default). */
object WidgetSwitch {
    @JvmStatic
    fun isEnabled(): Boolean = DramaPrefs.isWidgetSwitchOn()
}
