package com.dorrevex.platform.persistence.datastore

/**
 * A preference key; its sub-type names the type of the stored value.
 */
public sealed interface PreferencesType {
    public val keyName: String
}

public interface DoublePreference : PreferencesType

public interface IntPreference : PreferencesType

public interface LongPreference : PreferencesType

public interface FloatPreference : PreferencesType

public interface StringPreference : PreferencesType

public interface BooleanPreference : PreferencesType

public interface StringSetPreference : PreferencesType
