/*
 * Suspending contract that turns a preview image and its preview rectangle into a PrePrintImage.
 */
package com.dorrevex.printer.logic.main.printer

import com.dorrevex.printer.logic.main.data.PrePrintImage
import com.dorrevex.printer.logic.main.preview.PreviewImage
import com.dorrevex.printer.logic.main.utils.DomainRect

interface ImagePreprocessor {
    suspend fun preparePrePrintImages(image: PreviewImage, previewRect: DomainRect): PrePrintImage
}
