package com.dorrevex.platform.auth.presentation.account

/**
 * Test tags for account screen elements. Each value equals its own name, so UI tests can match by
 * either.
 */
public object AccountDefaults {
    public val SettingsButtonTestTag: String = "SettingsButtonTestTag"
    public val EarnPointsButtonTestTag: String = "EarnPointsButtonTestTag"
    public val EditAccountButtonTestTag: String = "EditAccountButtonTestTag"
    public val DeleteAccountButtonTestTag: String = "DeleteAccountButtonTestTag"
    public val LogoutButtonTestTag: String = "LogoutButtonTestTag"
    public val LogoutDialogTestTag: String = "LogoutDialogTestTag"
    public val HowPointsWorkBottomSheetTestTag: String = "HowPointsWorkBottomSheetTestTag"
}
