/*
 * Marks the first occurrence of linkText within text as a styled, clickable link that calls
 * onClick when tapped.
 */
package com.dorrevex.photo.designsystem.components.content

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles

fun AnnotatedString.Builder.applyLink(
    text: String,
    linkText: String,
    linkStyle: SpanStyle,
    onClick: () -> Unit
) {
    // Offsets come from text, so it must match the builder's content; a missing match leaves the
    // builder unchanged.
    val startIndex = text.indexOf(linkText)
    if (startIndex < 0) { return }
    val endIndex = startIndex + linkText.length
    addLink(
        clickable = LinkAnnotation.Clickable(
            tag = linkText,
            linkInteractionListener = { onClick() },
            styles = TextLinkStyles(linkStyle)
        ),
        start = startIndex,
        end = endIndex
    )
}
