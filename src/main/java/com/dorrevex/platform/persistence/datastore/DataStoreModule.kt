package com.dorrevex.platform.persistence.datastore

import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import com.dorrevex.platform.persistence.datastore.proto.DataStoreFactory
import com.dorrevex.platform.persistence.datastore.proto.DataStoreFactoryImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * Describes and contain DataStore related definitions into a Koin module.
 */
public object DataStoreModule {

    /**
     * Return a module with all definitions necessary to work with DataStore.
     *
     * @param fileName The name of the Preferences file.
     * @return A new Koin module.
     */
    public fun get(fileName: String = "polaroid_platform"): Module {
        return module {
            // Must stay single: DataStore throws if two instances are active for the same file.
            single<PreferencesDataStore> {
                // produceFile runs lazily and needs androidContext() set when Koin is started.
                PreferencesDataStoreImpl(
                    PreferenceDataStoreFactory.create(
                        produceFile = {
                            androidContext().preferencesDataStoreFile(fileName)
                        }
                    )
                )
            }
            // A new DataStoreFactoryImpl is built on every injection.
            factoryOf(
                ::DataStoreFactoryImpl,
            ) { bind<DataStoreFactory>() }
        }
    }
}
