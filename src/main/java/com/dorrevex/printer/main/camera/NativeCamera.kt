package com.dorrevex.printer.main.camera

/**
 * Parent interface to define native camera.
 */
interface NativeCamera {

    /**
     * Suspends until setResult is called; returns the image URI string or null.
     */
    suspend fun takePicture(): String?

    fun setResult(success: Boolean)
}
