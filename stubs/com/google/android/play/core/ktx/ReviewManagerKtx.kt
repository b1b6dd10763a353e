// Stand-in for the Play review-ktx library (not served by the registry): only the members this app calls.
package com.google.android.play.core.ktx

import android.app.Activity
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import kotlinx.coroutines.tasks.await

/** Suspends until Play returns the review info; rethrows the task's failure. */
suspend fun ReviewManager.requestReview(): ReviewInfo = requestReviewFlow().await()

/** Suspends until the review flow has finished (Play does not tell whether a review was left). */
suspend fun ReviewManager.launchReview(activity: Activity, reviewInfo: ReviewInfo) {
    launchReviewFlow(activity, reviewInfo).await()
}
