/*
 * Stores two Boolean onboarding flags in the given SharedPreferences. Each property reads and
 * writes through one Moshi-backed Boolean repository under its own private key, and reads false
 * until a value has been stored.
 */
package com.dorrevex.printer.main.onboarding

import android.content.SharedPreferences
import com.elpassion.android.commons.sharedpreferences.SharedPreferenceRepository
import com.elpassion.android.commons.sharedpreferences.asPropertyWithDefault
import com.elpassion.android.commons.sharedpreferences.createSharedPrefs
import com.elpassion.android.commons.sharedpreferences.moshiConverterAdapter
import com.dorrevex.printer.logic.main.onboarding.OnboardingRepository
import com.squareup.moshi.Moshi

class OnboardingRepositoryImpl(private val sharedPreferences: SharedPreferences) : OnboardingRepository {

    /**
     * One repository serves both flags, built over the SharedPreferences passed to the
     * constructor.
     */
    private val booleansRepository: SharedPreferenceRepository<Boolean> = createSharedPrefs(moshiConverterAdapter<Boolean>(Moshi.Builder().build())) { sharedPreferences }

    override var wasSwipeToDeleteRevealed: Boolean by booleansRepository.asPropertyWithDefault(WAS_SWIPE_TO_DELETE_REVEALED, false)
    override var wasPinchToZoomRevealed: Boolean by booleansRepository.asPropertyWithDefault(WAS_PINCH_TO_ZOOM_REVEALED, false)
}

/**
 * Changing these key strings would make flags saved earlier read back as false.
 */
private const val WAS_SWIPE_TO_DELETE_REVEALED = "WAS_SWIPE_TO_DELETE_REVEALED"
private const val WAS_PINCH_TO_ZOOM_REVEALED = "WAS_PINCH_TO_ZOOM_REVEALED"
