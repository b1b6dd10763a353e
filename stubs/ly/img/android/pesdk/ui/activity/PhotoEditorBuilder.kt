// Stand-in for the PhotoEditor SDK (not served by the registry; a whole editor/renderer): only the members this app calls.
package ly.img.android.pesdk.ui.activity

import android.app.Activity
import ly.img.android.pesdk.backend.model.state.manager.SettingsList

/** Starts the editor with one SettingsList. */
class PhotoEditorBuilder(private val context: Activity) {
    private var settingsList: SettingsList? = null

    fun setSettingsList(settingsList: SettingsList): PhotoEditorBuilder {
        this.settingsList = settingsList
        return this
    }

    fun startActivityForResult(activity: Activity, requestCode: Int) {
        val settings = checkNotNull(settingsList) { "setSettingsList must be called before starting the editor" }
        activity.startActivityForResult(PhotoEditorActivity.intentFor(context, settings), requestCode)
    }
}
