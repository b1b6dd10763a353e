/*
 * Shows a template's preview as a clickable thumbnail whose box matches the printer's paper shape.
 * A blur-hash image stands in while the preview loads, and a label is laid over the image when the
 * template is flagged to show it. The height is fixed, and the width comes from the printer type's
 * aspect ratio and the template's orientation. Every tap passes the template to the caller.
 */
package com.dorrevex.printer.main.ui.home

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.photo.designsystem.components.image.BlurredHashImage
import com.dorrevex.printer.common.PrinterType
import com.dorrevex.printer.logic.main.network.Template
import com.dorrevex.printer.logic.main.network.TemplateOrientation
import com.dorrevex.printer.main.ui.common.LabelCard
import com.dorrevex.printer.main.ui.templates.TemplatesDefaults
import com.dorrevex.printer.network.asImageUrl

@Composable
fun TemplateThumbnail(
    template: Template,
    printerType: PrinterType,
    onTemplateClick: (Template) -> Unit,
) {
    val height = 144.dp
    // The height is fixed; the width follows the printer's aspect ratio and the template orientation.
    val width = if (template.orientation == TemplateOrientation.PORTRAIT) {
        printerType.aspectRatio * height
    } else {
        height / printerType.aspectRatio
    }
    // LabelCard is emitted after the image, so it draws on top of it, anchored at the top-left
    // corner.
    Box(contentAlignment = Alignment.TopStart) {
        // FillBounds stretches the image to exactly width by height and ignores the image's own
        // ratio. Because clickable comes after size, the whole sized box accepts clicks. A missing
        // metadata object falls back to an empty blur hash string.
        BlurredHashImage(
            model = template.image.asset.url.asImageUrl(TemplatesDefaults.TemplateImageSize),
            modifier = Modifier
                .shadow(
                    SpectrumTheme.dimensions.space2xs,
                    ambientColor = SpectrumTheme.colors.backgroundBgDefault,
                    spotColor = SpectrumTheme.colors.backgroundBgDefault,
                )
                .size(width = width, height = height)
                .border(
                    width = SpectrumTheme.dimensions.borderHalf,
                    color = SpectrumTheme.colors.borderInset,
                )
                .clickable { onTemplateClick(template) },
            blurHash = template.image.asset.metadata?.blurHash .orEmpty(),
            contentScale = ContentScale.FillBounds,
        )
        if (template.showNewLabel) {
            LabelCard()
        }
    }
}
