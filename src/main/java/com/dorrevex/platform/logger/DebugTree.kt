/*
 * Replaces every Timber debug log tag with polaroid_ plus a freshly computed class tag, dropping
 * the caller's tag.
 */
package com.dorrevex.platform.logger

import timber.log.Timber

class DebugTree(private val createClassTag: () -> String) : Timber.DebugTree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        super.log(priority, "polaroid_${createClassTag()}", message, t)
    }
}
