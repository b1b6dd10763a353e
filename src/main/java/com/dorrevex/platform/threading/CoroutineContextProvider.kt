package com.dorrevex.platform.threading

import kotlin.coroutines.CoroutineContext

/**
 * Supplies the coroutine contexts work runs on, so they can be swapped (e.g. in tests).
 */
public interface CoroutineContextProvider {
    public val io: CoroutineContext
}
