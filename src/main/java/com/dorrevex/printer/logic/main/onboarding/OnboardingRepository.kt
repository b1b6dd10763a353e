/*
 * Read-write flags recording whether pinch-to-zoom and swipe-to-delete were revealed.
 */
package com.dorrevex.printer.logic.main.onboarding

interface OnboardingRepository {

    var wasPinchToZoomRevealed: Boolean
    var wasSwipeToDeleteRevealed: Boolean
}
