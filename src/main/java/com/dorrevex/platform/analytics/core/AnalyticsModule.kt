/*
 * Koin module binding one shared AnalyticsSender that forwards to every registered
 * AnalyticsSenderProvider; with none registered, each call does nothing.
 */
package com.dorrevex.platform.analytics.core

import org.koin.core.module.Module
import org.koin.dsl.module

object AnalyticsModule {

    fun get(): Module = module {
        single<AnalyticsSender> {
            AnalyticsSenderImpl(providers = getAll())
        }
    }
}
