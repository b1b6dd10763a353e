package com.dorrevex.platform.persistence.datastore.proto

import androidx.datastore.core.DataStore
import androidx.datastore.core.Serializer

/**
 * Builds DataStores of typed (proto) data, one file each.
 */
public interface DataStoreFactory {
    public fun <T> create(serializer: Serializer<T>, fileName: String): DataStore<T>
}
