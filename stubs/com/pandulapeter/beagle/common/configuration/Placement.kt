// Stand-in for the Beagle debug drawer library (not served by the registry): only the members this app calls.
package com.pandulapeter.beagle.common.configuration

/** Where Beagle.add puts a module in the drawer's list. */
sealed class Placement {
    data object Bottom : Placement()

    /** Right after the module with [id]; at the bottom when no such module exists. */
    data class Below(val id: String) : Placement()
}
