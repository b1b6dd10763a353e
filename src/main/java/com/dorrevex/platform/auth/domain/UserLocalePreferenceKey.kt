/*
 * Defines one string preference key, visible only inside this module.
 */
package com.dorrevex.platform.auth.domain

import com.dorrevex.platform.persistence.datastore.StringPreference

internal data object UserLocalePreferenceKey : StringPreference {
    override val keyName: String = "user-locale"
}
