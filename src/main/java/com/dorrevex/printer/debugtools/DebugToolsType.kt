/*
 * Debug tools surfaces; DebugToolsTarget.allowedFor uses these to decide which options are shown.
 */
package com.dorrevex.printer.debugtools

public enum class DebugToolsType {
    INSPECTOR,
    DEVELOPER,
}
