/*
 * Connects a TextureView's surface lifecycle to the Engine. A listener set at construction turns
 * surface creation, resizing and destruction into engine calls, and release detaches it.
 */
package ly.img.engine.internal.context

import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import ly.img.engine.Engine

class TextureViewContext(
    private val engine: Engine,
    private val textureView: TextureView,
) : Context(engine) {
    /**
     * Decided once, by whether the Flutter JNI class can be loaded.
     */
    private val isFlutterApp: Boolean by lazy {
        try {
            Class.forName("io.flutter.embedding.engine.FlutterJNI")
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }

    init {
        textureView.surfaceTextureListener = object :
            TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(
                surfaceTexture: SurfaceTexture,
                width: Int,
                height: Int,
            ) {
                // Creation is reported with the size and is followed at once by a size change, in
                // that order.
                val surface = Surface(surfaceTexture)
                engine.surfaceCreated(surface, width, height)
                engine.surfaceChanged(width, height)
            }

            override fun onSurfaceTextureSizeChanged(
                surfaceTexture: SurfaceTexture,
                width: Int,
                height: Int,
            ) {
                engine.surfaceChanged(width, height)
            }

            override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
                engine.surfaceDestroyed()
                // Returning true tells TextureView to release the SurfaceTexture itself after this
                // callback.
                return true
            }

            override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
                if (isFlutterApp) textureView.invalidate()
            }
        }

        // A surface that already exists when the listener is set fires no availability callback,
        // so that call is replayed here.
        if (textureView.isAvailable) {
            textureView.surfaceTexture?.let {
                textureView.surfaceTextureListener!!.onSurfaceTextureAvailable(
                    it,
                    textureView.width,
                    textureView.height,
                )
            }
        }
    }

    override fun release() {
        textureView.surfaceTextureListener = null
    }
}
