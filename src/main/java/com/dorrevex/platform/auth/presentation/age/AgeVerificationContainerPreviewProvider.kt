/*
 * Feeds Compose previews a fixed set of age verification states, including both explanation
 * variants of the generic error.
 */
package com.dorrevex.platform.auth.presentation.age

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

internal class AgeVerificationContainerPreviewProvider : PreviewParameterProvider<AgeVerificationState> {

    /**
     * Unavailable and Verified are not listed, so no preview is rendered for them.
     */
    override val values: Sequence<AgeVerificationState> = sequenceOf(
        AgeVerificationState.Loading,
        AgeVerificationState.Unknown,
        AgeVerificationState.NetworkError(requiresExplanation = false),
        AgeVerificationState.GenericError(requiresExplanation = false),
        AgeVerificationState.GenericError(requiresExplanation = true),
        AgeVerificationState.PlayStoreOutdated,
        AgeVerificationState.PlayServicesOutdated,
        AgeVerificationState.NotVerified,
    )

}
