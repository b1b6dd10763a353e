/*
 * Separate type that lets Koin collect the individual backends apart from the combined
 * AnalyticsSender binding.
 */
package com.dorrevex.platform.analytics.core

interface AnalyticsSenderProvider: AnalyticsSender
