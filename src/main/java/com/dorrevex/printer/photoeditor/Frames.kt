/*
 * Builds the photo editor's frame catalog from drawable resources. getHiPrintDynamicFrameAssets
 * produces the FrameAsset definitions that describe how each border is assembled.
 * getHiPrintPortraitFrameItems and getHiPrintLandscapeFrameItems produce the thumbnail FrameItems
 * for choosing a frame. An item and its asset are linked in this file only by an equal id string,
 * so every item id has to match an asset id exactly, and the white frame is paired the same way
 * through the literal imgly_white_frame. Every function builds new lists and objects on each call,
 * and nothing is stored between calls.
 */
package com.dorrevex.printer.photoeditor

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.frame.CustomPatchFrameAsset
import ly.img.android.pesdk.backend.frame.FrameImageGroup
import ly.img.android.pesdk.backend.frame.FrameLayoutMode
import ly.img.android.pesdk.backend.frame.FrameTileMode
import ly.img.android.pesdk.backend.model.config.FrameAsset
import ly.img.android.pesdk.ui.panels.item.FrameItem

/**
 * Scale value passed as the last FrameAsset argument for portrait and landscape entries 01 to 11
 * and for the white frame. Changing it changes the border of all those frames together. Entries
 * meant to stay thin should keep referring to this constant rather than to a copy of its value, so
 * that one edit still reaches them all.
 */
private const val FRAME_THICKNESS = 0.1f
/**
 * Used only by entry 12 in each orientation, HiPrintFrame12_10_16 and HiPrintFrame12_16_10, which
 * gives those two frames twice FRAME_THICKNESS: 0.2f against 0.1f. It is a separate literal rather
 * than being computed from FRAME_THICKNESS. Editing one constant therefore leaves the other
 * unchanged, and the 2:1 ratio between them holds only as long as both are edited together.
 */
private const val FRAME_DOUBLE_THICKNESS = 0.2f
/**
 * Prefix of every HiPrint frame id. Asset ids in getHiPrintDynamicFrameAssets are written as this
 * prefix, a two-digit number, an underscore and an aspect suffix, for example
 * HiPrintFrame07_16_10, and the item builders below rebuild the same strings from an Int. The
 * asset list holds 24 entries: first twelve with suffix 10_16 whose images all come from the
 * frames_01 drawables, then twelve with suffix 16_10. In the second group, numbers 04 to 08 and 11
 * reuse the frames_01 images and the others use frames_02 images. Changing this prefix, or how
 * numbers are formatted on either side, breaks the link between a thumbnail and its frame.
 */
private const val HI_PRINT_FRAME_ID = "HiPrintFrame"

// Portrait (10:16) frames first, then landscape (16:10) frames; some landscape frames reuse portrait images.
fun getHiPrintDynamicFrameAssets() = listOf(
    FrameAsset(
        "${HI_PRINT_FRAME_ID}01_10_16",
        CustomPatchFrameAsset(
            FrameLayoutMode.HorizontalInside,
            FrameImageGroup(
                ImageSource.create(R.drawable.frames_01_01_top_left),
                ImageSource.create(R.drawable.frames_01_01_top),
                FrameTileMode.Stretch,
                ImageSource.create(R.drawable.frames_01_01_top_right)
            ),
            FrameImageGroup(ImageSource.create(R.drawable.frames_01_01_left), FrameTileMode.Stretch),
            FrameImageGroup(ImageSource.create(R.drawable.frames_01_01_right), FrameTileMode.Stretch),
            FrameImageGroup(
                ImageSource.create(R.drawable.frames_01_01_bottom_left),
                ImageSource.create(R.drawable.frames_01_01_bottom),
                FrameTileMode.Stretch,
                ImageSource.create(R.drawable.frames_01_01_bottom_right)
            )
        ),
        FRAME_THICKNESS
    ),
    FrameAsset(
        "${HI_PRINT_FRAME_ID}02_10_16",
        CustomPatchFrameAsset(
            FrameLayoutMode.HorizontalInside,
            FrameImageGroup(
                ImageSource.create(R.drawable.frames_01_02_top_left),
                ImageSource.create(R.drawable.frames_01_02_top),
                FrameTileMode.Stretch,
                ImageSource.create(R.drawable.frames_01_02_top_right)
            ),
            FrameImageGroup(ImageSource.create(R.drawable.frames_01_02_left), FrameTileMode.Stretch),
            FrameImageGroup(ImageSource.create(R.drawable.frames_01_02_right), FrameTileMode.Stretch),
            FrameImageGroup(
                ImageSource.create(R.drawable.frames_01_02_bottom_left),
                ImageSource.create(R.drawable.frames_01_02_bottom),
                FrameTileMode.Stretch,
                ImageSource.create(R.drawable.frames_01_02_bottom_right)
            )
        ),
        FRAME_THICKNESS
    ),
    FrameAsset(
        "${HI_PRINT_FRAME_ID}03_10_16",
        CustomPatchFrameAsset(
            FrameLayoutMode.HorizontalInside,
            FrameImageGroup(
                ImageSource.create(R.drawable.frames_01_03_top_left),
                ImageSource.create(R.drawable.frames_01_03_top),
                FrameTileMode.Stretch,
                ImageSource.create(R.drawable.frames_01_03_top_right)
            ),
            FrameImageGroup(ImageSource.create(R.drawable.frames_01_03_left), FrameTileMode.Stretch),
            FrameImageGroup(ImageSource.create(R.drawable.frames_01_03_right), FrameTileMode.Stretch),
            FrameImageGroup(
                ImageSource.create(R.drawable.frames_01_03_bottom_left),
                ImageSource.create(R.drawable.frames_01_03_bottom),
                FrameTileMode.Stretch,
                ImageSource.create(R.drawable.frames_01_03_bottom_right)
            )
        ),
        FRAME_THICKNESS
    ),
    FrameAsset(
        "${HI_PRINT_FRAME_ID}04_10_16",
        CustomPatchFrameAsset(
            FrameLayoutMode.HorizontalInside,
            FrameImageGroup(
                ImageSource.create(R.drawable.frames_01_04_top_left),
                ImageSource.create(R.drawable.frames_01_04_top),
                FrameTileMode.Stretch,
                ImageSource.create(R.drawable.frames_01_04_top_right)
            ),
            FrameImageGroup(ImageSource.create(R.drawable.frames_01_04_left), FrameTileMode.Stretch),
            FrameImageGroup(ImageSource.create(R.drawable.frames_01_04_right), FrameTileMode.Stretch),
            FrameImageGroup(
                ImageSource.create(R.drawable.frames_01_04_bottom_left),
                ImageSource.create(R.drawable.frames_01_04_bottom),
                FrameTileMode.Stretch,
                ImageSource.create(R.drawable.frames_01_04_bottom_right)
            )
        ),
        FRAME_THICKNESS
    ),
    FrameAsset(
        "${HI_PRINT_FRAME_ID}05_10_16",
        CustomPatchFrameAsset(
            FrameLayoutMode.HorizontalInside,
            FrameImageGroup(
                ImageSource.create(R.drawable.frames_01_05_top_left),
                ImageSource.create(R.drawable.frames_01_05_top),
                FrameTileMode.Stretch,
                ImageSource.create(R.drawable.frames_01_05_top_right)
            ),
            FrameImageGroup(ImageSource.create(R.drawable.frames_01_05_left), FrameTileMode.Stretch),
            FrameImageGroup(ImageSource.create(R.drawable.frames_01_05_right), FrameTileMode.Stretch),
            FrameImageGroup(
                ImageSource.create(R.drawable.frames_01_05_bottom_left),
                ImageSource.create(R.drawable.frames_01_05_bottom),
                FrameTileMode.Stretch,
                ImageSource.create(R.drawable.frames_01_05_bottom_right)
            )
        ),
        FRAME_THICKNESS
    ),
    FrameAsset(
        "${HI_PRINT_FRAME_ID}06_10_16",
        CustomPatchFrameAsset(
            FrameLayoutMode.HorizontalInside,
            FrameImageGroup(
                ImageSource.create(R.drawable.frames_01_06_top_left),
                ImageSource.create(R.drawable.frames_01_06_top),
                FrameTileMode.Stretch,
                ImageSource.create(R.drawable.frames_01_06_top_right)
            ),
            FrameImageGroup(ImageSource.create(R.drawable.frames_01_06_left), FrameTileMode.Stretch),
            FrameImageGroup(ImageSource.create(R.drawable.frames_01_06_right), FrameTileMode.Stretch),
            FrameImageGroup(
                ImageSource.create(R.drawable.frames_01_06_bottom_left),
                ImageSource.create(R.drawable.frames_01_06_bottom),
                FrameTileMode.Stretch,
                ImageSource.create(R.drawable.frames_01_06_bottom_right)
            )
        ),
        FRAME_THICKNESS
    ),
    FrameAsset(
        "${HI_PRINT_FRAME_ID}07_10_16",
        CustomPatchFrameAsset(
            FrameLayoutMode.HorizontalInside,
            FrameImageGroup(
                ImageSource.create(R.drawable.frames_01_07_top_left),
                ImageSource.create(R.drawable.frames_01_07_top),
                FrameTileMode.Stretch,
                ImageSource.create(R.drawable.frames_01_07_top_right)
            ),
            FrameImageGroup(ImageSource.create(R.drawable.frames_01_07_left), FrameTileMode.Stretch),
            FrameImageGroup(ImageSource.create(R.drawable.frames_01_07_right), FrameTileMode.Stretch),
            FrameImageGroup(
                ImageSource.create(R.drawable.frames_01_07_bottom_left),
                ImageSource.create(R.drawable.frames_01_07_bottom),
                FrameTileMode.Stretch,
                ImageSource.create(R.drawable.frames_01_07_bottom_right)
            )
        ),
        FRAME_THICKNESS
    ),
    FrameAsset(
        "${HI_PRINT_FRAME_ID}08_10_16",
        CustomPatchFrameAsset(
            FrameLayoutMode.HorizontalInside,
            FrameImageGroup(
                ImageSource.create(R.drawable.frames_01_08_top_left),
                ImageSource.create(R.drawable.frames_01_08_top),
                FrameTileMode.Stretch,
                ImageSource.create(R.drawable.frames_01_08_top_right)
            ),
            FrameImageGroup(ImageSource.create(R.drawable.frames_01_08_left), FrameTileMode.Stretch),
            FrameImageGroup(ImageSource.create(R.drawable.frames_01_08_right), FrameTileMode.Stretch),
            FrameImageGroup(
                ImageSource.create(R.drawable.frames_01_08_bottom_left),
                ImageSource.create(R.drawable.frames_01_08_bottom),
                FrameTileMode.Stretch,
                ImageSource.create(R.drawable.frames_01_08_bottom_right)
            )
        ),
        FRAME_THICKNESS
    ),
    FrameAsset(
        "${HI_PRINT_FRAME_ID}09_10_16",
        CustomPatchFrameAsset(
            FrameLayoutMode.HorizontalInside,
            FrameImageGroup(
                ImageSource.create(R.drawable.frames_01_09_top_left),
                ImageSource.create(R.drawable.frames_01_09_top),
                FrameTileMode.Stretch,
                ImageSource.create(R.drawable.frames_01_09_top_right)
            ),
            FrameImageGroup(ImageSource.create(R.drawable.frames_01_09_left), FrameTileMode.Stretch),
            FrameImageGroup(ImageSource.create(R.drawable.frames_01_09_right), FrameTileMode.Stretch),
            FrameImageGroup(
                ImageSource.create(R.drawable.frames_01_09_bottom_left),
                ImageSource.create(R.drawable.frames_01_09_bottom),
                FrameTileMode.Stretch,
                ImageSource.create(R.drawable.frames_01_09_bottom_right)
            )
        ),
        FRAME_THICKNESS
    ),
    FrameAsset(
        "${HI_PRINT_FRAME_ID}10_10_16",
        CustomPatchFrameAsset(
            FrameLayoutMode.HorizontalInside,
            FrameImageGroup(
                ImageSource.create(R.drawable.frames_01_10_top_left),
                ImageSource.create(R.drawable.frames_01_10_top),
                FrameTileMode.Stretch,
                ImageSource.create(R.drawable.frames_01_10_top_right)
            ),
            FrameImageGroup(ImageSource.create(R.drawable.frames_01_10_left), FrameTileMode.Stretch),
            FrameImageGroup(ImageSource.create(R.drawable.frames_01_10_right), FrameTileMode.Stretch),
            FrameImageGroup(
                ImageSource.create(R.drawable.frames_01_10_bottom_left),
                ImageSource.create(R.drawable.frames_01_10_bottom),
                FrameTileMode.Stretch,
                ImageSource.create(R.drawable.frames_01_10_bottom_right)
            )
        ),
        FRAME_THICKNESS
    ),
    FrameAsset(
        "${HI_PRINT_FRAME_ID}11_10_16",
        CustomPatchFrameAsset(
            FrameLayoutMode.HorizontalInside,
            FrameImageGroup(
                ImageSource.create(R.drawable.frames_01_11_top_left),
                ImageSource.create(R.drawable.frames_01_11_top),
                FrameTileMode.Stretch,
                ImageSource.create(R.drawable.frames_01_11_top_right)
            ),
            FrameImageGroup(ImageSource.create(R.drawable.frames_01_11_left), FrameTileMode.Stretch),
            FrameImageGroup(ImageSource.create(R.drawable.frames_01_11_right), FrameTileMode.Stretch),
            FrameImageGroup(
                ImageSource.create(R.drawable.frames_01_11_bottom_left),
                ImageSource.create(R.drawable.frames_01_11_bottom),
                FrameTileMode.Stretch,
                ImageSource.create(R.drawable.frames_01_11_bottom_right)
            )
        ),
        FRAME_THICKNESS
    ),
    FrameAsset(
        "${HI_PRINT_FRAME_ID}12_10_16",
        CustomPatchFrameAsset(
            FrameLayoutMode.HorizontalInside,
            FrameImageGroup(
                ImageSource.create(R.drawable.frames_01_12_top_left),
                ImageSource.create(R.drawable.frames_01_12_top),
                FrameTileMode.Stretch,
                ImageSource.create(R.drawable.frames_01_12_top_right)
            ),
            FrameImageGroup(ImageSource.create(R.drawable.frames_01_12_left), FrameTileMode.Stretch),
            FrameImageGroup(ImageSource.create(R.drawable.frames_01_12_right), FrameTileMode.Stretch),
            FrameImageGroup(
                ImageSource.create(R.drawable.frames_01_12_bottom_left),
                ImageSource.create(R.drawable.frames_01_12_bottom),
                FrameTileMode.Stretch,
                ImageSource.create(R.drawable.frames_01_12_bottom_right)
            )
        ),
        FRAME_DOUBLE_THICKNESS
    ),
    FrameAsset(
        "${HI_PRINT_FRAME_ID}01_16_10",
        CustomPatchFrameAsset(
            FrameLayoutMode.HorizontalInside,
            FrameImageGroup(
                ImageSource.create(R.drawable.frames_02_01_top_left),
                ImageSource.create(R.drawable.frames_02_01_top),
                FrameTileMode.Stretch,
                ImageSource.create(R.drawable.frames_02_01_top_right)
            ),
            FrameImageGroup(ImageSource.create(R.drawable.frames_02_01_left), FrameTileMode.Stretch),
            FrameImageGroup(ImageSource.create(R.drawable.frames_02_01_right), FrameTileMode.Stretch),
            FrameImageGroup(
                ImageSource.create(R.drawable.frames_02_01_bottom_left),
                ImageSource.create(R.drawable.frames_02_01_bottom),
                FrameTileMode.Stretch,
                ImageSource.create(R.drawable.frames_02_01_bottom_right)
            )
        ),
        FRAME_THICKNESS
    ),
    FrameAsset(
        "${HI_PRINT_FRAME_ID}02_16_10",
        CustomPatchFrameAsset(
            FrameLayoutMode.HorizontalInside,
            FrameImageGroup(
                ImageSource.create(R.drawable.frames_02_02_top_left),
                ImageSource.create(R.drawable.frames_02_02_top),
                FrameTileMode.Stretch,
                ImageSource.create(R.drawable.frames_02_02_top_right)
            ),
            FrameImageGroup(ImageSource.create(R.drawable.frames_02_02_left), FrameTileMode.Stretch),
            FrameImageGroup(ImageSource.create(R.drawable.frames_02_02_right), FrameTileMode.Stretch),
            FrameImageGroup(
                ImageSource.create(R.drawable.frames_02_02_bottom_left),
                ImageSource.create(R.drawable.frames_02_02_bottom),
                FrameTileMode.Stretch,
                ImageSource.create(R.drawable.frames_02_02_bottom_right)
            )
        ),
        FRAME_THICKNESS
    ),
    FrameAsset(
        "${HI_PRINT_FRAME_ID}03_16_10",
        CustomPatchFrameAsset(
            FrameLayoutMode.HorizontalInside,
            FrameImageGroup(
                ImageSource.create(R.drawable.frames_02_03_top_left),
                ImageSource.create(R.drawable.frames_02_03_top),
                FrameTileMode.Stretch,
                ImageSource.create(R.drawable.frames_02_03_top_right)
            ),
            FrameImageGroup(ImageSource.create(R.drawable.frames_02_03_left), FrameTileMode.Stretch),
            FrameImageGroup(ImageSource.create(R.drawable.frames_02_03_right), FrameTileMode.Stretch),
            FrameImageGroup(
                ImageSource.create(R.drawable.frames_02_03_bottom_left),
                ImageSource.create(R.drawable.frames_02_03_bottom),
                FrameTileMode.Stretch,
                ImageSource.create(R.drawable.frames_02_03_bottom_right)
            )
        ),
        FRAME_THICKNESS
    ),
    FrameAsset(
        "${HI_PRINT_FRAME_ID}04_16_10",
        CustomPatchFrameAsset(
            FrameLayoutMode.HorizontalInside,
            FrameImageGroup(
                ImageSource.create(R.drawable.frames_01_04_top_left),
                ImageSource.create(R.drawable.frames_01_04_top),
                FrameTileMode.Stretch,
                ImageSource.create(R.drawable.frames_01_04_top_right)
            ),
            FrameImageGroup(ImageSource.create(R.drawable.frames_01_04_left), FrameTileMode.Stretch),
            FrameImageGroup(ImageSource.create(R.drawable.frames_01_04_right), FrameTileMode.Stretch),
            FrameImageGroup(
                ImageSource.create(R.drawable.frames_01_04_bottom_left),
                ImageSource.create(R.drawable.frames_01_04_bottom),
                FrameTileMode.Stretch,
                ImageSource.create(R.drawable.frames_01_04_bottom_right)
            )
        ),
        FRAME_THICKNESS
    ),
    FrameAsset(
        "${HI_PRINT_FRAME_ID}05_16_10",
        CustomPatchFrameAsset(
            FrameLayoutMode.HorizontalInside,
            FrameImageGroup(
                ImageSource.create(R.drawable.frames_01_05_top_left),
                ImageSource.create(R.drawable.frames_01_05_top),
                FrameTileMode.Stretch,
                ImageSource.create(R.drawable.frames_01_05_top_right)
            ),
            FrameImageGroup(ImageSource.create(R.drawable.frames_01_05_left), FrameTileMode.Stretch),
            FrameImageGroup(ImageSource.create(R.drawable.frames_01_05_right), FrameTileMode.Stretch),
            FrameImageGroup(
                ImageSource.create(R.drawable.frames_01_05_bottom_left),
                ImageSource.create(R.drawable.frames_01_05_bottom),
                FrameTileMode.Stretch,
                ImageSource.create(R.drawable.frames_01_05_bottom_right)
            )
        ),
        FRAME_THICKNESS
    ),
    FrameAsset(
        "${HI_PRINT_FRAME_ID}06_16_10",
        CustomPatchFrameAsset(
            FrameLayoutMode.HorizontalInside,
            FrameImageGroup(
                ImageSource.create(R.drawable.frames_01_06_top_left),
                ImageSource.create(R.drawable.frames_01_06_top),
                FrameTileMode.Stretch,
                ImageSource.create(R.drawable.frames_01_06_top_right)
            ),
            FrameImageGroup(ImageSource.create(R.drawable.frames_01_06_left), FrameTileMode.Stretch),
            FrameImageGroup(ImageSource.create(R.drawable.frames_01_06_right), FrameTileMode.Stretch),
            FrameImageGroup(
                ImageSource.create(R.drawable.frames_01_06_bottom_left),
                ImageSource.create(R.drawable.frames_01_06_bottom),
                FrameTileMode.Stretch,
                ImageSource.create(R.drawable.frames_01_06_bottom_right)
            )
        ),
        FRAME_THICKNESS
    ),
    FrameAsset(
        "${HI_PRINT_FRAME_ID}07_16_10",
        CustomPatchFrameAsset(
            FrameLayoutMode.HorizontalInside,
            FrameImageGroup(
                ImageSource.create(R.drawable.frames_01_07_top_left),
                ImageSource.create(R.drawable.frames_01_07_top),
                FrameTileMode.Stretch,
                ImageSource.create(R.drawable.frames_01_07_top_right)
            ),
            FrameImageGroup(ImageSource.create(R.drawable.frames_01_07_left), FrameTileMode.Stretch),
            FrameImageGroup(ImageSource.create(R.drawable.frames_01_07_right), FrameTileMode.Stretch),
            FrameImageGroup(
                ImageSource.create(R.drawable.frames_01_07_bottom_left),
                ImageSource.create(R.drawable.frames_01_07_bottom),
                FrameTileMode.Stretch,
                ImageSource.create(R.drawable.frames_01_07_bottom_right)
            )
        ),
        FRAME_THICKNESS
    ),
    FrameAsset(
        "${HI_PRINT_FRAME_ID}08_16_10",
        CustomPatchFrameAsset(
            FrameLayoutMode.HorizontalInside,
            FrameImageGroup(
                ImageSource.create(R.drawable.frames_01_08_top_left),
                ImageSource.create(R.drawable.frames_01_08_top),
                FrameTileMode.Stretch,
                ImageSource.create(R.drawable.frames_01_08_top_right)
            ),
            FrameImageGroup(ImageSource.create(R.drawable.frames_01_08_left), FrameTileMode.Stretch),
            FrameImageGroup(ImageSource.create(R.drawable.frames_01_08_right), FrameTileMode.Stretch),
            FrameImageGroup(
                ImageSource.create(R.drawable.frames_01_08_bottom_left),
                ImageSource.create(R.drawable.frames_01_08_bottom),
                FrameTileMode.Stretch,
                ImageSource.create(R.drawable.frames_01_08_bottom_right)
            )
        ),
        FRAME_THICKNESS
    ),
    FrameAsset(
        "${HI_PRINT_FRAME_ID}09_16_10",
        CustomPatchFrameAsset(
            FrameLayoutMode.HorizontalInside,
            FrameImageGroup(
                ImageSource.create(R.drawable.frames_02_09_top_left),
                ImageSource.create(R.drawable.frames_02_09_top),
                FrameTileMode.Stretch,
                ImageSource.create(R.drawable.frames_02_09_top_right)
            ),
            FrameImageGroup(ImageSource.create(R.drawable.frames_02_09_left), FrameTileMode.Stretch),
            FrameImageGroup(ImageSource.create(R.drawable.frames_02_09_right), FrameTileMode.Stretch),
            FrameImageGroup(
                ImageSource.create(R.drawable.frames_02_09_bottom_left),
                ImageSource.create(R.drawable.frames_02_09_bottom),
                FrameTileMode.Stretch,
                ImageSource.create(R.drawable.frames_02_09_bottom_right)
            )
        ),
        FRAME_THICKNESS
    ),
    FrameAsset(
        "${HI_PRINT_FRAME_ID}10_16_10",
        CustomPatchFrameAsset(
            FrameLayoutMode.HorizontalInside,
            FrameImageGroup(
                ImageSource.create(R.drawable.frames_02_10_top_left),
                ImageSource.create(R.drawable.frames_02_10_top),
                FrameTileMode.Stretch,
                ImageSource.create(R.drawable.frames_02_10_top_right)
            ),
            FrameImageGroup(ImageSource.create(R.drawable.frames_02_10_left), FrameTileMode.Stretch),
            FrameImageGroup(ImageSource.create(R.drawable.frames_02_10_right), FrameTileMode.Stretch),
            FrameImageGroup(
                ImageSource.create(R.drawable.frames_02_10_bottom_left),
                ImageSource.create(R.drawable.frames_02_10_bottom),
                FrameTileMode.Stretch,
                ImageSource.create(R.drawable.frames_02_10_bottom_right)
            )
        ),
        FRAME_THICKNESS
    ),
    FrameAsset(
        "${HI_PRINT_FRAME_ID}11_16_10",
        CustomPatchFrameAsset(
            FrameLayoutMode.HorizontalInside,
            FrameImageGroup(
                ImageSource.create(R.drawable.frames_01_11_top_left),
                ImageSource.create(R.drawable.frames_01_11_top),
                FrameTileMode.Stretch,
                ImageSource.create(R.drawable.frames_01_11_top_right)
            ),
            FrameImageGroup(ImageSource.create(R.drawable.frames_01_11_left), FrameTileMode.Stretch),
            FrameImageGroup(ImageSource.create(R.drawable.frames_01_11_right), FrameTileMode.Stretch),
            FrameImageGroup(
                ImageSource.create(R.drawable.frames_01_11_bottom_left),
                ImageSource.create(R.drawable.frames_01_11_bottom),
                FrameTileMode.Stretch,
                ImageSource.create(R.drawable.frames_01_11_bottom_right)
            )
        ),
        FRAME_THICKNESS
    ),
    FrameAsset(
        "${HI_PRINT_FRAME_ID}12_16_10",
        CustomPatchFrameAsset(
            FrameLayoutMode.HorizontalInside,
            FrameImageGroup(
                ImageSource.create(R.drawable.frames_02_12_top_left),
                ImageSource.create(R.drawable.frames_02_12_top),
                FrameTileMode.Stretch,
                ImageSource.create(R.drawable.frames_02_12_top_right)
            ),
            FrameImageGroup(ImageSource.create(R.drawable.frames_02_12_left), FrameTileMode.Stretch),
            FrameImageGroup(ImageSource.create(R.drawable.frames_02_12_right), FrameTileMode.Stretch),
            FrameImageGroup(
                ImageSource.create(R.drawable.frames_02_12_bottom_left),
                ImageSource.create(R.drawable.frames_02_12_bottom),
                FrameTileMode.Stretch,
                ImageSource.create(R.drawable.frames_02_12_bottom_right)
            )
        ),
        FRAME_DOUBLE_THICKNESS
    )
)

/**
 * Returns twelve thumbnail items for the portrait (10_16) assets. Each pair holds a thumbnail
 * drawable and the frame number 1 to 12. The returned list keeps the order of the pairs, but each
 * item's id comes from the number, not the position. Reordering the pairs therefore reorders the
 * list without changing which asset each thumbnail refers to. Adding a frame needs a new pair here
 * and a FrameAsset with the same number and suffix in getHiPrintDynamicFrameAssets.
 */
fun getHiPrintPortraitFrameItems() = listOf(
    R.drawable.frames_01_01_thumb to 1,
    R.drawable.frames_01_02_thumb to 2,
    R.drawable.frames_01_03_thumb to 3,
    R.drawable.frames_01_04_thumb to 4,
    R.drawable.frames_01_05_thumb to 5,
    R.drawable.frames_01_06_thumb to 6,
    R.drawable.frames_01_07_thumb to 7,
    R.drawable.frames_01_08_thumb to 8,
    R.drawable.frames_01_09_thumb to 9,
    R.drawable.frames_01_10_thumb to 10,
    R.drawable.frames_01_11_thumb to 11,
    R.drawable.frames_01_12_thumb to 12
).map { (id, index) ->
    val pathName = "10_16"
    // For the pair (frames_01_03_thumb, 3) this has to yield HiPrintFrame03_10_16, the id of the
    // third portrait asset. That requires padded() to turn 3 into 03, and a number written any
    // other way gives an id that no asset here carries. pathName is fixed at 10_16 in this
    // function, so every item it returns refers to a portrait asset.
    val frameFullPathName = "$HI_PRINT_FRAME_ID${index.padded()}_$pathName"
    // The same string is passed as both the item id and its name, so the name is the raw id rather
    // than a string resource as in getNoneFrameItem. ImageSource.create wraps only the thumbnail
    // drawable. None of the frame's patch images are referenced by the item, so the thumbnail and
    // the rendered border are kept consistent only by hand.
    FrameItem(frameFullPathName, frameFullPathName, ImageSource.create(id))
}

/**
 * Mirror of getHiPrintPortraitFrameItems for the 16_10 assets. It uses the same twelve thumbnail
 * drawables and numbers, and only the aspect suffix differs. Frame number n becomes the prefix,
 * padded n and _16_10, the id of the n-th entry in the landscape half of the asset list.
 */
fun getHiPrintLandscapeFrameItems() = listOf(
    R.drawable.frames_01_01_thumb to 1,
    R.drawable.frames_01_02_thumb to 2,
    R.drawable.frames_01_03_thumb to 3,
    R.drawable.frames_01_04_thumb to 4,
    R.drawable.frames_01_05_thumb to 5,
    R.drawable.frames_01_06_thumb to 6,
    R.drawable.frames_01_07_thumb to 7,
    R.drawable.frames_01_08_thumb to 8,
    R.drawable.frames_01_09_thumb to 9,
    R.drawable.frames_01_10_thumb to 10,
    R.drawable.frames_01_11_thumb to 11,
    R.drawable.frames_01_12_thumb to 12
).map { (id, index) ->
    val pathName = "16_10"
    // For (frames_01_12_thumb, 12) this has to produce HiPrintFrame12_16_10, the landscape asset
    // built with FRAME_DOUBLE_THICKNESS. For that match, padded() must return 12 unchanged for a
    // two-digit number, just as it must return 01 for 1.
    val frameFullPathName = "$HI_PRINT_FRAME_ID${index.padded()}_$pathName"
    // Built the same way as the portrait items. Because the suffix differs, each thumbnail
    // drawable appears under two ids, one per orientation. No id from this list repeats an id from
    // the portrait list, so both lists can be combined without duplicate ids.
    FrameItem(frameFullPathName, frameFullPathName, ImageSource.create(id))
}

/**
 * Builds the white frame asset on every call. It is not part of getHiPrintDynamicFrameAssets, so a
 * caller that wants it next to the HiPrint frames has to combine the results itself.
 */
fun getWhiteFrameAsset(): FrameAsset {
    // This literal has to stay identical to the id and name written in getWhiteFrameItem. The two
    // strings are written separately, so renaming one without the other leaves the white thumbnail
    // pointing at an id that no asset built here carries.
    val id = "imgly_white_frame"
    // Same patch layout as every HiPrint frame: FrameLayoutMode.HorizontalInside, with the top and
    // bottom groups each made of a start corner, a middle edge and an end corner. The left and
    // right groups each hold a single edge image. That makes eight drawables per frame.
    // FrameTileMode.Stretch is set on the middle pieces and on the side images, so they are
    // stretched along their edge rather than repeated. The border scale comes from
    // FRAME_THICKNESS, the last argument, like portrait and landscape entries 01 to 11.
    return FrameAsset(
        id, CustomPatchFrameAsset(
            FrameLayoutMode.HorizontalInside,
            FrameImageGroup(
                ImageSource.create(R.drawable.imgly_white_frame_top_left),
                ImageSource.create(R.drawable.imgly_white_frame_top),
                FrameTileMode.Stretch,
                ImageSource.create(R.drawable.imgly_white_frame_top_right)
            ),
            FrameImageGroup(ImageSource.create(R.drawable.imgly_white_frame_left), FrameTileMode.Stretch),
            FrameImageGroup(ImageSource.create(R.drawable.imgly_white_frame_right), FrameTileMode.Stretch),
            FrameImageGroup(
                ImageSource.create(R.drawable.imgly_white_frame_bottom_left),
                ImageSource.create(R.drawable.imgly_white_frame_bottom),
                FrameTileMode.Stretch,
                ImageSource.create(R.drawable.imgly_white_frame_bottom_right)
            )
        ),
        FRAME_THICKNESS
    )
}

/**
 * Thumbnail entry for the white frame. Its id is the literal imgly_white_frame, which must match
 * the id used in getWhiteFrameAsset for the two to correspond. The thumbnail is its own drawable,
 * imgly_white_frame_thumb, rather than one of the eight patch images, so changes to the border
 * artwork do not update it.
 */
fun getWhiteFrameItem(): FrameItem {
    // As with the HiPrint items, the second argument repeats the id string rather than using a
    // string resource, so the item's name is the literal imgly_white_frame.
    return FrameItem(
        "imgly_white_frame",
        "imgly_white_frame",
        ImageSource.create(R.drawable.imgly_white_frame_thumb)
    )
}

/**
 * Item for choosing no frame, created anew on each call through the expression body. Unlike the
 * other items, its second argument is the string resource R.string.pesdk_frame_button_none instead
 * of a literal, so its name comes from the app's resources. No FrameAsset with the id
 * imgly_frame_none is built in this file, so this item matches none of the assets above.
 */
fun getNoneFrameItem() = FrameItem(
    "imgly_frame_none",
    R.string.pesdk_frame_button_none,
    ImageSource.create(R.drawable.imgly_icon_option_frame_none)
)
