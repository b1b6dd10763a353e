package com.dorrevex.printer.main.analytics

import android.content.Context
import com.amplitude.ampli.ampli
import com.dorrevex.printer.logic.main.analytics.amplitudeLogger

/**
 * Loads the Amplitude client and routes amplitudeTrack to it; the Firebase analytics logger is
 * left as it is.
 */
object AmplitudeInitializer {
    private const val API_KEY = "AMPLITUDE_API_KEY_PLACEHOLDER"

    fun init(context: Context) {
        ampli.load(context, API_KEY)
        amplitudeLogger = AmplitudeAnalyticsLoggerImpl(ampli)::analyticsLog
    }
}
