/*
 * Describes an argument-free destination for EarnPointsScreen, which acts as its own navigation
 * target. When the destination is shown, its content builds the dependency container, pulls out an
 * AccountFeatureNavigator and passes it to the screen.
 */
package com.ramcosta.composedestinations.generated.login.destinations

import androidx.compose.runtime.Composable

import com.dorrevex.platform.auth.navigation.AccountFeatureNavigator
import com.dorrevex.platform.auth.presentation.earnpoints.EarnPointsScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

public object EarnPointsScreenDestination : BaseRoute(), DirectionDestinationSpec {
    public override val baseRoute: String = "login/earn_points_screen"

    /**
     * With no arguments there are no path placeholders, so the full route equals the base route.
     */
    public override val route: String = baseRoute

    public operator fun invoke(): Direction = this

    @Composable
    public override fun DestinationScope<Unit>.Content(): Unit {
        EarnPointsScreen(
            buildDependencies().`require`<AccountFeatureNavigator>()
        )
    }

    public override fun toString(): String = "EarnPointsScreenDestination"
}
