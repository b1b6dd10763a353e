/*
 * Onboarding repository whose swipe-to-delete and pinch-to-zoom flags start true and can be
 * reassigned.
 */
package com.dorrevex.printer.main.fakes

import com.dorrevex.printer.logic.main.onboarding.OnboardingRepository

class FakeOnboardingRepository: OnboardingRepository {

    override var wasSwipeToDeleteRevealed = true
    override var wasPinchToZoomRevealed = true
}
