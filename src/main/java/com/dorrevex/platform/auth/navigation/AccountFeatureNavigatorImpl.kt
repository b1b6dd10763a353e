/*
 * Implements account navigation in three ways. Back and earn-points moves go through the
 * DestinationsNavigator. Settings and close are reported to the host callback as
 * AccountNavigationState values. The two website actions open fixed URLs outside the app using the
 * given Context.
 */
package com.dorrevex.platform.auth.navigation

import android.content.Context
import android.content.openLinkExternally

import com.ramcosta.composedestinations.generated.login.destinations.EarnPointsScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

internal class AccountFeatureNavigatorImpl(
    override val navController: DestinationsNavigator,
    private val onNavigationStateChanged: (AccountNavigationState) -> Unit,
    private val context: Context
) : AccountFeatureNavigator() {

    /**
     * Fixed targets for the two website actions; each is opened externally rather than pushed as a
     * destination.
     */
    companion object {
        const val ACCOUNT_WEBSITE_URL = "https://www.vendor.example/account"
        const val DELETE_ACCOUNT_WEBSITE_URL = "https://support.vendor.example/hc/articles/delete-account/"
    }

    override fun popBack() {
        navController.popBackStack()
    }

    override fun navigateToSettings() {
        onNavigationStateChanged(AccountNavigationState.SETTINGS)
    }

    override fun navigateToEarnPoints() {
        navController.navigate(EarnPointsScreenDestination)
    }

    override fun navigateToAccountWebsite() {
        ACCOUNT_WEBSITE_URL.openLinkExternally(context)
    }

    override fun navigateToDeleteAccountWebsite() {
        DELETE_ACCOUNT_WEBSITE_URL.openLinkExternally(context)
    }

    override fun close() {
        onNavigationStateChanged(AccountNavigationState.CLOSE)
    }
}
