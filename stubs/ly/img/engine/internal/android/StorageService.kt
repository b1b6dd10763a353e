// Stand-in for the IMG.LY engine's (ly.img.engine, not served by the registry) key-value storage: only what the first commit's engine files use.
package ly.img.engine.internal.android

import android.content.Context

internal object StorageService {
    private val preferences
        get() = ApplicationContextHolder.applicationContext.getSharedPreferences("ly.img.engine", Context.MODE_PRIVATE)

    fun loadOrNull(key: String): String? = preferences.getString(key, null)

    fun save(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }
}
