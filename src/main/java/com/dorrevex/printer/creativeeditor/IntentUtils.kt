/*
 * Reads typed Parcelable or Serializable extras from an Intent. It uses the class-typed getters on
 * TIRAMISU and later, and the deprecated untyped getters on earlier versions.
 */
package com.dorrevex.printer.creativeeditor

import android.content.Intent
import android.os.Build
import android.os.Parcelable
import java.io.Serializable

inline fun <reified T : Parcelable> Intent.parcelable(key: String): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        this.getParcelableExtra(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        this.getParcelableExtra(key)
    }
}

inline fun <reified T : Serializable> Intent.serializable(key: String): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        this.getSerializableExtra(key, T::class.java)
    } else {
        // A safe cast yields null when the stored value is not T.
        @Suppress("DEPRECATION")
        this.getSerializableExtra(key) as? T
    }
}
