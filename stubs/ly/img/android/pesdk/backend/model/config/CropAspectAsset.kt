// Stand-in for the PhotoEditor SDK (not served by the registry; a whole editor/renderer): only the members this app calls.
package ly.img.android.pesdk.backend.model.config

import java.math.BigDecimal
import java.math.MathContext

/** A crop ratio of [width]:[height]; 0:0 is free crop. */
class CropAspectAsset(id: String, val width: Int, val height: Int, val isMaskedCrop: Boolean) : AbstractAsset(id) {
    /** width / height in lowest form (16:10 gives 1.6, 10:16 gives 0.625), or null for free crop. */
    val aspect: BigDecimal? =
        if (width > 0 && height > 0) BigDecimal(width).divide(BigDecimal(height), MathContext.DECIMAL64).stripTrailingZeros()
        else null

    companion object {
        @JvmField
        val FREE_CROP = CropAspectAsset("imgly_crop_free", 0, 0, false)
    }
}
