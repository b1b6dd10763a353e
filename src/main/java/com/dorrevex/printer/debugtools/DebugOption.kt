package com.dorrevex.printer.debugtools

/**
 * The options of the debug tools screens. Values are kept by [DebugOptions]; a null default reads
 * as false, 0 or "" for its type.
 */
enum class DebugOption(
    val text: String,
    internal val type: DebugOptionType,
    internal val debugToolsTarget: DebugToolsTarget = DebugToolsTarget.DEVELOPER_TOOLS,
    internal val defaultValue: Any? = null,
) {
    NOTIFICATION_CALLS("Notification calls", DebugOptionType.SWITCH, DebugToolsTarget.SHARED),
    PRINT_HISTORY("Print history", DebugOptionType.SWITCH, DebugToolsTarget.SHARED),
    CUSTOM_PRINT_OPTIONS("Custom print options", DebugOptionType.SWITCH, DebugToolsTarget.SHARED),
    LAST_CONNECTED_PRINTER("Printer type", DebugOptionType.DROPDOWN, DebugToolsTarget.SHARED),
    MANDATORY_FIRMWARE_UPDATES("Mandatory firmware updates", DebugOptionType.SWITCH),
    FORCE_PRIVACY_OPTION("Force privacy option", DebugOptionType.SWITCH),
    SANITY_ENVIRONMENT("Sanity environment", DebugOptionType.DROPDOWN),
    FIREBASE_AUTH_ENVIRONMENT("Firebase Auth environment", DebugOptionType.DROPDOWN),
    FIREBASE_INSTALLATION_ID("Firebase installation ID", DebugOptionType.COPY_TEXT),
    FIREBASE_AUTH_ACCESS_TOKEN("Firebase Auth access token", DebugOptionType.COPY_TEXT),
    FIREBASE_AUTH_USER_ID("Firebase Auth user ID", DebugOptionType.COPY_TEXT),
    FIREBASE_CLOUD_MESSAGING_TOKEN("Firebase Cloud Messaging token", DebugOptionType.COPY_TEXT),
}

/**
 * Reads a SWITCH option, like [isEnabled] the property.
 */
fun isEnabled(option: DebugOption): Boolean = option.isEnabled
