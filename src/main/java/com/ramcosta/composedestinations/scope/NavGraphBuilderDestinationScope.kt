/*
 * Extensions that let a destination inside a nav graph builder get result navigation objects. They
 * take the destination and back stack entry from the scope and pass them to the result package's
 * builders.
 */
package com.ramcosta.composedestinations.scope

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import com.ramcosta.composedestinations.result.resultBackNavigator
import com.ramcosta.composedestinations.result.resultRecipient
import com.ramcosta.composedestinations.spec.TypedDestinationSpec

@Composable
public fun <R> NavGraphBuilderDestinationScope<*>.resultBackNavigator(
    navController: NavController,
    resultNavType: DestinationsNavType<in R>
): ResultBackNavigator<R> {
    // The caller supplies only the controller and the result type; the scope fills in the
    // destination and entry.
    return resultBackNavigator<R>(
        destination,
        resultNavType,
        navController,
        navBackStackEntry
    )
}

@Composable
public inline fun <reified D: TypedDestinationSpec<*>, R> NavGraphBuilderDestinationScope<*>.resultRecipient(
    resultNavType: DestinationsNavType<in R>
): ResultRecipient<D, R> {
    // D::class is only available because D is reified, and it is passed along with the scope's
    // back stack entry.
    return resultRecipient(
        navBackStackEntry,
        D::class,
        resultNavType
    )
}
