/*
 * Reads which legal prompt onboarding needs and records acceptance or rejection.
 */
package com.dorrevex.printer.logic.main.onboarding.legal

interface PrivacyRepository {
    suspend fun getOnboardingLegalType(): OnboardingLegalType
    suspend fun accept()
    fun reject()
}
