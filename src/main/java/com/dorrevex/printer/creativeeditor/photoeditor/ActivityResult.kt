/*
 * Contract for forwarding an activity result: request code, result code and returned intent.
 */
package com.dorrevex.printer.creativeeditor.photoeditor

import android.content.Intent

interface ActivityResult {
  fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
