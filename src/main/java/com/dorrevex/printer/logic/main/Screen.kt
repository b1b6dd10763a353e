/*
 * Models navigation destinations as a sealed class, so exhaustive when expressions over Screen
 * must list every case. Data objects are singletons, while data classes compare by their
 * arguments. Only Preview passes true for requiresRecreate. The name property uses the runtime
 * class's simple name, so both Templates("a") and Templates(null) give "Templates".
 */
package com.dorrevex.printer.logic.main

import com.dorrevex.printer.debugtools.DebugToolsType
import com.dorrevex.printer.logic.main.onboarding.legal.OnboardingLegalType
import com.dorrevex.printer.logic.main.settings.legal.htmlcontent.LegalHtmlContentType

sealed class Screen(val requiresRecreate: Boolean = false) {
    data object Splash : Screen()
    data object Permissions : Screen()
    data object Photos : Screen()
    data object Preview : Screen(true)
    data object MyPrints : Screen()
    data object Albums : Screen()
    data object AlbumDetails : Screen()
    data object Menu : Screen()
    data object LegalTexts : Screen()
    data object PrintAnimation : Screen()

    data object Home : Screen()
    data object Permission : Screen()
    data object PrintHistory : Screen()
    data class Templates(val selectedCategoryId: String?) : Screen()
    data class Settings(val origin: SettingsOrigin) : Screen()
    data object Legal : Screen()
    data object Imprint : Screen()
    /**
     * Keeps both the origin and the content type, so two screens are equal only when both values
     * match.
     */
    data class LegalHtmlContent(val origin: LegalHtmlContentOrigin, val legalHtmlContentType: LegalHtmlContentType) : Screen()
    data class OnboardingLegal(val type: OnboardingLegalType) : Screen()
    data object OnboardingMembership : Screen()
    data class DebugTools(val type: DebugToolsType) : Screen()
    data object AuthContainer : Screen()
    data object AccountContainer : Screen()

    /**
     * Settings has only one possible origin value.
     */
    enum class SettingsOrigin { AccountContainer }

    enum class LegalHtmlContentOrigin { Onboarding, Settings, AuthContainer }

    /**
     * The value's name as the enum gave it, e.g. for fragment back-stack entries.
     */
    val name: String get() = javaClass.simpleName
}
