// Stand-in for the IMG.LY engine's native variable store (ly.img.engine native core, not served by the registry): variables kept in memory per engine.
package ly.img.engine.internal.api.variable

internal object VariableNativeApi {
    private val variables = mutableMapOf<Int, MutableMap<String, String>>()

    private fun of(address: Int) = variables.getOrPut(address) { linkedMapOf() }

    fun findAll(address: Int): List<String> = of(address).keys.toList()

    fun set(address: Int, key: String, value: String) {
        of(address)[key] = value
    }

    fun get(address: Int, key: String): String? = of(address)[key]

    fun remove(address: Int, key: String) {
        of(address).remove(key)
    }
}
