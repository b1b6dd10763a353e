/*
 * Closed set of design block kinds, each a singleton object passing its fixed key to ObjectType.
 * Since the class is sealed, a when over it can be exhaustive.
 */
package ly.img.engine

sealed class DesignBlockType constructor(key: String) : ObjectType(key) {

    object Scene : DesignBlockType("//ly.img.ubq/scene")
    object Stack : DesignBlockType("//ly.img.ubq/stack")
    object Track : DesignBlockType("//ly.img.ubq/track")
    object Camera : DesignBlockType("//ly.img.ubq/camera")
    object Page : DesignBlockType("//ly.img.ubq/page")
    object Graphic : DesignBlockType("//ly.img.ubq/graphic")
    object Audio : DesignBlockType("//ly.img.ubq/audio")
    object Text : DesignBlockType("//ly.img.ubq/text")
    object Group : DesignBlockType("//ly.img.ubq/group")
    object Cutout : DesignBlockType("//ly.img.ubq/cutout")

    /**
     * A caption block.
     */
    object Caption : DesignBlockType("//ly.img.ubq/caption")

    /**
     * A caption track block.
     */
    object CaptionTrack : DesignBlockType("//ly.img.ubq/captionTrack")

    /**
     * The companion lets the type name itself act as a GenericBlockType, whose values() answers
     * with designBlockSet.
     */
    companion object : ObjectType.GenericBlockType<DesignBlockType> {
        override fun values(): Set<DesignBlockType> = designBlockSet
    }
}
