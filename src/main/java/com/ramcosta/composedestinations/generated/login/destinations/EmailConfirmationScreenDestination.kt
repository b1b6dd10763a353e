/*
 * Defines the destination that carries one mandatory email string in its route path. Callers build
 * a Direction either from an email or from the arguments class. The content reads the parsed
 * arguments back and passes the email, together with a LoginSignUpFeatureNavigator from the
 * dependency container, to EmailConfirmationScreen. Both argsFrom overloads rebuild the arguments
 * object and fail when email is absent.
 */
package com.ramcosta.composedestinations.generated.login.destinations

import android.os.Bundle

import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument

import com.dorrevex.platform.auth.navigation.LoginSignUpFeatureNavigator
import com.dorrevex.platform.auth.presentation.emailconfirmation.EmailConfirmationScreen
import com.ramcosta.composedestinations.navargs.primitives.stringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.BaseRoute
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.TypedDestinationSpec

public object EmailConfirmationScreenDestination : BaseRoute(),
    TypedDestinationSpec<EmailConfirmationScreenDestinationNavArgs> {
    public override val baseRoute: String = "login/email_confirmation_screen"

    /**
     * The {email} placeholder name must match the name declared in arguments and the key read in
     * both argsFrom overloads.
     */
    public override val route: String = "$baseRoute/{email}"

    public override operator fun invoke(navArgs: EmailConfirmationScreenDestinationNavArgs): Direction =
        invoke(email = navArgs.email)

    /**
     * The email goes through stringNavType's serializer before it is appended, so invoke(email =
     * x) yields the base route, a slash, then x's serialized form.
     */
    public operator fun invoke(email: String): Direction = Direction(
        route = "$baseRoute/${stringNavType.serializeValue("email", email)}"
    )

    public override val arguments: List<NamedNavArgument>
        get() = listOf(
        navArgument("email") {
            this.type = stringNavType
        }
    )

    @Composable
    public override fun DestinationScope<EmailConfirmationScreenDestinationNavArgs>.Content():
            Unit {
        val container = buildDependencies()
        val navArgs = this.navArgs
        EmailConfirmationScreen(
            navArgs.email,
            container.`require`<LoginSignUpFeatureNavigator>()
        )
    }

    /**
     * The Bundle may be null; a null or missing email becomes a RuntimeException instead of a null
     * field.
     */
    public override fun argsFrom(bundle: Bundle?): EmailConfirmationScreenDestinationNavArgs =
            EmailConfirmationScreenDestinationNavArgs(
        email = stringNavType.safeGet(bundle, "email") ?:
                throw RuntimeException("'email' argument is mandatory, but was not present!")
    )

    public override fun argsFrom(savedStateHandle: SavedStateHandle): EmailConfirmationScreenDestinationNavArgs =
            EmailConfirmationScreenDestinationNavArgs(
        email = stringNavType.get(savedStateHandle, "email") ?:
                throw RuntimeException("'email' argument is mandatory, but was not present!")
    )

    public override fun toString(): String = "EmailConfirmationScreenDestination"
}
