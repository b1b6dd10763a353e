/*
 * Reads a screen's typed navigation arguments from a back stack entry or a saved state handle. The
 * reified extensions pass T's class to the public functions. Those functions look up the
 * destination for that class, let it build the arguments, and cast the result to T.
 */
package com.ramcosta.composedestinations.generated.login

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry

import com.ramcosta.composedestinations.generated.login.destinations.EmailConfirmationScreenDestination
import com.ramcosta.composedestinations.generated.login.destinations.EmailConfirmationScreenDestinationNavArgs
import com.ramcosta.composedestinations.generated.login.destinations.LoginSignUpScreenDestination
import com.ramcosta.composedestinations.generated.login.destinations.LoginSignUpScreenDestinationNavArgs
import com.ramcosta.composedestinations.spec.TypedDestinationSpec

/**
 * Reified T lets a caller write navArgs<Foo>() without passing a Class object.
 */
public inline fun <reified T : Any> SavedStateHandle.navArgs(): T = navArgs(T::class.java, this)

public inline fun <reified T : Any> NavBackStackEntry.navArgs(): T = navArgs(T::class.java, this)

public fun <T : Any> navArgs(argsClass: Class<T>, argsContainer: NavBackStackEntry): T =
        destinationWithArgsType(argsClass).argsFrom(argsContainer) as T

public fun <T : Any> navArgs(argsClass: Class<T>, argsContainer: SavedStateHandle): T =
        destinationWithArgsType(argsClass).argsFrom(argsContainer) as T

/**
 * Matching uses exact class equality, so a subclass or an arguments class from another module
 * reaches the exception branch.
 */
private fun <T : Any> destinationWithArgsType(argsClass: Class<T>): TypedDestinationSpec<*> =
        when (argsClass) {
    LoginSignUpScreenDestinationNavArgs::class.java -> LoginSignUpScreenDestination
    EmailConfirmationScreenDestinationNavArgs::class.java -> EmailConfirmationScreenDestination
    else -> throw IllegalStateException("Class $argsClass is not a destination arguments class known by this module!")
} as TypedDestinationSpec<*>
