/*
 * Declares a callback for receiving activity results.
 */
package com.dorrevex.printer.photoeditor

import android.content.Intent

interface ActivityResult {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
