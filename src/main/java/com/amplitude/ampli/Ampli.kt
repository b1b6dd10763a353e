package com.amplitude.ampli

import android.content.Context
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.amplitude.android.events.BaseEvent

/**
 * Sends the events of this package through one Amplitude client. Until load runs, track and
 * identify do nothing.
 */
class Ampli {
    var client: Amplitude? = null
        private set

    fun load(appContext: Context, apiKey: String) {
        client = Amplitude(Configuration(apiKey = apiKey, context = appContext))
    }

    fun track(event: BaseEvent) {
        client?.track(event)
    }

    /**
     * Sets the user id (null signs the user out) and then the user properties.
     */
    fun identify(userId: String?, identify: Identify) {
        client?.setUserId(userId)
        client?.identify(identify.properties)
    }
}

val ampli = Ampli()
