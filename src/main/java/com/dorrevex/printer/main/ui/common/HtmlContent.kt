package com.dorrevex.printer.main.ui.common

import android.webkit.WebView
import androidx.annotation.ColorInt
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.viewinterop.AndroidView
import com.dorrevex.photo.designsystem.SpectrumTheme
import kotlin.math.roundToInt

@Composable
fun HtmlContent(
    modifier: Modifier = Modifier,
    htmlText: String,
    backgroundColor: Color = SpectrumTheme.colors.backgroundBgDefault,
    textColor: Color = SpectrumTheme.colors.textDefault,
    headerTextStyle: TextStyle = SpectrumTheme.textStyles.title3(color = textColor),
    bodyTextStyle: TextStyle = SpectrumTheme.textStyles.callout(color = textColor),
    webViewPadding: WebViewPadding = WebViewPadding.DefaultPadding
) {
    // Converted once per composition so the factory and update lambdas capture plain ints rather
    // than Compose Color values.
    val backgroundArgb = backgroundColor.toArgb()
    val textArgb = textColor.toArgb()

    AndroidView(
        factory = { context ->
            WebView(context).apply {
                // The background is set only when the view is created; update never reapplies it.
                setBackgroundColor(backgroundArgb)
                setClipToOutline(true)
                settings.javaScriptEnabled = true
            }
        },
        modifier = modifier,
        update = { webView ->
            webView.loadStyledContent(
                body = htmlText,
                textColor = textArgb,
                headerTextStyle = headerTextStyle,
                bodyTextStyle = bodyTextStyle,
                webViewPadding = webViewPadding
            )
        }
    )
}

fun WebView.loadStyledContent(
    body: String,
    @ColorInt textColor: Int,
    headerTextStyle: TextStyle,
    bodyTextStyle: TextStyle,
    webViewPadding: WebViewPadding
) {
    // The history URL is null, and the base URL is what lets the relative font URLs in the
    // stylesheet load.
    loadDataWithBaseURL(
        HtmlDefaults.BASE_URL,
        decorateHtmlWithStyleSheet(
            body = body,
            textColor = textColor,
            headerTextStyle = headerTextStyle,
            bodyTextStyle = bodyTextStyle,
            webViewPadding = webViewPadding
        ),
        HtmlDefaults.MIME_TYPE,
        HtmlDefaults.ENCODING,
        null
    )
}

private fun decorateHtmlWithStyleSheet(
    body: String,
    @ColorInt textColor: Int,
    headerTextStyle: TextStyle,
    bodyTextStyle: TextStyle,
    webViewPadding: WebViewPadding
): String {
    val colorHex = toColorStringHexCode(textColor)
    // The unit is ignored and the raw number is written as CSS pixels, rounded, so 15.6sp becomes
    // 16px. Both styles need a specified fontSize and lineHeight, because an unspecified value is
    // NaN and roundToInt throws on NaN.
    val fontSizeBody = bodyTextStyle.fontSize.value.roundToInt()
    val lineHeightBody = bodyTextStyle.lineHeight.value.roundToInt()
    // The same horizontal padding is used for both the left and right body padding.
    val horizontalPadding = webViewPadding.contentPaddingHorizontal
    val horizontalPaddingStart = horizontalPadding
    val horizontalPaddingEnd = horizontalPadding
    // A missing header weight falls back to SemiBold (600), and a missing body weight falls back
    // to Normal (400). Body weight is applied only to strong, which also switches to the header
    // font family.
    val headerWeight = (headerTextStyle.fontWeight ?: FontWeight.SemiBold).weight
    val fontSizeHeader = headerTextStyle.fontSize.value.roundToInt()
    val lineHeightHeader = headerTextStyle.lineHeight.value.roundToInt()
    val bodyWeight = (bodyTextStyle.fontWeight ?: FontWeight.Normal).weight

    // The style element comes after the body markup, and trimIndent strips the shared leading
    // indentation from the resulting string.
    return """
    $body 
    <style type="text/css">
        @font-face {
            font-family: ${HtmlDefaults.HEADER_FONT_FAMILY};
            src: url(${HtmlDefaults.HEADER_FONT_FILE_URL});
        }
        @font-face {
            font-family: ${HtmlDefaults.BODY_FONT_FAMILY};
            src: url(${HtmlDefaults.BODY_FONT_FILE_URL});
        }
        body {
            color: #${colorHex};
            font-family: ${HtmlDefaults.BODY_FONT_FAMILY};
            font-size: ${fontSizeBody}px;
            line-height: ${lineHeightBody}px;
            padding-left: ${horizontalPaddingStart}px;
            padding-right: ${horizontalPaddingEnd}px;
        }
        h1, h2, h3, h4, h5, h6 {
            font-weight: ${headerWeight};
            font-family: ${HtmlDefaults.HEADER_FONT_FAMILY};
            font-size: ${fontSizeHeader}px;
            line-height: ${lineHeightHeader}px;
        }
        strong {
            font-weight: ${bodyWeight};
            font-family: ${HtmlDefaults.HEADER_FONT_FAMILY};
        }
        ol {
            padding-left: ${webViewPadding.bulletListPaddingStart}px;
        }
        ol ul, ol ol {
            padding-left: ${webViewPadding.nestedBulletListPaddingStart}px;
        }
    </style>
""".trimIndent()
}

/**
 * The mask drops the alpha byte, so 0xFF336699 gives "336699", and fully transparent black
 * (0x00000000) gives "000000".
 */
private fun toColorStringHexCode(@ColorInt color: Int) = "%06X".format(0xFFFFFF and color)
