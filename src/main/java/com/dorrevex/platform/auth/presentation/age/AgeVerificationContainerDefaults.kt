/*
 * Supplies a store link and the test tags that identify the container's loading indicator and
 * retry button.
 */
package com.dorrevex.platform.auth.presentation.age

object AgeVerificationContainerDefaults {

    val playStoreURL: String = "https://play.google.com/store"
    val loadingIndicatorTestTag: String = "LoadingIndicatorTestTag"
    val retryButtonTestTag: String = "RetryButtonTestTag"

}
