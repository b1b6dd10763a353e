package com.dorrevex.printer.network.adapters

/**
 * Marker interface for custom adapters that should be used by Moshi in [SanityApiProviderImpl]
 */

interface CustomJsonConverter
