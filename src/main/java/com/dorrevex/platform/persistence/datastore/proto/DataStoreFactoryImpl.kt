package com.dorrevex.platform.persistence.datastore.proto

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.Serializer
import androidx.datastore.dataStoreFile

/**
 * Files live in the app's datastore folder. Only one DataStore may be active per file.
 */
public class DataStoreFactoryImpl(
    private val context: Context,
) : DataStoreFactory {

    override fun <T> create(serializer: Serializer<T>, fileName: String): DataStore<T> =
        androidx.datastore.core.DataStoreFactory.create(serializer) { context.dataStoreFile(fileName) }
}
