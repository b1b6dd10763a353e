/*
 * Fills the DI slots for remote config, installation id and auth with memoized providers of the
 * singletons in this package; init does nothing.
 */
package com.dorrevex.printer.main.firebase

import android.content.Context

import com.dorrevex.printer.common.memoize
import com.dorrevex.printer.main.core.DI

internal object FirebaseInitializer {

    fun init(context: Context) {
    }

    /**
     * Each assignment overwrites whatever provider DI held for that slot before this call.
     */
    fun attachFirebaseSdk(context: Context) {
        DI.provideRemoteConfig = memoize { FirebaseRemoteConfigImpl }
        DI.provideInstallationIdProvider = memoize { FirebaseInstallationIdProviderImpl }
        DI.provideAuthProvider = memoize { FirebaseAuthProviderImpl }
    }

}
