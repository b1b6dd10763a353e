/*
 * After waiting the pinch-to-zoom hint's visibility time through the injected wait, hides the hint
 * and records in the onboarding repository that it was revealed.
 */
package com.dorrevex.printer.logic.main.preview

import com.dorrevex.printer.common.put
import com.dorrevex.printer.logic.main.onboarding.OnboardingRepository

suspend fun revealPinchHint(
    wait: suspend (Long) -> Unit,
    state: PreviewState,
    onboardingRepository: OnboardingRepository
) {
    wait(PINCH_TO_ZOOM_HINT_VISIBILITY_TIME)

    state.pinchHintShowS.put(false)
    onboardingRepository.wasPinchToZoomRevealed = true
}
