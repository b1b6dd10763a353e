/*
 * Presets that size an asset: fixed width and height in a unit, free ratio, or fixed ratio.
 */
package ly.img.engine

sealed interface AssetTransformPreset {

    data class FixedSize(val width: Float, val height: Float, val designUnit: DesignUnit) :
        Representation

    class FreeAspectRatio : Representation

    data class FixedAspectRatio(val width: Float, val height: Float) : Representation

    sealed interface Representation : AssetTransformPreset
}
