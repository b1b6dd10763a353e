/*
 * Fetches legal texts as strings. Terms of use and the privacy policy come from the query
 * endpoint, selected by document id. The China policy is downloaded from a fixed URL and read as
 * raw text.
 */
package com.dorrevex.printer.network.repositories

import com.dorrevex.printer.logic.main.network.LegalRepository
import com.dorrevex.printer.network.api.HtmlContentApi

class LegalRepositoryImpl(private val api: HtmlContentApi) : LegalRepository {
    companion object {
        private const val TERMS_OF_USE_QUERY = """*[_id == "hi-print-terms-of-use"][0].htmlContent.code"""
        private const val PRIVACY_POLICY_QUERY = """*[_id == "hi-print-privacy-policy"][0].htmlContent.code"""
        private const val CHINA_PRIVACY_POLICY_URL = "https://legal.example/privacy.html"
    }

    override suspend fun getTermsOfUse(): String = api.htmlContent(TERMS_OF_USE_QUERY).result

    override suspend fun getPrivacyPolicy(): String = api.htmlContent(PRIVACY_POLICY_QUERY).result

    /**
     * string() reads the whole body into memory and closes it.
     */
    override suspend fun getChinaPrivacyPolicy(): String = api.chinaPrivacyPolicy(CHINA_PRIVACY_POLICY_URL).string()
}
