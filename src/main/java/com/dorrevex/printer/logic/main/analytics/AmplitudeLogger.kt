package com.dorrevex.printer.logic.main.analytics

/**
 * Drops events until AmplitudeInitializer assigns the Amplitude logger; reassigning it reroutes
 * every later event.
 */
var amplitudeLogger: (AnalyticsEvent) -> Unit = {}

fun amplitudeTrack(eventType: AmplitudeEventType) {
    amplitudeLogger(eventType)
}

@JvmName("amplitudeTrackEvent")
fun AmplitudeEventType.amplitudeTrack() = amplitudeTrack(this)
