// Stand-in for the PhotoEditor SDK (not served by the registry; a whole editor/renderer): only the members this app calls.
package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.backend.model.config.AbstractAsset
import ly.img.android.pesdk.backend.model.state.manager.Settings

/** Registered assets, grouped by asset class. */
class AssetConfig : Settings() {
    private val maps = HashMap<Class<*>, AssetMap<*>>()

    fun addAsset(vararg assets: AbstractAsset) {
        assets.forEach { getAssetMap(it.javaClass).add(it) }
    }

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T : AbstractAsset> getAssetMap(type: Class<T>): AssetMap<T> = maps.getOrPut(type) { AssetMap<T>() } as AssetMap<T>

    /** The registered assets of one class, by id. */
    class AssetMap<T : AbstractAsset> {
        private val assets = LinkedHashMap<String, T>()

        fun add(vararg items: T) {
            items.forEach { assets[it.id] = it }
        }

        operator fun get(id: String): T? = assets[id]

        fun clear() {
            assets.clear()
        }
    }
}
