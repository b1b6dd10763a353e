/*
 * Parcelable group of templates with a title, an optional subtitle and their category id.
 */
package com.dorrevex.printer.logic.main.network

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TemplatesCarousel(
    val title: String,
    val subtitle: String?,
    val templatesCategoryId: String,
    val templates: List<Template>
) : Parcelable
