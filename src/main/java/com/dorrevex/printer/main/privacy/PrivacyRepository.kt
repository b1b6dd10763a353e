/*
 * Key names and the default policy version used when neither remote config nor preferences hold a
 * value.
 */
package com.dorrevex.printer.main.privacy

internal const val REMOTE_CONFIG_POLICIES_VERSION_KEY = "policies_version"

internal const val PREF_SHOW_PRIVACY_POLICY = "pref_show_privacy_policy"

internal const val PREF_LAST_ACCEPTED_PRIVACY_POLICY_VERSION = "pref_last_accepted_privacy_policy_version"

internal const val DEFAULT_PRIVACY_POLICY_VERSION = 1L
