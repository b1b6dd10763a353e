/*
 * Contract for capturing a photo, returning its location or null.
 */
package com.dorrevex.printer.main.home.camera

interface NativeCamera {
    suspend fun takePicture(): String?
}
