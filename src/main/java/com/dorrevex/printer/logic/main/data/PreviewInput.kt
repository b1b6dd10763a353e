/*
 * Bundles a preview image with the template id, if any, applied to it.
 */
package com.dorrevex.printer.logic.main.data

data class PreviewInput(
    val previewImage: PreviewImage,
    val templateId: String? = null
)
