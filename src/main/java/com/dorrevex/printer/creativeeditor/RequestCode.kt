package com.dorrevex.printer.creativeeditor

/**
 * Request codes used to distinguish between the editors when launching them.
 */
internal object RequestCode {
    /**
     * The two values must differ so that a result can be matched to the editor that produced it.
     */
    const val PHOTO_EDITOR = 21
    const val TEMPLATE_EDITOR = 22
}
