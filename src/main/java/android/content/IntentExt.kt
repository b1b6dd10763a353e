/*
 * Reads typed extras on every API level, using the Class-taking getters from Android 13.
 * runCatching returns a failed Result when the extra is missing or null, or when reading it
 * throws.
 */
package android.content

import android.os.Parcelable
import android.os.isAtLeast33_Android13_Tiramisu
import java.io.Serializable

inline fun <reified T : Parcelable> Intent.getParcelableExtraCompat(name: String) = runCatching {
    checkNotNull(if (isAtLeast33_Android13_Tiramisu()) getParcelableExtra(name, T::class.java) else getParcelableExtra(name))
}

inline fun <reified T : Serializable> Intent.getSerializableExtraCompat(name: String) = runCatching {
    checkNotNull(if (isAtLeast33_Android13_Tiramisu()) getSerializableExtra(name, T::class.java) else @Suppress("DEPRECATION") getSerializableExtra(name) as T?)
}
