/*
 * Defines the navigation destination for the login/sign-up screen, which has one optional enum
 * argument, loginSignUpType, passed as a query parameter. Calling invoke turns a LoginSignUpType
 * into a Direction route. When that route is opened, argsFrom reads the value back from a Bundle
 * or a SavedStateHandle, and Content shows LoginSignUpScreen with it. The declared argument, the
 * route pattern and all reads and writes use the key "loginSignUpType" and
 * loginSignUpTypeEnumNavType, so they must change together.
 */
package com.ramcosta.composedestinations.generated.login.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.dorrevex.platform.auth.navigation.LoginSignUpFeatureNavigator
import com.dorrevex.platform.auth.presentation.LoginSignUpType
import com.dorrevex.platform.auth.presentation.loginsignup.LoginSignUpScreen
import com.ramcosta.composedestinations.generated.login.navtype.loginSignUpTypeEnumNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.TypedDestinationSpec

object LoginSignUpScreenDestination : BaseRoute(), TypedDestinationSpec<LoginSignUpScreenDestinationNavArgs> {

    override val baseRoute: String = "login/login_sign_up_screen"

    /**
     * The {loginSignUpType} placeholder is filled by invoke. Because it is a query parameter, a
     * route can leave it out, and the declared default is then used.
     */
    override val route: String = baseRoute + "?loginSignUpType={loginSignUpType}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("loginSignUpType") {
                type = loginSignUpTypeEnumNavType as NavType<*>
                // Navigating to baseRoute with no query still yields LoginSignUpType.DEFAULT.
                defaultValue = LoginSignUpType.DEFAULT
            }
        )

    @Composable
    override fun DestinationScope<LoginSignUpScreenDestinationNavArgs>.Content() {
        // require expects this container to hold a LoginSignUpFeatureNavigator.
        val dependencyContainer = buildDependencies()
		val (loginSignUpType) = navArgs
        LoginSignUpScreen(
        		        		loginSignUpType = loginSignUpType,
        		        navigator = dependencyContainer.require<LoginSignUpFeatureNavigator>()
    
        )
    }

    override fun argsFrom(bundle: Bundle?): LoginSignUpScreenDestinationNavArgs {
        return LoginSignUpScreenDestinationNavArgs(
        		        		loginSignUpType = loginSignUpTypeEnumNavType.safeGet(bundle, "loginSignUpType") ?: throw RuntimeException("'loginSignUpType' argument is not mandatory and not nullable but was not present!")
    
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): LoginSignUpScreenDestinationNavArgs {
        return LoginSignUpScreenDestinationNavArgs(
        		        		loginSignUpType = loginSignUpTypeEnumNavType.get(savedStateHandle, "loginSignUpType") ?: throw RuntimeException("'loginSignUpType' argument is not mandatory and not nullable but was not present!")
    
        )
    }

    operator fun invoke(
    		        loginSignUpType: LoginSignUpType = LoginSignUpType.DEFAULT
    ): Direction = Direction(
        route = baseRoute + "?loginSignUpType=${loginSignUpTypeEnumNavType.serializeValue(loginSignUpType)}"
    )

    /**
     * Delegates to the parameter form so both overloads build identical routes.
     */
    override operator fun invoke(navArgs: LoginSignUpScreenDestinationNavArgs): Direction = invoke(navArgs.loginSignUpType)

    override fun toString(): String {
        return "LoginSignUpScreenDestination"
    }
}
