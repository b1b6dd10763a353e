/*
 * Declares six module-internal, read-only sets, each naming the members of one type family: block,
 * shape, fill, blur, animation and effect types. Each is built once with setOf, which iterates in
 * the order written and keeps one copy of any repeated entry.
 */
package ly.img.engine

/**
 * Twelve block types; a type not listed here is absent from any contains check or iteration over
 * this set.
 */
internal val designBlockSet = setOf(
    DesignBlockType.Scene,
    DesignBlockType.Stack,
    DesignBlockType.Track,
    DesignBlockType.Camera,
    DesignBlockType.Page,
    DesignBlockType.Graphic,
    DesignBlockType.Audio,
    DesignBlockType.Text,
    DesignBlockType.Group,
    DesignBlockType.Cutout,
    DesignBlockType.Caption,
    DesignBlockType.CaptionTrack,
)

internal val shapeSet = setOf(
    ShapeType.Rect,
    ShapeType.Line,
    ShapeType.Ellipse,
    ShapeType.Polygon,
    ShapeType.Star,
    ShapeType.VectorPath,
)

/**
 * Seven fill types: a solid color, three gradients, image, video and pixel stream.
 */
internal val fillSet = setOf(
    FillType.Color,
    FillType.LinearGradient,
    FillType.RadialGradient,
    FillType.ConicalGradient,
    FillType.Image,
    FillType.Video,
    FillType.PixelStream,
)

internal val blurSet = setOf(
    BlurType.Uniform,
    BlurType.Linear,
    BlurType.Mirrored,
    BlurType.Radial,
)

/**
 * Twenty-four animation types, with the eight loop and four text variants after the twelve plain
 * ones.
 */
internal val animationSet = setOf(
    AnimationType.Slide,
    AnimationType.Pan,
    AnimationType.Fade,
    AnimationType.Blur,
    AnimationType.Grow,
    AnimationType.Zoom,
    AnimationType.Pop,
    AnimationType.Wipe,
    AnimationType.Baseline,
    AnimationType.CropZoom,
    AnimationType.Spin,
    AnimationType.KenBurns,
    AnimationType.SpinLoop,
    AnimationType.FadeLoop,
    AnimationType.BlurLoop,
    AnimationType.PulsatingLoop,
    AnimationType.BreathingLoop,
    AnimationType.JumpLoop,
    AnimationType.SqueezeLoop,
    AnimationType.SwayLoop,
    AnimationType.TypewriterText,
    AnimationType.BlockSwipeText,
    AnimationType.SpreadText,
    AnimationType.MergeText,
)

/**
 * Twenty-two effect types; each new effect must be added here explicitly to be included.
 */
internal val effectSet = setOf(
    EffectType.Adjustments,
    EffectType.CrossCut,
    EffectType.DotPattern,
    EffectType.DuoToneFilter,
    EffectType.ExtrudeBlur,
    EffectType.Glow,
    EffectType.HalfTone,
    EffectType.Linocut,
    EffectType.Liquid,
    EffectType.LutFilter,
    EffectType.Mirror,
    EffectType.Outliner,
    EffectType.Pixelize,
    EffectType.Posterize,
    EffectType.RadialPixel,
    EffectType.Sharpie,
    EffectType.Shifter,
    EffectType.TiltShift,
    EffectType.TvGlitch,
    EffectType.Vignette,
    EffectType.Recolor,
    EffectType.GreenScreen,
)
