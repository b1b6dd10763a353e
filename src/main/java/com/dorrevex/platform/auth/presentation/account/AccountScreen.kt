/*
 * Renders the account page: a profile header that follows the view model's loading, error or
 * success state, then a fixed list of settings, earn-points, edit, delete and logout rows.
 * AccountScreen gets AccountViewModel from Koin, collects its state with lifecycle awareness and
 * passes it down through AccountScaffold to AccountContent, along with callbacks that call either
 * the navigator or the view model. Clicks travel back up as those callbacks, the view model
 * changes its state, and the recomposed screen reacts. The logout dialog and the how-points-work
 * bottom sheet are drawn from flags inside that state, so opening or closing them is a view model
 * call, not local Compose state.
 */
package com.dorrevex.platform.auth.presentation.account

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.photo.designsystem.components.DefaultPreview
import com.dorrevex.photo.designsystem.components.alert.SpectrumAlertDialog
import com.dorrevex.photo.designsystem.components.appbar.SpectrumTopAppBar
import com.dorrevex.photo.designsystem.components.appbar.SpectrumTopAppBarType
import com.dorrevex.photo.designsystem.components.bottomsheet.BottomSheetContentWithButton
import com.dorrevex.photo.designsystem.components.bottomsheet.SpectrumBottomSheet
import com.dorrevex.photo.designsystem.components.list.SettingsItem
import com.dorrevex.platform.auth.R
import com.dorrevex.platform.auth.navigation.AccountFeatureNavigator
import com.dorrevex.platform.ui.designsystem.components.R as UiR
import org.koin.androidx.compose.koinViewModel

/**
 * Stateful entry point that ties the view model and navigator to the stateless AccountScaffold and
 * draws the overlays that depend on the state.
 */
@Composable
fun AccountScreen(navigator: AccountFeatureNavigator) {
  val model = koinViewModel<AccountViewModel>()
  // Collection pauses while the lifecycle is below STARTED, so state changes in the background are
  // only seen once the screen is visible again.
  val state by model.state.collectAsStateWithLifecycle()

  // Fetches the profile on every resume, not just the first composition, so returning from the
  // account or earn-points pages shows fresh data.
  LifecycleEventEffect(event = Lifecycle.Event.ON_RESUME) { model.onFetchUserProfile() }

  // Keyed on state, so the effect restarts on each new state value; only the NavigateBack state
  // closes the screen, and every other state is ignored.
  LaunchedEffect(state) {
    if (state is AccountViewModel.AccountState.NavigateBack) {
      navigator.close()
    }
  }

  // Logout and how-points-work clicks only flip view model flags, while the remaining clicks go
  // straight to the navigator.
  AccountScaffold(
    state = state,
    onEditAccountClick = navigator::navigateToAccountWebsite,
    onDeleteAccountCLick = navigator::navigateToDeleteAccountWebsite,
    onLogoutClick = { model.onShowLogoutDialog(true) },
    onNavigateBack = navigator::close,
    onRetryUserProfileFetch = model::onFetchUserProfile,
    onNavigateToSettings = navigator::navigateToSettings,
    onNavigateToEarnPoints = navigator::navigateToEarnPoints,
    onHowPointsWorkClick = { model.onShowHowPointsWorkBottomSheet(true) },
  )

  // showLogoutDialog is read from the base state, so the dialog can appear in any state;
  // confirming calls onLogout, and dismissing clears the flag so it does not return on the next
  // recomposition.
  if (state.showLogoutDialog) {
    SpectrumAlertDialog(
      modifier = Modifier.testTag(AccountDefaults.logoutDialogTestTag),
      title = stringResource(R.string.Settings_LogoutAlert_title),
      subtitle = stringResource(R.string.Settings_LogoutAlert_description),
      confirmButtonText = stringResource(R.string.Settings_LogoutAlert_LogoutButton_title),
      dismissButtonText = stringResource(android.R.string.cancel),
      onConfirmationClick = model::onLogout,
      onDismiss = { model.onShowLogoutDialog(false) },
    )
  }

  // The flag exists only on Success, so in Loading, Error or any other state the sheet stays
  // hidden, for example if a refetch on resume moves the state out of Success.
  val showHowPointsWorkBottomSheet =
    (state as? AccountViewModel.AccountState.Success)?.showHowPointsWorkBottomSheet ?: false
  if (showHowPointsWorkBottomSheet) {
    SpectrumBottomSheet(
      modifier = Modifier.testTag(AccountDefaults.howPointsWorkBottomSheetTestTag),
      onDismiss = { model.onShowHowPointsWorkBottomSheet(false) },
    ) {
      // The close button clears the same flag as a swipe or outside dismissal, so both paths leave
      // the state the same.
      BottomSheetContentWithButton(
        title =
          stringResource(
            R.string.CommunitySubmissions_SuccessScreen_PointsDialog_title
          ),
        body =
          stringResource(
            R.string.CommunitySubmissions_SuccessScreen_PointsDialog_subtitle
          ),
        buttonText =
          stringResource(
            R.string.CommunitySubmissions_SuccessScreen_PointsDialog_CloseButton_title
          ),
        onButtonClick = {
          model.onShowHowPointsWorkBottomSheet(false)
        },
      )
    }
  }
}

/**
 * Stateless layout shared by AccountScreen and the preview; it gets everything through parameters,
 * which lets the preview render any state without a view model.
 */
@Composable
private fun AccountScaffold(
  state: AccountViewModel.AccountState,
  onEditAccountClick: () -> Unit,
  onDeleteAccountCLick: () -> Unit,
  onLogoutClick: () -> Unit,
  onRetryUserProfileFetch: () -> Unit,
  onNavigateBack: () -> Unit,
  onNavigateToSettings: () -> Unit,
  onNavigateToEarnPoints: () -> Unit,
  onHowPointsWorkClick: () -> Unit,
) {
  // A standard top app bar with a pinned scroll behavior; the back click runs onNavigateBack, and
  // innerPadding keeps the content below the bar.
  Scaffold(
    topBar = {
      SpectrumTopAppBar(
        type = SpectrumTopAppBarType.STANDARD,
        title =
          stringResource(R.string.Settings_Account_Section_title),
        onBackClick = onNavigateBack,
        scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(),
      )
    }
  ) { innerPadding ->
    Box(
      modifier = Modifier.padding(innerPadding)
    ) {
      AccountContent(
        state = state,
        onSettingsClick = onNavigateToSettings,
        onEarnPointsClick = onNavigateToEarnPoints,
        onEditAccountClick = onEditAccountClick,
        onDeleteAccountCLick = onDeleteAccountCLick,
        onLogoutClick = onLogoutClick,
        onRetryUserProfileFetch = onRetryUserProfileFetch,
        onHowPointsWorkClick = onHowPointsWorkClick,
      )
    }
  }
}

/**
 * Scrollable column with the profile header first and the five action rows below it in a fixed
 * order.
 */
@Composable
private fun AccountContent(
  state: AccountViewModel.AccountState,
  onSettingsClick: () -> Unit,
  onEarnPointsClick: () -> Unit,
  onEditAccountClick: () -> Unit,
  onDeleteAccountCLick: () -> Unit,
  onLogoutClick: () -> Unit,
  onRetryUserProfileFetch: () -> Unit,
  onHowPointsWorkClick: () -> Unit,
) {
  // Bottom padding keeps the last row clear of the screen edge when scrolled to the end.
  Column(
    modifier =
      Modifier.verticalScroll(rememberScrollState())
        .fillMaxWidth()
        .padding(bottom = SpectrumTheme.dimensions.space4xl)
  ) {
    // The safe cast gives null for any state other than Success, so UserProfile gets a nullable
    // success state plus two flags; none of them is set for states like NavigateBack.
    val userProfileState = state as? AccountViewModel.AccountState.Success
    val isLoading = state is AccountViewModel.AccountState.Loading
    val isError = state is AccountViewModel.AccountState.Error
    // Retry and how-points-work clicks are only passed here, and UserProfile decides when to show
    // them based on the flags.
    UserProfile(
      successState = userProfileState,
      isLoading = isLoading,
      isError = isError,
      onRetryUserProfileFetch = onRetryUserProfileFetch,
      onHowPointsWorkClick = onHowPointsWorkClick,
    )
    Spacer(modifier = Modifier.height(SpectrumTheme.dimensions.space3xl))
    // Rows with a chevron open pages in the app, while the edit and delete rows use a link icon
    // because their callbacks come from the website navigator methods.
    SettingsItem(
      modifier = Modifier.testTag(AccountDefaults.settingsButtonTestTag),
      leadingIcon = painterResource(id = UiR.drawable.spectrum_ic_settings),
      title = stringResource(id = R.string.HomeScreen_Settings),
      trailingIcon = painterResource(id = UiR.drawable.spectrum_ic_chevron),
      showDivider = true,
      onClick = onSettingsClick,
    )
    SettingsItem(
      modifier = Modifier.testTag(AccountDefaults.earnPointsButtonTestTag),
      leadingIcon = painterResource(id = UiR.drawable.spectrum_ic_reward),
      title = stringResource(R.string.Settings_Account_Section_Button_EarnPoints),
      trailingIcon = painterResource(id = UiR.drawable.spectrum_ic_chevron),
      showDivider = true,
      onClick = onEarnPointsClick,
    )
    SettingsItem(
      modifier = Modifier.testTag(AccountDefaults.editAccountButtonTestTag),
      leadingIcon = painterResource(id = UiR.drawable.spectrum_ic_edit),
      title = stringResource(R.string.Settings_Account_Section_Button_Edit),
      trailingIcon = painterResource(id = UiR.drawable.spectrum_ic_link),
      showDivider = true,
      onClick = onEditAccountClick,
    )
    SettingsItem(
      modifier = Modifier.testTag(AccountDefaults.deleteAccountButtonTestTag),
      leadingIcon = painterResource(id = UiR.drawable.spectrum_ic_trash),
      title = stringResource(R.string.Settings_Account_Section_Button_Delete),
      trailingIcon = painterResource(id = UiR.drawable.spectrum_ic_link),
      showDivider = true,
      onClick = onDeleteAccountCLick,
    )
    // Logout is the last row, so its divider is off while the rows above keep theirs.
    SettingsItem(
      modifier = Modifier.testTag(AccountDefaults.logoutButtonTestTag),
      leadingIcon = painterResource(id = UiR.drawable.spectrum_ic_logout),
      title = stringResource(id = R.string.Settings_Account_Section_Button_logout),
      trailingIcon = painterResource(id = UiR.drawable.spectrum_ic_chevron),
      showDivider = false,
      onClick = onLogoutClick,
    )
  }
}

/**
 * Renders the scaffold once for each state from AccountPreviewParameterProvider, with no-op
 * callbacks and without the dialog or bottom sheet, which only AccountScreen draws.
 */
@DefaultPreview
@Composable
private fun Preview(
  @PreviewParameter(AccountPreviewParameterProvider::class)
  state: AccountViewModel.AccountState
) {
  SpectrumTheme {
    AccountScaffold(
      state = state,
      onEditAccountClick = {},
      onDeleteAccountCLick = {},
      onLogoutClick = {},
      onRetryUserProfileFetch = {},
      onNavigateBack = {},
      onNavigateToSettings = {},
      onNavigateToEarnPoints = {},
      onHowPointsWorkClick = {},
    )
  }
}
