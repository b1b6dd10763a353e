/*
 * Holds fixed test-tag strings for the account screen's buttons, logout dialog and points bottom
 * sheet, so UI code and tests can refer to the same value for each element.
 */
package com.dorrevex.platform.auth.presentation.account

public object AccountDefaults {
    public val settingsButtonTestTag: String = "SettingsButtonTestTag"
    public val earnPointsButtonTestTag: String = "EarnPointsButtonTestTag"
    public val editAccountButtonTestTag: String = "EditAccountButtonTestTag"
    public val deleteAccountButtonTestTag: String = "DeleteAccountButtonTestTag"
    public val logoutButtonTestTag: String = "LogoutButtonTestTag"
    public val logoutDialogTestTag: String = "LogoutDialogTestTag"
    public val howPointsWorkBottomSheetTestTag: String = "HowPointsWorkBottomSheetTestTag"
}
