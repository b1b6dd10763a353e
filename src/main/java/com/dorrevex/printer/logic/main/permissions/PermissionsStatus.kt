/*
 * Four permission states; Storage maps DEFAULT and GRANTED to one subtitle.
 */
package com.dorrevex.printer.logic.main.permissions

enum class PermissionsStatus {
    DEFAULT,
    GRANTED,
    NOT_GRANTED,
    NEVER_ASK_AGAIN
}
