/*
 * Decides which privacy-policy prompt onboarding should show and records the user's answer.
 * getOnboardingLegalType combines a preference flag, the remote policy version and the last
 * accepted version. accept clears the flag and stores the current remote version. reject sets the
 * flag again, so the next check returns FirstTime.
 */
package com.dorrevex.printer.main.privacy

import android.content.SharedPreferences
import com.dorrevex.printer.debugtools.DebugOption
import com.dorrevex.printer.debugtools.isEnabled
import com.dorrevex.printer.logic.main.RegionResolver
import com.dorrevex.printer.logic.main.firebase.RemoteConfig
import com.dorrevex.printer.logic.main.onboarding.legal.OnboardingLegalType
import com.dorrevex.printer.logic.main.onboarding.legal.PrivacyRepository

class PrivacyRepositoryImpl(
    private val regionResolver: RegionResolver,
    private val sharedPreferences: SharedPreferences,
    private val remoteConfig: RemoteConfig
) : PrivacyRepository {
    override suspend fun getOnboardingLegalType(): OnboardingLegalType {
        val needToShowLocalPolicy = getShowPrivacyPolicy()
        val remoteVersion = getRemotePrivacyPolicyVersion()
        val lastAcceptedVersion = getLastAcceptedPrivacyPolicyVersion()
        // Example: remote 3 and last accepted 2 gives true. With nothing stored on either side,
        // both fall back to 1, so it is false.
        val needToShowNewPolicyVersion = remoteVersion > lastAcceptedVersion
        val isChina = regionResolver.isChina()

        return when {
            // The debug option is checked first, so it overrides all stored state.
            isEnabled(DebugOption.FORCE_PRIVACY_OPTION) ->
                OnboardingLegalType.FirstTime(isChina)

            (needToShowLocalPolicy || needToShowNewPolicyVersion) ->
                if (needToShowLocalPolicy) {
                    OnboardingLegalType.FirstTime(isChina)
                } else {
                    OnboardingLegalType.NewVersionAvailable(isChina)
                }

            else -> OnboardingLegalType.None
        }
    }

    override suspend fun accept() {
        sharedPreferences.edit().apply {
            putBoolean(PREF_SHOW_PRIVACY_POLICY, false)
            // The version is read from remote config again at accept time, so it can differ from
            // the value getOnboardingLegalType compared against.
            putLong(
                PREF_LAST_ACCEPTED_PRIVACY_POLICY_VERSION,
                getRemotePrivacyPolicyVersion()
            )
            apply()
        }
    }

    override fun reject() {
        sharedPreferences.edit().apply {
            putBoolean(PREF_SHOW_PRIVACY_POLICY, true)
            apply()
        }
    }

    /**
     * Defaults to true, so a fresh install shows the policy until accept runs.
     */
    private fun getShowPrivacyPolicy(): Boolean =
        sharedPreferences.getBoolean(PREF_SHOW_PRIVACY_POLICY, true)

    private suspend fun getRemotePrivacyPolicyVersion(): Long =
        remoteConfig.getLong(REMOTE_CONFIG_POLICIES_VERSION_KEY)
            ?: DEFAULT_PRIVACY_POLICY_VERSION

    private fun getLastAcceptedPrivacyPolicyVersion(): Long =
        sharedPreferences.getLong(
            PREF_LAST_ACCEPTED_PRIVACY_POLICY_VERSION,
            DEFAULT_PRIVACY_POLICY_VERSION
        )
}
