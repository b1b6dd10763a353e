// Stand-in for the IMG.LY engine's (ly.img.engine, not served by the registry) variable API: only what the first commit's engine files use.
package ly.img.engine

interface VariableApi {
    fun findAll(): List<String>
    fun set(key: String, value: String)
    fun get(key: String): String?
    fun remove(key: String)
}
