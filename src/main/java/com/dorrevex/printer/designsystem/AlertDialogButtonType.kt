/*
 * Closed set of button styles that an AlertDialogAction selects through its type field.
 */
package com.dorrevex.printer.designsystem

enum class AlertDialogButtonType {
    Primary,
    Secondary,
    Destructive,
}
