/*
 * Loads the profile and campaigns from the website API for the locale repository's current locale.
 * Profile loads report only through one state flow, moving from Loading to Success or Error, and a
 * reset returns it to Unavailable.
 */
package com.dorrevex.platform.auth.domain

import com.dorrevex.platform.auth.data.AuthEnvironment
import com.dorrevex.platform.auth.data.UserProfileStatus
import com.dorrevex.platform.auth.data.api.Campaign
import com.dorrevex.platform.auth.data.api.WebsiteApi
import com.dorrevex.platform.logger.Logger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * User repository.
 */
internal class UserRepositoryImpl(
    private val websiteApi: WebsiteApi,
    private val localeRepository: LocaleRepository,
    private val logger: Logger,
    private val authEnvironment: AuthEnvironment,
) : UserRepository {
    /**
     * Starts Unavailable; only this class writes it, and others read the view below.
     */
    private val _userProfileStatus  = MutableStateFlow<UserProfileStatus>(UserProfileStatus.Unavailable)
    override val userProfileStatus: StateFlow<UserProfileStatus> = _userProfileStatus.asStateFlow()

    override suspend fun fetchUserProfile() {
        try {
            _userProfileStatus.update { UserProfileStatus.Loading }
            // A null locale throws here, so the catch reports Error without calling the API.
            val locale = localeRepository.getLocale() ?: error("User locale is null")
            val profile =  websiteApi.user(locale, authEnvironment.appType.id)
            _userProfileStatus.update { UserProfileStatus.Success(profile) }
        } catch(e: Exception) {
            logger.e(e)
            _userProfileStatus.update { UserProfileStatus.Error }
        }
    }

    override fun resetUserProfileStatus() {
        _userProfileStatus.update { UserProfileStatus.Unavailable }
    }

    override suspend fun fetchCampaigns(): List<Campaign> {
        // Unlike the profile fetch, failures here, including a null locale, reach the caller.
        return localeRepository.getLocale()?.let { userLocale ->
            websiteApi.campaigns(locale = userLocale).campaigns
        } ?: error("User locale is null")
    }
}
