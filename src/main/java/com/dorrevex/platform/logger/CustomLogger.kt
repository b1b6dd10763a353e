package com.dorrevex.platform.logger

/**
 * A host-supplied log destination handed to [Logger.init].
 */
interface CustomLogger
