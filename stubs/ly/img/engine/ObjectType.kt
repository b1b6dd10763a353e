// Stand-in for the IMG.LY engine's (ly.img.engine, not served by the registry) object type classes: only what the first commit's engine files use.
package ly.img.engine

abstract class ObjectType(val key: String) {
    interface GenericBlockType<T : ObjectType> {
        fun values(): Set<T>
    }
}

sealed class ShapeType(key: String) : ObjectType(key) {
    object Rect : ShapeType("//ly.img.ubq/shape/rect")
    object Line : ShapeType("//ly.img.ubq/shape/line")
    object Ellipse : ShapeType("//ly.img.ubq/shape/ellipse")
    object Polygon : ShapeType("//ly.img.ubq/shape/polygon")
    object Star : ShapeType("//ly.img.ubq/shape/star")
    object VectorPath : ShapeType("//ly.img.ubq/shape/vector_path")
}

sealed class FillType(key: String) : ObjectType(key) {
    object Color : FillType("//ly.img.ubq/fill/color")
    object LinearGradient : FillType("//ly.img.ubq/fill/gradient/linear")
    object RadialGradient : FillType("//ly.img.ubq/fill/gradient/radial")
    object ConicalGradient : FillType("//ly.img.ubq/fill/gradient/conical")
    object Image : FillType("//ly.img.ubq/fill/image")
    object Video : FillType("//ly.img.ubq/fill/video")
    object PixelStream : FillType("//ly.img.ubq/fill/pixelStream")
}

sealed class BlurType(key: String) : ObjectType(key) {
    object Uniform : BlurType("//ly.img.ubq/blur/uniform")
    object Linear : BlurType("//ly.img.ubq/blur/linear")
    object Mirrored : BlurType("//ly.img.ubq/blur/mirrored")
    object Radial : BlurType("//ly.img.ubq/blur/radial")
}

sealed class AnimationType(key: String) : ObjectType(key) {
    object Slide : AnimationType("//ly.img.ubq/animation/slide")
    object Pan : AnimationType("//ly.img.ubq/animation/pan")
    object Fade : AnimationType("//ly.img.ubq/animation/fade")
    object Blur : AnimationType("//ly.img.ubq/animation/blur")
    object Grow : AnimationType("//ly.img.ubq/animation/grow")
    object Zoom : AnimationType("//ly.img.ubq/animation/zoom")
    object Pop : AnimationType("//ly.img.ubq/animation/pop")
    object Wipe : AnimationType("//ly.img.ubq/animation/wipe")
    object Baseline : AnimationType("//ly.img.ubq/animation/baseline")
    object CropZoom : AnimationType("//ly.img.ubq/animation/cropZoom")
    object Spin : AnimationType("//ly.img.ubq/animation/spin")
    object KenBurns : AnimationType("//ly.img.ubq/animation/kenBurns")
    object SpinLoop : AnimationType("//ly.img.ubq/animation/spinLoop")
    object FadeLoop : AnimationType("//ly.img.ubq/animation/fadeLoop")
    object BlurLoop : AnimationType("//ly.img.ubq/animation/blurLoop")
    object PulsatingLoop : AnimationType("//ly.img.ubq/animation/pulsatingLoop")
    object BreathingLoop : AnimationType("//ly.img.ubq/animation/breathingLoop")
    object JumpLoop : AnimationType("//ly.img.ubq/animation/jumpLoop")
    object SqueezeLoop : AnimationType("//ly.img.ubq/animation/squeezeLoop")
    object SwayLoop : AnimationType("//ly.img.ubq/animation/swayLoop")
    object TypewriterText : AnimationType("//ly.img.ubq/animation/typewriterText")
    object BlockSwipeText : AnimationType("//ly.img.ubq/animation/blockSwipeText")
    object SpreadText : AnimationType("//ly.img.ubq/animation/spreadText")
    object MergeText : AnimationType("//ly.img.ubq/animation/mergeText")
}

sealed class EffectType(key: String) : ObjectType(key) {
    object Adjustments : EffectType("//ly.img.ubq/effect/adjustments")
    object CrossCut : EffectType("//ly.img.ubq/effect/crossCut")
    object DotPattern : EffectType("//ly.img.ubq/effect/dotPattern")
    object DuoToneFilter : EffectType("//ly.img.ubq/effect/duoToneFilter")
    object ExtrudeBlur : EffectType("//ly.img.ubq/effect/extrudeBlur")
    object Glow : EffectType("//ly.img.ubq/effect/glow")
    object HalfTone : EffectType("//ly.img.ubq/effect/halfTone")
    object Linocut : EffectType("//ly.img.ubq/effect/linocut")
    object Liquid : EffectType("//ly.img.ubq/effect/liquid")
    object LutFilter : EffectType("//ly.img.ubq/effect/lutFilter")
    object Mirror : EffectType("//ly.img.ubq/effect/mirror")
    object Outliner : EffectType("//ly.img.ubq/effect/outliner")
    object Pixelize : EffectType("//ly.img.ubq/effect/pixelize")
    object Posterize : EffectType("//ly.img.ubq/effect/posterize")
    object RadialPixel : EffectType("//ly.img.ubq/effect/radialPixel")
    object Sharpie : EffectType("//ly.img.ubq/effect/sharpie")
    object Shifter : EffectType("//ly.img.ubq/effect/shifter")
    object TiltShift : EffectType("//ly.img.ubq/effect/tiltShift")
    object TvGlitch : EffectType("//ly.img.ubq/effect/tvGlitch")
    object Vignette : EffectType("//ly.img.ubq/effect/vignette")
    object Recolor : EffectType("//ly.img.ubq/effect/recolor")
    object GreenScreen : EffectType("//ly.img.ubq/effect/greenScreen")
}
