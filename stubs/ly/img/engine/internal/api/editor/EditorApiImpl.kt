// Stand-in for the IMG.LY engine's (ly.img.engine, not served by the registry) editor API implementation: the stand-in engine never runs, so every call fails as on an engine that was not started (the calls with a first-commit helper go through it).
package ly.img.engine.internal.api.editor

import android.net.Uri
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking
import ly.img.engine.CMYKColor
import ly.img.engine.Color
import ly.img.engine.ColorSpace
import ly.img.engine.EditorApi
import ly.img.engine.Engine
import ly.img.engine.GlobalScope
import ly.img.engine.PropertyType
import ly.img.engine.RGBAColor
import ly.img.engine.internal.api.BaseApi
import ly.img.engine.internal.api.engineNotRunning
import ly.img.engine.internal.model.TrackingMetadata
import java.nio.ByteBuffer

/**
 * Members whose body is engineNotRunning() ignore their arguments, so in this stub no setting,
 * history, buffer, spot colour or resolver is ever stored or read back, unlike the engine, which
 * keeps them. The members wrapped in runBlocking instead block the calling thread until their Sync
 * helper returns. findAllMediaURIs turns that helper's strings into Uris with Uri.parse.
 */
internal class EditorApiImpl(engine: Engine) : BaseApi<EditorNativeApi>(engine, EditorNativeApi), EditorApi {
    fun setTrackingMetadata(trackingMetadata: TrackingMetadata): Unit = engineNotRunning()

    fun restoreBuffers(buffers: List<*>): Unit = engineNotRunning()

    override suspend fun getMimeType(uri: Uri): String? = engineNotRunning()
    override fun setUriResolver(resolver: (uri: Uri) -> Uri?): Unit = engineNotRunning()
    override fun defaultUriResolver(uri: Uri): Uri? = engineNotRunning()

    override fun getRole(): String = engineNotRunning()
    override fun setRole(role: String): Unit = engineNotRunning()
    override fun onRoleChanged(): Flow<String> = engineNotRunning()

    override fun getEditMode(): String = engineNotRunning()
    override fun onCarouselPageChanged(): Flow<Int> = engineNotRunning()

    override fun createBuffer(): Uri = engineNotRunning()
    override fun destroyBuffer(uri: Uri): Unit = engineNotRunning()
    override fun setBufferData(uri: Uri, offset: Int, data: ByteBuffer): Unit = engineNotRunning()
    override fun getBufferData(uri: Uri, offset: Int, length: Int): ByteBuffer = engineNotRunning()
    override fun setBufferLength(uri: Uri, length: Int): Unit = engineNotRunning()
    override fun getBufferLength(uri: Uri): Int = engineNotRunning()

    override fun findAllSettings(): List<String> = engineNotRunning()
    override fun getSettingType(keypath: String): PropertyType = engineNotRunning()
    override fun getSettingEnum(keypath: String): String = engineNotRunning()
    override fun setSettingEnum(keypath: String, value: String): Unit = engineNotRunning()
    override fun getSettingEnumOptions(keypath: String): List<String> = engineNotRunning()
    override fun getSettingInt(keypath: String): Int = engineNotRunning()
    override fun setSettingInt(keypath: String, value: Int): Unit = engineNotRunning()
    override fun getSettingFloat(keypath: String): Float = engineNotRunning()
    override fun setSettingFloat(keypath: String, value: Float): Unit = engineNotRunning()
    override fun getSettingBoolean(keypath: String): Boolean = engineNotRunning()
    override fun setSettingBoolean(keypath: String, value: Boolean): Unit = engineNotRunning()
    override fun getSettingString(keypath: String): String = engineNotRunning()
    override fun setSettingString(keypath: String, value: String): Unit = engineNotRunning()
    override fun getSettingColor(keypath: String): RGBAColor = engineNotRunning()
    override fun setSettingColor(keypath: String, value: RGBAColor): Unit = engineNotRunning()

    override fun getActiveHistory(): Int = engineNotRunning()
    override fun setActiveHistory(history: Int): Unit = engineNotRunning()
    override fun createHistory(): Int = engineNotRunning()
    override fun destroyHistory(history: Int): Unit = engineNotRunning()
    override fun addUndoStep(): Unit = engineNotRunning()
    override fun removeUndoStep() = runBlocking { removeUndoStepSync(this@EditorApiImpl, this@EditorApiImpl) }
    override fun canUndo(): Boolean = engineNotRunning()
    override fun canRedo(): Boolean = engineNotRunning()
    override fun onHistoryUpdated(): Flow<Unit> = engineNotRunning()
    override fun undo(): Unit = engineNotRunning()
    override fun redo(): Unit = engineNotRunning()

    override fun onSettingsChanged(): Flow<Unit> = engineNotRunning()
    override fun onStateChanged(): Flow<Unit> = engineNotRunning()
    override fun setAppIsPaused(paused: Boolean): Unit = engineNotRunning()
    override fun isInteractionHappening(): Boolean = engineNotRunning()
    override fun getAvailableMemory(): Long = engineNotRunning()
    override fun getUsedMemory(): Long = engineNotRunning()
    override fun findAllTransientResources(): List<Pair<Uri, Int>> = engineNotRunning()

    override fun setEditMode(editMode: String): Unit = engineNotRunning()
    override fun setEditMode(editMode: String, baseMode: String) = runBlocking { setEditModeSync(this@EditorApiImpl, editMode, baseMode) }
    override fun isHighlightingEnabled(block: Int): Boolean =
        runBlocking { isHighlightingEnabledSync(this@EditorApiImpl, this@EditorApiImpl, block) }
    override fun setHighlightingEnabled(block: Int, enabled: Boolean) =
        runBlocking { setHighlightingEnabledSync(this@EditorApiImpl, block, enabled) }
    override fun isSelectionEnabled(block: Int): Boolean =
        runBlocking { isSelectionEnabledSync(this@EditorApiImpl, this@EditorApiImpl, block) }
    override fun setSelectionEnabled(block: Int, enabled: Boolean) =
        runBlocking { setSelectionEnabledSync(this@EditorApiImpl, block, enabled) }
    override fun startAudioOutputDevice() = runBlocking { startAudioOutputDeviceSync(this@EditorApiImpl) }
    override fun getMaxExportSize(): Int = engineNotRunning()
    override fun getGlobalScope(key: String): GlobalScope = engineNotRunning()
    override fun setGlobalScope(key: String, globalScope: GlobalScope): Unit = engineNotRunning()

    override fun findAllScopes(): List<String> = engineNotRunning()
    override fun findAllMediaURIs(): List<Uri> =
        runBlocking { findAllMediaURIsSync(this@EditorApiImpl, this@EditorApiImpl) }.map(Uri::parse)
    override fun relocateResource(currentUri: Uri, relocatedUri: Uri): Unit = engineNotRunning()
    override fun findAllSpotColors(): List<String> = engineNotRunning()
    override fun checkP3Support(): Unit = engineNotRunning()
    override fun supportsP3(): Boolean = engineNotRunning()
    override fun convertColorToColorSpace(color: Color, colorSpace: ColorSpace): Color = engineNotRunning()
    @Deprecated("Use getSpotColorRGB instead.", ReplaceWith("this.getSpotColorRGB(name)"))
    override fun getSpotColor(name: String): RGBAColor = engineNotRunning()
    override fun getSpotColorCMYK(name: String): CMYKColor = engineNotRunning()
    override fun getSpotColorRGB(name: String): RGBAColor = engineNotRunning()
    override fun setSpotColor(name: String, color: CMYKColor): Unit = engineNotRunning()
    override fun setSpotColor(name: String, color: RGBAColor): Unit = engineNotRunning()
    override fun removeSpotColor(name: String): Unit = engineNotRunning()

    override fun getTextCursorPositionInScreenSpaceX(): Float = engineNotRunning()
    override fun getTextCursorPositionInScreenSpaceY(): Float = engineNotRunning()
    override fun getActiveLicense(): String = engineNotRunning()
    override fun getAbsoluteUri(uri: Uri): Uri = engineNotRunning()
    override fun getResourceData(uri: Uri, chunkSize: Int, onData: (ByteBuffer) -> Boolean): Unit = engineNotRunning()
}
