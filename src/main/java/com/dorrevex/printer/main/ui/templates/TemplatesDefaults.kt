/*
 * Holds TemplateImageSize, a shared constant of 800 for template image code.
 */
package com.dorrevex.printer.main.ui.templates

internal object TemplatesDefaults {
    internal const val TemplateImageSize = 800
}
