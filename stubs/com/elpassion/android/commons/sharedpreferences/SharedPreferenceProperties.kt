// Stand-in for the elpassion android-commons shared-preferences library (not served by the registry): only the members this app calls.
package com.elpassion.android.commons.sharedpreferences

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property stored under [key]; reads [default] while nothing (or null) is stored. The property
 * type may be narrower than the repository's (a Boolean property over a Boolean? repository).
 */
fun <T> SharedPreferenceRepository<in T>.asPropertyWithDefault(key: String, default: T): ReadWriteProperty<Any?, T> =
    StoredProperty(this, key, default)

@JvmName("asPropertyWithDefaultOf")
fun <T> asPropertyWithDefault(repository: SharedPreferenceRepository<in T>, key: String, default: T): ReadWriteProperty<Any?, T> =
    StoredProperty(repository, key, default)

private class StoredProperty<T>(
    private val repository: SharedPreferenceRepository<in T>,
    private val key: String,
    private val default: T,
) : ReadWriteProperty<Any?, T> {
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        (if (repository.contains(key)) repository.read(key) as T? else null) ?: default

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        repository.write(key, value)
    }
}
