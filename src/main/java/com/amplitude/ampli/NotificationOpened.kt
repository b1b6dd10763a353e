/*
 * Defines an analytics event for an opened notification, optionally tagged with a campaign id.
 */
package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

class NotificationOpened(notificationCampaignId: String? = null) : BaseEvent() {
    init {
        eventType = "NotificationOpened"
        this.eventProperties = mutableMapOf<String, Any?>().apply {
            // A null id leaves the property map empty instead of storing a null entry.
            if (notificationCampaignId != null) put("notification_campaign_id", notificationCampaignId)
        }
    }
}
