package ly.img.engine

import android.net.Uri
import kotlinx.coroutines.flow.Flow
import java.nio.ByteBuffer

interface EditorApi {
    /**
     * This is a suspend function, so it can only be called from a coroutine. A null result is
     * possible, and callers must handle it.
     */
    suspend fun getMimeType(uri: Uri): String?
    fun setUriResolver(resolver: (uri: Uri) -> Uri?)
    @Throws(InterruptedException::class)
    fun defaultUriResolver(uri: Uri): Uri?

    fun getRole(): String
    @Throws(InterruptedException::class)
    fun setRole(role: String)
    /**
     * New roles arrive only while this Flow is being collected. Nothing is buffered for a
     * collector that starts later.
     */
    fun onRoleChanged(): Flow<String>

    fun getEditMode(): String
    fun onCarouselPageChanged(): Flow<Int>

    /**
     * Each buffer is addressed by the Uri returned here. All other buffer calls, including
     * destroyBuffer, take that same Uri.
     */
    @Throws(InterruptedException::class)
    fun createBuffer(): Uri
    @Throws(InterruptedException::class)
    fun destroyBuffer(uri: Uri)
    @Throws(InterruptedException::class)
    fun setBufferData(uri: Uri, offset: Int, data: ByteBuffer)
    @Throws(InterruptedException::class)
    fun getBufferData(uri: Uri, offset: Int, length: Int): ByteBuffer
    @Throws(InterruptedException::class)
    fun setBufferLength(uri: Uri, length: Int)
    @Throws(InterruptedException::class)
    fun getBufferLength(uri: Uri): Int

    @Throws(InterruptedException::class)
    fun findAllSettings(): List<String>
    /**
     * The returned PropertyType tells the caller which typed getter and setter pair matches this
     * keypath.
     */
    @Throws(InterruptedException::class)
    fun getSettingType(keypath: String): PropertyType
    fun getSettingEnum(keypath: String): String
    fun setSettingEnum(keypath: String, value: String)
    /**
     * Use these strings as the allowed values for setSettingEnum on the same keypath.
     */
    @Throws(InterruptedException::class)
    fun getSettingEnumOptions(keypath: String): List<String>
    @Throws(InterruptedException::class)
    fun getSettingInt(keypath: String): Int
    @Throws(InterruptedException::class)
    fun setSettingInt(keypath: String, value: Int)
    @Throws(InterruptedException::class)
    fun getSettingFloat(keypath: String): Float
    @Throws(InterruptedException::class)
    fun setSettingFloat(keypath: String, value: Float)
    fun getSettingBoolean(keypath: String): Boolean
    fun setSettingBoolean(keypath: String, value: Boolean)
    @Throws(InterruptedException::class)
    fun getSettingString(keypath: String): String
    @Throws(InterruptedException::class)
    fun setSettingString(keypath: String, value: String)
    @Throws(InterruptedException::class)
    fun getSettingColor(keypath: String): RGBAColor
    fun setSettingColor(keypath: String, value: RGBAColor)

    /**
     * Get the editor's current history (undo stack)
     *
     * @returns The current active history
     */
    fun getActiveHistory(): Int

    /**
     * Set the currently active history
     *
     * @param history The history to make ative
     * @example
     * <pre>{
     * `
     * // Ideally the creation and acitvation is done right after loading the editor
     * val myHistory = EditorSDK.engine?.createHistory()
     * if (myHistory != null) {
     *     EditorSDK.engine?.setActiveHistory(myHistory)
     * }
     *</pre>
     * `
     */
    fun setActiveHistory(history: Int)

    /**
     * Create a new custom history to be used with the editor
     *
     * @returns The newly created history
     * @example
     * <pre>{
     * `val myHistory = EditorSDK.engine?.createHistory()
     * if (myHistory != null) {
     *   EditorSDK.engine?.setActiveHistory(myHistory)
     * }
     *</pre>
     * `
     */
    fun createHistory(): Int

    /**
     * Destroy a history
     *
     * @param history The history to destory
     * @example
     * <pre>{
     * `val myHistory = EditorSDK.engine?.createHistory()
     * if (myHistory != null) {
     *   EditorSDK.engine?.setActiveHistory(myHistory)
     *   EditorSDK.engine?.destroyHistory(myHistory)
     * }
     *</pre>
     * `
     */
    fun destroyHistory(history: Int)

    /**
     * Adds an undo step to the current history
     *
     * @example
     * <pre>{
     * `EditorSDK.engine?.addUndoStep()
     *</pre>
     * `
     */
    fun addUndoStep()

    /**
     * Removes the most recent undo step from the current history
     *
     * @example
     * <pre>{
     * `val engine = EditorSDK.engine
     *
     * engine?.let {
     *   val myHistory = it.createHistory()
     *   it.setActiveHistory(myHistory)
     *
     *   val myRegex = "^/key::string.*"
     *
     *   val engine = EditorSDK.engine
     *   engine?.findAllSettings()?.forEach {
     *       if (myRegex.toRegex().containsMatchIn(it))
     *       engine.setSettingString(it, "1")
     *   }
     *
     *   // Changes Applied
     *
     *   it.removeUndoStep() // Remove all these changes
     * }
     *</pre>
     * `
     */
    @Throws(InterruptedException::class)
    fun removeUndoStep()

    /**
     * Can undo information from the current history
     *
     * @returns History is in a state where undo operations can be performed.
     */
    fun canUndo(): Boolean

    /**
     * Can redo information from the current history
     *
     * @returns History is in a state where redo operations can be performed.
     */
    fun canRedo(): Boolean

    /** Fires when history updates a value. */
    fun onHistoryUpdated(): Flow<Unit>

    /*
     * Undo a change in the active history
     *
     * @example
     * <pre>{
     * `val engine = EditorSDK.engine
     *
     * engine?.let {
     *   it.undo()
     * }
     *</pre>
     * `
     */
    fun undo()

    /*
     * Redo a change in the active history
     *
     * @example
     * <pre>{
     * `val engine = EditorSDK.engine
     *
     * engine?.let {
     *   it.redo()
     * }
     *</pre>
     * `
     */
    fun redo()

    /** Fires when the editor changes scopes, or a scope changes a value */
    fun onSettingsChanged(): Flow<Unit>
    /**
     * Emissions are Unit and carry no payload. Read the current state through the getters after
     * each emission.
     */
    fun onStateChanged(): Flow<Unit>

    /*
     * Notify editor about app state changes
     */
    fun setAppIsPaused(paused: Boolean)

    @Throws(InterruptedException::class)
    fun isInteractionHappening(): Boolean
    @Throws(InterruptedException::class)
    fun getAvailableMemory(): Long
    @Throws(InterruptedException::class)
    fun getUsedMemory(): Long

    @Throws(InterruptedException::class)
    fun findAllTransientResources(): List<Pair<Uri, Int>>
    fun setEditMode(editMode: String)
    @Throws(InterruptedException::class)
    fun setEditMode(editMode: String, baseMode: String)
    /**
     * Blocks are identified by Int handles here and in the other per-block calls.
     */
    @Throws(InterruptedException::class)
    fun isHighlightingEnabled(block: Int): Boolean
    @Throws(InterruptedException::class)
    fun setHighlightingEnabled(block: Int, enabled: Boolean)
    @Throws(InterruptedException::class)
    fun isSelectionEnabled(block: Int): Boolean
    @Throws(InterruptedException::class)
    fun setSelectionEnabled(block: Int, enabled: Boolean)
    @Throws(InterruptedException::class)
    fun startAudioOutputDevice()
    @Throws(InterruptedException::class)
    fun getMaxExportSize(): Int
    /**
     * This getter and setGlobalScope use the same key to read and write one scope.
     */
    fun getGlobalScope(key: String): GlobalScope
    fun setGlobalScope(key: String, globalScope: GlobalScope)

    @Throws(InterruptedException::class)
    fun findAllScopes(): List<String>
    @Throws(InterruptedException::class)
    fun findAllMediaURIs(): List<Uri>
    /**
     * Both Uris are passed through as given. The first one names the resource currently in use,
     * and the second one names its new location.
     */
    @Throws(InterruptedException::class)
    fun relocateResource(currentUri: Uri, relocatedUri: Uri)
    @Throws(InterruptedException::class)
    fun findAllSpotColors(): List<String>
    @Throws(InterruptedException::class)
    fun checkP3Support()
    @Throws(InterruptedException::class)
    fun supportsP3(): Boolean
    fun convertColorToColorSpace(color: Color, colorSpace: ColorSpace): Color
    /**
     * ReplaceWith lets the IDE rewrite calls to getSpotColorRGB(name) automatically.
     */
    @Deprecated("Use getSpotColorRGB instead.", ReplaceWith("this.getSpotColorRGB(name)"))
    @Throws(InterruptedException::class)
    fun getSpotColor(name: String): RGBAColor
    @Throws(InterruptedException::class)
    fun getSpotColorCMYK(name: String): CMYKColor
    @Throws(InterruptedException::class)
    fun getSpotColorRGB(name: String): RGBAColor
    /**
     * There is one overload each for CMYK and RGBA. Read the value back with getSpotColorCMYK or
     * getSpotColorRGB.
     */
    @Throws(InterruptedException::class)
    fun setSpotColor(name: String, color: CMYKColor)
    @Throws(InterruptedException::class)
    fun setSpotColor(name: String, color: RGBAColor)
    @Throws(InterruptedException::class)
    fun removeSpotColor(name: String)

    /*
     * Information useful for drawing text properly in a view
     */
    @Throws(InterruptedException::class)
    fun getTextCursorPositionInScreenSpaceX(): Float
    fun getTextCursorPositionInScreenSpaceY(): Float

    /*
     * Information useful for detecting the license in use
     */
    fun getActiveLicense(): String

    @Throws(InterruptedException::class)
    fun getAbsoluteUri(uri: Uri): Uri
    /**
     * Data is delivered through onData, not as a return value. The callback receives a ByteBuffer
     * and returns a Boolean for each call.
     */
    @Throws(InterruptedException::class)
    fun getResourceData(uri: Uri, chunkSize: Int, onData: (ByteBuffer) -> Boolean)
}
