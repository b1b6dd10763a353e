// Stand-in for the PhotoEditor SDK (not served by the registry; a whole editor/renderer): only the members this app calls.
package ly.img.android.pesdk.backend.model.state.manager

/** Base of the settings models; each belongs to the SettingsList that created it. */
abstract class Settings {
    internal var owner: SettingsList? = null

    fun <T : Settings> getSettingsModel(type: Class<T>): T =
        checkNotNull(owner) { "${javaClass.simpleName} is not part of a SettingsList" }.getSettingsModel(type)
}
