/*
 * Marker interface with no members; any type may implement it.
 */
package com.dorrevex.printer.logic.main.analytics

interface AnalyticsEvent
