// Stand-in for the IMG.LY engine's native variable store (ly.img.engine native core, not served by the registry): only the calls the first commit's files make; the core holds no running engine.
package ly.img.engine.internal.api.variable

import ly.img.engine.internal.api.engineNotRunning

internal object VariableNativeApi {
    fun findAll(address: Int): List<String> = engineNotRunning()

    fun set(address: Int, key: String, value: String): Unit = engineNotRunning()

    fun get(address: Int, key: String): String? = engineNotRunning()

    fun remove(address: Int, key: String): Unit = engineNotRunning()
}
