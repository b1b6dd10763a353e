package com.dorrevex.platform.navigation

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavDestination.Companion.hierarchy
import com.dorrevex.platform.ui.navigation.R
import com.ramcosta.composedestinations.spec.TypedNavGraphSpec

/**
 * The hierarchy starts at the destination itself, so a graph returns itself; throws
 * NoSuchElementException if the chain holds no graph.
 */
val NavDestination.hostNavGraph: NavGraph
    get() = hierarchy.first { it is NavGraph } as NavGraph


// Walks the destination hierarchy from the nearest node and returns the first nested graph whose route matches.
fun NavBackStackEntry.navGraph(
    navGraphRoot: List<TypedNavGraphSpec<*, *>>,
): TypedNavGraphSpec<*, *> {
    // The roots and their nested graphs are matched; with no match it falls back to the first root,
    // and an empty list throws.
    return destination.hierarchy
        .flatMap { destination ->
            navGraphRoot
                .flatMap { listOf(it) + it.nestedNavGraphs }
                .filter { it.route == destination.route }
        }
        .firstOrNull() ?: navGraphRoot.first()
}


fun Context.startActivityWithTransition(intent: Intent, enterAnim: Int = R.anim.enter_anim, exitAnim: Int = R.anim.exit_anim) {
    startActivity(intent, ActivityOptions.makeCustomAnimation(this, enterAnim, exitAnim).toBundle())
}

fun Activity.setCloseTransition(enterAnim: Int = R.anim.pop_enter_anim, exitAnim: Int = R.anim.pop_exit_anim){
    // overrideActivityTransition exists only from API 34; older versions use
    // overridePendingTransition.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
        overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, enterAnim, exitAnim)
    }else{
        overridePendingTransition(enterAnim, exitAnim)
    }
}
