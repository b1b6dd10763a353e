/*
 * Declares the account feature's navigation actions as abstract methods over FeatureNavigator. Its
 * graph defaults to AccountGraph, so implementations only supply what each action does.
 */
package com.dorrevex.platform.auth.navigation

import com.dorrevex.platform.navigation.FeatureNavigator
import com.ramcosta.composedestinations.generated.login.navgraphs.AccountGraph
import com.ramcosta.composedestinations.spec.TypedNavGraphSpec

abstract class AccountFeatureNavigator(
    override val navGraph: TypedNavGraphSpec<*, *> = AccountGraph
) : FeatureNavigator {

    abstract fun popBack()

    abstract fun navigateToSettings()

    abstract fun navigateToEarnPoints()

    abstract fun navigateToAccountWebsite()

    abstract fun navigateToDeleteAccountWebsite()

    abstract fun close()
}
