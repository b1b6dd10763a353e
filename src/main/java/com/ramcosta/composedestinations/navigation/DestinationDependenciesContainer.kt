package com.ramcosta.composedestinations.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.ramcosta.composedestinations.spec.TypedDestinationSpec
import com.ramcosta.composedestinations.spec.TypedNavGraphSpec
import com.ramcosta.composedestinations.utils.findDestination

/**
 * Adds a dependency of any type [D] to graph of type [T].
 */
public inline fun <reified D: Any, T> DependenciesContainerBuilder<T>.dependency(
    dependency: D
) {
    (this as DestinationDependenciesContainerImpl<T>).dependency(dependency, D::class)
}

/**
 * True when current [navGraph] is either the current destination
 * or one of its ancestor navigation graphs.
 */
@Composable
public fun <T> DependenciesContainerBuilder<T>.navGraph(
    navGraph: TypedNavGraphSpec<*, *>,
    dependencyProvider: DependenciesContainerBuilder<T>.() -> Unit
) {
    // Membership is cached and recomputed only when the back stack entry or the graph changes, not
    // on every recomposition.
    val isChildOfNavGraph = remember(navBackStackEntry, navGraph) {
        // Throws IllegalArgumentException if the current destination has no route.
        val route = requireNotNull(navBackStackEntry.destination.route)

        navGraph.findDestination(route) != null
    }

    // Dependencies are added for every destination nested anywhere under navGraph, not just its
    // start destination.
    if (isChildOfNavGraph) {
        dependencyProvider(this)
    }
}

/**
 * True when current [destination] is active destination.
 */
@Composable
public fun <T> DependenciesContainerBuilder<T>.destination(
    destination: TypedDestinationSpec<*>,
    dependencyProvider: DependenciesContainerBuilder<T>.() -> Unit
) {
    // Exact route equality, so destinations nested inside this one do not receive these
    // dependencies.
    if (this.destination.route == destination.route) {
        dependencyProvider(this)
    }
}

/**
 * Acquires a dependency of any type [D].
 */
public inline fun <reified D: Any> DestinationDependenciesContainer.require(
    isMarkedNavHostParam: Boolean = false
): D {
    // The value is looked up by D::class and cast back to D.
    @Suppress("UNCHECKED_CAST")
    return (this as DestinationDependenciesContainerImpl)
        .require(D::class, isMarkedNavHostParam) as D
}
