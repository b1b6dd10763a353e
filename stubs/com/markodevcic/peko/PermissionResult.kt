// Stand-in for the Peko permissions library (not served by the registry): only the members this app calls.
package com.markodevcic.peko

/** Outcome of one Peko permission request. */
sealed class PermissionResult {
    class Granted(val grantedPermissions: Collection<String>) : PermissionResult()

    sealed class Denied(val deniedPermissions: Collection<String>) : PermissionResult() {
        /** Denied, and the system asks the app to explain why before asking again. */
        class NeedsRationale(deniedPermissions: Collection<String>) : Denied(deniedPermissions)

        /** Denied with no rationale due: the system will not show the dialog again. */
        class DeniedPermanently(deniedPermissions: Collection<String>) : Denied(deniedPermissions)

        /** The request ended without an answer (e.g. the dialog was dismissed by the system). */
        class JustDenied(deniedPermissions: Collection<String>) : Denied(deniedPermissions)
    }
}
