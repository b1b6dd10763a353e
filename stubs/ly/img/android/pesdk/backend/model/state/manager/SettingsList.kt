// Stand-in for the PhotoEditor SDK (not served by the registry; a whole editor/renderer): only the members this app calls.
package ly.img.android.pesdk.backend.model.state.manager

import ly.img.android.pesdk.backend.model.state.AssetConfig

/** One editor session's settings: one lazily created model per settings class, plus the event tracker. */
open class SettingsList {
    private val models = HashMap<Class<*>, Settings>()
    private var tracker: EventTracker? = null

    val eventTracker: EventTracker?
        get() = tracker

    val config: AssetConfig
        get() = getSettingsModel(AssetConfig::class.java)

    fun setEventTracker(tracker: EventTracker) {
        this.tracker = tracker
    }

    @Synchronized
    fun <T : Settings> getSettingsModel(type: Class<T>): T =
        type.cast(models.getOrPut(type) { type.getDeclaredConstructor().newInstance().also { it.owner = this } })
}
