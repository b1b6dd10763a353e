/*
 * Declares the login and sign-up navigation graph at "login/login_sign_up", holding the
 * login/sign-up screen and the email confirmation screen. The graph is typed by the start screen's
 * argument class. Parsing from a Bundle or SavedStateHandle and the list of declared arguments all
 * pass straight through to that screen, so changing its arguments changes what navigating to this
 * graph requires.
 */
package com.ramcosta.composedestinations.generated.login.navgraphs

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import com.dorrevex.platform.navigation.DefaultScreenTransitions
import com.ramcosta.composedestinations.animations.NavHostAnimatedDestinationStyle
import com.ramcosta.composedestinations.generated.login.destinations.EmailConfirmationScreenDestination
import com.ramcosta.composedestinations.generated.login.destinations.LoginSignUpScreenDestination
import com.ramcosta.composedestinations.generated.login.destinations.LoginSignUpScreenDestinationNavArgs
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.TypedDestinationSpec
import com.ramcosta.composedestinations.spec.TypedNavHostGraphSpec
import com.ramcosta.composedestinations.spec.TypedRoute
import com.ramcosta.composedestinations.spec.defaultStartDirection

public object LoginSignUpGraph : BaseRoute(), TypedNavHostGraphSpec<LoginSignUpScreenDestinationNavArgs> {
  override val route: String = "login/login_sign_up"

  /**
   * Typed as the concrete destination rather than TypedRoute so argsFrom below returns
   * LoginSignUpScreenDestinationNavArgs without a cast.
   */
  override val startRoute: LoginSignUpScreenDestination =
      LoginSignUpScreenDestination

  /**
   * Depends on startRoute already being initialised, which holds only while it is declared above.
   */
  override val defaultStartDirection: Direction = this.defaultStartDirection()

  override val destinations: List<TypedDestinationSpec<*>>
    get() = listOf(
      EmailConfirmationScreenDestination,
      LoginSignUpScreenDestination,
    )

  override val defaultTransitions: NavHostAnimatedDestinationStyle = DefaultScreenTransitions

  // The graph's arguments are those of its start route.
  override fun argsFrom(bundle: Bundle?): LoginSignUpScreenDestinationNavArgs =
      startRoute.argsFrom(bundle)

  /**
   * Must parse the same argument type as the Bundle overload so both sources yield equal args.
   */
  override fun argsFrom(savedStateHandle: SavedStateHandle): LoginSignUpScreenDestinationNavArgs =
      startRoute.argsFrom(savedStateHandle)

  /**
   * Re-read from the start route on each access, so the graph never keeps its own copy.
   */
  override val arguments: List<NamedNavArgument>
    get() = startRoute.arguments

  override fun toString(): String = "LoginSignUpGraph"
}
