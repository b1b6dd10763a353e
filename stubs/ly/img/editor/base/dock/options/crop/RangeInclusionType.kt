// Stand-in for the IMG.LY editor SDK's (ly.img.editor.base, not served by the registry) range end inclusion of the scale picker: only what the first commit's files call.
package ly.img.editor.base.dock.options.crop

enum class RangeInclusionType(private val startIncluded: Boolean, private val endIncluded: Boolean) {
    RangeInclusiveInclusive(true, true),
    RangeInclusiveExclusive(true, false),
    RangeExclusiveInclusive(false, true),
    RangeExclusiveExclusive(false, false),
    ;

    fun isStartIncluded() = startIncluded

    fun isEndIncluded() = endIncluded
}
