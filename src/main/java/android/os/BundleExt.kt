/*
 * Offers a builder-style Bundle factory, plus a typed put that sends a value to the matching
 * Bundle setter according to its runtime type.
 */
package android.os

import java.io.Serializable

inline fun bundleOf(builder: Bundle.() -> Unit): Bundle = Bundle().apply(builder)

inline fun <reified T> Bundle.put(key: String, value: T) {
    // Branches are tested in order, so a String goes to putString rather than putSerializable, and
    // a value that is both Serializable and Parcelable is stored as Serializable.
    when (value) {
        is String -> putString(key, value)
        is Boolean -> putBoolean(key, value)
        is Int -> putInt(key, value)
        is Long -> putLong(key, value)
        is Float -> putFloat(key, value)
        is Double -> putDouble(key, value)
        is Serializable -> putSerializable(key, value)
        is Parcelable -> putParcelable(key, value)
        else -> error(
            buildString {
                // A null value matches no branch and ends up here, as does any unmapped type such
                // as a List.
                append("Type not supported or not")
                append(" mapped yet ")
                append(T::class.java)
            },
        )
    }
}
