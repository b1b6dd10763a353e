package com.dorrevex.printer.main.utils

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles

/**
 * Annotates the first occurrence of [linkText] inside this [AnnotatedString] builder
 * as a clickable link with the given [style] and [onClick] action.
 *
 * Example:
 * ```
 * AnnotatedString.Builder().apply {
 *     append("Read our privacy policy")
 *     applyLink(
 *         fullText = this.toString(),
 *         linkText = "privacy policy",
 *         style = TextStyle(textDecoration = TextDecoration.Underline).toSpanStyle(),
 *         onClick = { /* navigate */ },
 *     )
 * }
 * ```
 */
fun AnnotatedString.Builder.applyLink(
    fullText: String,
    linkText: String,
    style: SpanStyle,
    onClick: () -> Unit,
) {
    // Only the first match is linked, and the index is taken in fullText, so fullText must equal
    // the builder's text for the range to line up.
    val start = fullText.indexOf(linkText)
    // If linkText is absent, nothing is annotated and no error is raised.
    if (start < 0) return

    // The end is exclusive: in "Read our privacy policy", "privacy policy" gives start 9 and end
    // 23.
    val end = start + linkText.length
    addLink(
        clickable = LinkAnnotation.Clickable(
            tag = linkText,
            styles = TextLinkStyles(style),
        ) { onClick() },
        start = start,
        end = end,
    )
}
