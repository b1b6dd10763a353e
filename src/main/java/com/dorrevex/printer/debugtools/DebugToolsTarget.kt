package com.dorrevex.printer.debugtools

/**
 * Which debug tools surface uses a [DebugOption].
 */
internal enum class DebugToolsTarget {
    /**
     * Only shown in the Developer Tools surface.
     */
    DEVELOPER_TOOLS,

    /**
     * Shown in both Inspector and Developer Tools.
     */
    SHARED;

    /**
     * Whether this target is shown in the given debug tools [type].
     */
    fun allowedFor(type: DebugToolsType): Boolean = when (type) {
        // The Inspector shows only SHARED options; Developer Tools shows every option.
        DebugToolsType.INSPECTOR -> this == SHARED
        DebugToolsType.DEVELOPER -> true
    }
}
