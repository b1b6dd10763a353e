/*
 * Suspending source of home screen items, called from a coroutine.
 */
package com.dorrevex.printer.logic.main.network

interface HomeScreenItemsRepository {
    suspend fun getHomeScreenItems(): List<HomeScreenItem>
}
