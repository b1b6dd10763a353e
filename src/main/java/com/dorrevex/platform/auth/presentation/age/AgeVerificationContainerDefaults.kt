package com.dorrevex.platform.auth.presentation.age

object AgeVerificationContainerDefaults {

    val PlayStoreURL: String = "https://play.google.com/store"
    /**
     * Test tags let UI tests find the loading indicator and retry button.
     */
    val LoadingIndicatorTestTag: String = "LoadingIndicatorTestTag"
    val RetryButtonTestTag: String = "RetryButtonTestTag"

}
