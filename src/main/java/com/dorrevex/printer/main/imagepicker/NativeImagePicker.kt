/*
 * Pairs a suspending image pick with setResult, through which the picked image URI arrives.
 */
package com.dorrevex.printer.main.imagepicker

import android.net.Uri

interface NativeImagePicker {

    suspend fun pickImage(): String?

    fun setResult(imageUri: Uri?)
}
