/*
 * Declares a navigation graph with no arguments for the account area, reachable at the route
 * "login/account". It groups the account screen and the earn-points screen, opens on the account
 * screen, and applies the shared default transitions to both.
 */
package com.ramcosta.composedestinations.generated.login.navgraphs

import com.dorrevex.platform.navigation.DefaultScreenTransitions
import com.ramcosta.composedestinations.animations.NavHostAnimatedDestinationStyle
import com.ramcosta.composedestinations.generated.login.destinations.AccountScreenDestination
import com.ramcosta.composedestinations.generated.login.destinations.EarnPointsScreenDestination
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DirectionNavHostGraphSpec
import com.ramcosta.composedestinations.spec.TypedDestinationSpec
import com.ramcosta.composedestinations.spec.TypedRoute
import com.ramcosta.composedestinations.spec.defaultStartDirection

public object AccountGraph : BaseRoute(), DirectionNavHostGraphSpec {
  override val route: String = "login/account"

  override val startRoute: TypedRoute<Unit> = AccountScreenDestination

  /**
   * Kotlin runs property initializers in declaration order, so startRoute must stay declared above
   * this line or the direction is computed from null.
   */
  override val defaultStartDirection: Direction = this.defaultStartDirection()

  /**
   * A getter, so each read builds a fresh list; a screen missing here is not registered in this
   * graph.
   */
  override val destinations: List<TypedDestinationSpec<*>>
    get() = listOf(
      AccountScreenDestination,
      EarnPointsScreenDestination,
    )

  override val defaultTransitions: NavHostAnimatedDestinationStyle = DefaultScreenTransitions

  override fun toString(): String = "AccountGraph"
}
