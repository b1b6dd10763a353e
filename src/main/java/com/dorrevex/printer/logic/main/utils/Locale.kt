package com.dorrevex.printer.logic.main.utils

import java.util.Locale

/**
 * The key of localized CMS fields for the device language, e.g. "en" or "de".
 */
fun resolveLocaleKey(): String = Locale.getDefault().language
