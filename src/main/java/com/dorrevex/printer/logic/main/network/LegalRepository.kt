/*
 * Suspending source of legal texts as strings; only the China privacy policy declares IOException
 * for Java callers.
 */
package com.dorrevex.printer.logic.main.network

import java.io.IOException

interface LegalRepository {
    suspend fun getPrivacyPolicy(): String
    suspend fun getTermsOfUse(): String
    @Throws(IOException::class) suspend fun getChinaPrivacyPolicy(): String
}
