// Stand-in for the IMG.LY engine's native editor calls (ly.img.engine native core, not served by the registry): only those the first commit's files call; the core holds no running engine.
package ly.img.engine.internal.api.editor

import ly.img.engine.internal.api.NativeCallback
import ly.img.engine.internal.api.engineNotRunning

internal object EditorNativeApi {
    fun findAllMediaURIs(ubqId: Int, callback: NativeCallback<*, *>): Unit = engineNotRunning()

    fun isHighlightingEnabled(ubqId: Int, block: Int, callback: NativeCallback<*, *>): Unit = engineNotRunning()

    fun setHighlightingEnabled(ubqId: Int, block: Int, enabled: Boolean, callback: NativeCallback<*, *>): Unit = engineNotRunning()

    fun isSelectionEnabled(ubqId: Int, block: Int, callback: NativeCallback<*, *>): Unit = engineNotRunning()

    fun setSelectionEnabled(ubqId: Int, block: Int, enabled: Boolean, callback: NativeCallback<*, *>): Unit = engineNotRunning()

    fun removeUndoStep(ubqId: Int, callback: NativeCallback<*, *>): Unit = engineNotRunning()

    fun setEditModeWithBaseMode(ubqId: Int, editMode: String, baseMode: String, callback: NativeCallback<*, *>): Unit = engineNotRunning()

    fun startAudioOutputDevice(ubqId: Int, callback: NativeCallback<*, *>): Unit = engineNotRunning()
}
