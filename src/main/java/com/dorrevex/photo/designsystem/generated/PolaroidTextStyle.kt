/*
 * Builds Compose TextStyle values for a fixed type scale. The scale runs from the largest title
 * (40sp) down to the smallest caption (12sp), and every style uses the one FontFamily passed to
 * the constructor. Each method returns a new TextStyle on every call, so nothing is cached and
 * callers can pass a different color each time. Every style centres its text within the line
 * height and keeps that padding on the first and last lines, so vertical spacing comes only from
 * the lineHeight values. There is no shared mutable state and no required call order.
 */
package com.dorrevex.photo.designsystem.generated

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.sp

/**
 * The font family is the only state, and every style built here uses it, so changing it changes
 * the whole scale at once.
 */
class PolaroidTextStyle(
  private val fontFamily: FontFamily,
) {
  /**
   * The default Color.Unspecified leaves the colour unset, so a colour from a style merged over
   * this one, or from the text component, can still apply. Here a 42sp line height on 40sp text
   * leaves 2sp, which the centre alignment splits into 1sp above and 1sp below.
   */
  fun extraLargeTitle(color: Color = Color.Unspecified): TextStyle =
    TextStyle(
      fontSize = 40.sp,
      fontWeight = FontWeight.Medium,
      lineHeight = 42.sp,
      fontFamily = fontFamily,
      color = color,
      lineHeightStyle = LineHeightStyle(
        alignment = LineHeightStyle.Alignment.Center,
        trim = LineHeightStyle.Trim.None,
      ),
    )

  fun largeTitle(color: Color = Color.Unspecified): TextStyle =
    TextStyle(
      fontSize = 34.sp,
      fontWeight = FontWeight.Medium,
      lineHeight = 38.sp,
      fontFamily = fontFamily,
      color = color,
      lineHeightStyle = LineHeightStyle(
        alignment = LineHeightStyle.Alignment.Center,
        trim = LineHeightStyle.Trim.None,
      ),
    )

  fun title1(color: Color = Color.Unspecified): TextStyle =
    TextStyle(
      fontSize = 28.sp,
      fontWeight = FontWeight.Medium,
      lineHeight = 34.sp,
      fontFamily = fontFamily,
      color = color,
      lineHeightStyle = LineHeightStyle(
        alignment = LineHeightStyle.Alignment.Center,
        trim = LineHeightStyle.Trim.None,
      ),
    )

  fun title2(color: Color = Color.Unspecified): TextStyle =
    TextStyle(
      fontSize = 22.sp,
      fontWeight = FontWeight.Medium,
      lineHeight = 28.sp,
      fontFamily = fontFamily,
      color = color,
      lineHeightStyle = LineHeightStyle(
        alignment = LineHeightStyle.Alignment.Center,
        trim = LineHeightStyle.Trim.None,
      ),
    )

  fun title3(color: Color = Color.Unspecified): TextStyle =
    TextStyle(
      fontSize = 20.sp,
      fontWeight = FontWeight.Medium,
      lineHeight = 25.sp,
      fontFamily = fontFamily,
      color = color,
      lineHeightStyle = LineHeightStyle(
        alignment = LineHeightStyle.Alignment.Center,
        trim = LineHeightStyle.Trim.None,
      ),
    )

  /**
   * This has the same size and line height as body; only the weight (Medium rather than Normal)
   * tells them apart.
   */
  fun headline(color: Color = Color.Unspecified): TextStyle =
    TextStyle(
      fontSize = 17.sp,
      fontWeight = FontWeight.Medium,
      lineHeight = 22.sp,
      fontFamily = fontFamily,
      color = color,
      lineHeightStyle = LineHeightStyle(
        alignment = LineHeightStyle.Alignment.Center,
        trim = LineHeightStyle.Trim.None,
      ),
    )

  fun body(color: Color = Color.Unspecified): TextStyle =
    TextStyle(
      fontSize = 17.sp,
      fontWeight = FontWeight.Normal,
      lineHeight = 22.sp,
      fontFamily = fontFamily,
      color = color,
      lineHeightStyle = LineHeightStyle(
        alignment = LineHeightStyle.Alignment.Center,
        trim = LineHeightStyle.Trim.None,
      ),
    )

  fun callout(color: Color = Color.Unspecified): TextStyle =
    TextStyle(
      fontSize = 16.sp,
      fontWeight = FontWeight.Normal,
      lineHeight = 21.sp,
      fontFamily = fontFamily,
      color = color,
      lineHeightStyle = LineHeightStyle(
        alignment = LineHeightStyle.Alignment.Center,
        trim = LineHeightStyle.Trim.None,
      ),
    )

  fun subhead(color: Color = Color.Unspecified): TextStyle =
    TextStyle(
      fontSize = 15.sp,
      fontWeight = FontWeight.Normal,
      lineHeight = 20.sp,
      fontFamily = fontFamily,
      color = color,
      lineHeightStyle = LineHeightStyle(
        alignment = LineHeightStyle.Alignment.Center,
        trim = LineHeightStyle.Trim.None,
      ),
    )

  /**
   * Unlike its neighbours, this style is Bold and its line height equals its font size, so there
   * is no extra leading to centre and lines stack tightly.
   */
  fun footnote(color: Color = Color.Unspecified): TextStyle =
    TextStyle(
      fontSize = 13.sp,
      fontWeight = FontWeight.Bold,
      lineHeight = 13.sp,
      fontFamily = fontFamily,
      color = color,
      lineHeightStyle = LineHeightStyle(
        alignment = LineHeightStyle.Alignment.Center,
        trim = LineHeightStyle.Trim.None,
      ),
    )

  fun caption1(color: Color = Color.Unspecified): TextStyle =
    TextStyle(
      fontSize = 13.sp,
      fontWeight = FontWeight.Normal,
      lineHeight = 18.sp,
      fontFamily = fontFamily,
      color = color,
      lineHeightStyle = LineHeightStyle(
        alignment = LineHeightStyle.Alignment.Center,
        trim = LineHeightStyle.Trim.None,
      ),
    )

  /**
   * A 13sp line height on 12sp text leaves only 1sp, which puts half a sp above and below each
   * line.
   */
  fun caption2(color: Color = Color.Unspecified): TextStyle =
    TextStyle(
      fontSize = 12.sp,
      fontWeight = FontWeight.Normal,
      lineHeight = 13.sp,
      fontFamily = fontFamily,
      color = color,
      lineHeightStyle = LineHeightStyle(
        alignment = LineHeightStyle.Alignment.Center,
        trim = LineHeightStyle.Trim.None,
      ),
    )
}
