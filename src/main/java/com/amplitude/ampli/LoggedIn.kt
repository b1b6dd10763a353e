/*
 * Defines an analytics event that has a fixed type name and no properties.
 */
package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

class LoggedIn : BaseEvent() {
    init {
        eventType = "LoggedIn"
    }
}
