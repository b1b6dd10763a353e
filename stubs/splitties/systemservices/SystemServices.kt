// Stand-in for the Splitties library (not served by the registry): only the members this app calls.
package splitties.systemservices

import splitties.init.appCtx

/** The system service registered under [name] (a Context.*_SERVICE constant), taken from the application context. */
fun getSystemService(name: String): Any? = appCtx.getSystemService(name)
