/*
 * Fetches Play review info, then starts the in-app review flow on the activity current at that
 * moment.
 */
package com.dorrevex.printer.main.core

import android.app.Activity
import com.google.android.play.core.ktx.launchReview
import com.google.android.play.core.ktx.requestReview
import com.google.android.play.core.review.ReviewManager
import com.dorrevex.printer.common.log
import com.dorrevex.printer.logic.main.ReviewRequester

class ReviewRequesterImpl(
    private val manager: ReviewManager,
    private val getActivity: () -> Activity?
) : ReviewRequester {
    override suspend fun requestReview() {
        val reviewInfo = manager.requestReview()
        // The activity is looked up only after the suspending request returns; with no activity
        // the fetched info is dropped and nothing is shown.
        getActivity()?.let {
            log("launching in-app review")
            manager.launchReview(it, reviewInfo)
        }
    }
}
