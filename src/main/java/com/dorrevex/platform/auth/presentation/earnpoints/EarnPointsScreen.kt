/*
 * Renders the earn-points screen in Compose from a view model's state. EarnPointsScreen gets the
 * view model from Koin, collects its state and passes it, with navigation and retry callbacks, to
 * a scaffold that has a back-enabled top bar. The content branches on the state. Loading and
 * Success share one lazy list of open and completed campaign sections. Error shows an error view
 * with retry. Every campaign and section text goes through TextOrPlaceholder, so the loading list
 * keeps the same layout as the loaded one.
 */
package com.dorrevex.platform.auth.presentation.earnpoints

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.photo.designsystem.components.DefaultPreview
import com.dorrevex.photo.designsystem.components.appbar.SpectrumTopAppBar
import com.dorrevex.photo.designsystem.components.appbar.SpectrumTopAppBarType
import com.dorrevex.photo.designsystem.components.content.applyLink
import com.dorrevex.photo.designsystem.components.error.ErrorState
import com.dorrevex.photo.designsystem.components.text.Placeholder
import com.dorrevex.platform.auth.R
import com.dorrevex.platform.auth.navigation.AccountFeatureNavigator
import com.dorrevex.platform.auth.presentation.earnpoints.EarnPointsViewModel.EarnPointsState
import com.dorrevex.platform.auth.presentation.earnpoints.EarnPointsViewModel.EarnPointsState.Error
import com.dorrevex.platform.auth.presentation.earnpoints.EarnPointsViewModel.EarnPointsState.Loading
import com.dorrevex.platform.auth.presentation.earnpoints.EarnPointsViewModel.EarnPointsState.Success
import com.dorrevex.platform.ui.designsystem.components.R as DesignSystemR
import org.koin.compose.viewmodel.koinViewModel

/**
 * Main composable for the Earn Points screen.
 *
 * This is a stateful composable that manages the ViewModel and collects state.
 *
 * @param navigator The [AccountFeatureNavigator] for navigation handling.
 */
@Composable
fun EarnPointsScreen(navigator: AccountFeatureNavigator) {
    val viewModel = koinViewModel<EarnPointsViewModel>()
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // flow is not collected when the screen is in the background; the delegate makes recomposition
    // follow each new state.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // The callbacks are passed as function references, so the scaffold holds no navigator or view
    // model, and the preview can call it directly.
    EarnPointsScaffold(
        modifier = Modifier.testTag(EarnPointsDefaults.earnPointsScreenTestTag),
        state = state,
        onLinkClick = navigator::navigateToAccountWebsite,
        onRetryClick = viewModel::onFetchCampaigns,
        onNavigateBack = navigator::popBack,
    )
}

/**
 * The opt-in is needed because TopAppBarDefaults.pinnedScrollBehavior is experimental Material3
 * API; the scaffold is stateless and takes everything it shows through its parameters.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun EarnPointsScaffold(
    modifier: Modifier = Modifier,
    state: EarnPointsState,
    onLinkClick: () -> Unit,
    onRetryClick: () -> Unit,
    onNavigateBack: () -> Unit,
) {
    Scaffold(
        modifier = modifier,
        topBar = {
            SpectrumTopAppBar(
                type = SpectrumTopAppBarType.STANDARD,
                title = stringResource(R.string.Settings_Account_Section_Button_EarnPoints),
                onBackClick = onNavigateBack,
                scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(),
            )
        },
    ) { innerPadding ->
        Box(
            modifier = Modifier.padding(innerPadding),
        ) {
            // Wrapping the content in a Box padded with innerPadding keeps the list and the error
            // view from drawing beneath the top app bar.
            EarnPointsContent(
                state = state,
                onLinkClick = onLinkClick,
                onRetryClick = onRetryClick,
            )
        }
    }
}

@Composable
private fun EarnPointsContent(
    state: EarnPointsState,
    onLinkClick: () -> Unit,
    onRetryClick: () -> Unit,
) {
    // Loading and Error are matched as objects and Success by type, so this branch covers the
    // three states the screen handles.
    when (state) {
        Loading, is Success -> {
            // The loading flag is computed once here and threaded to every title and item. While
            // loading, four placeholder campaigns built from indices 1 to 4 stand in for real
            // data. ListContent keys items by id, and LazyColumn rejects duplicate keys, so these
            // four must produce distinct ids. The else branch keeps the inner when exhaustive; it
            // is not reached here.
            val isLoading = state is Loading
            // While loading, placeholder campaigns are shown
            val openCampaigns = when (state) {
                is Success -> state.openCampaigns
                is Loading -> listOf(
                    EarnPointsDefaults.testOpenSingleCompletionCampaign(1),
                    EarnPointsDefaults.testOpenSingleCompletionCampaign(2),
                    EarnPointsDefaults.testOpenSingleCompletionCampaign(3),
                    EarnPointsDefaults.testOpenSingleCompletionCampaign(4),
                )

                else -> emptyList()
            }
            // Completed campaigns are empty while loading, so the placeholder list shows only the
            // open section.
            val completedCampaigns = when (state) {
                is Success -> state.completedCampaigns
                else -> emptyList()
            }
            // The same ListContent serves both states, so switching from Loading to Success
            // changes only the data and the isLoading flag, not the layout.
            ListContent(
                onLinkClick = onLinkClick,
                openCampaigns = openCampaigns,
                completedCampaigns = completedCampaigns,
                isLoading = isLoading,
            )
        }

        Error -> {
            // On error, the list is replaced by a full-size error view, and retry calls back into
            // the view model's fetch.
            ErrorState(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = SpectrumTheme.dimensions.spaceLg),
                onRetry = onRetryClick
            )
        }
    }
}

@Composable
private fun ListContent(
    onLinkClick: () -> Unit,
    openCampaigns: List<CampaignUiModel>,
    completedCampaigns: List<CampaignUiModel>,
    isLoading: Boolean,
) {
    // The bottom content padding uses the larger space3xl so the last item does not sit flush
    // against the bottom edge.
    LazyColumn(
        contentPadding = PaddingValues(
            start = SpectrumTheme.dimensions.spaceLg,
            end = SpectrumTheme.dimensions.spaceLg,
            top = SpectrumTheme.dimensions.spaceLg,
            bottom = SpectrumTheme.dimensions.space3xl,
        ),
    ) {
        item {
            // The subheader is always real text, even while loading, because it takes no isLoading
            // flag.
            Subheader(onLinkClick = onLinkClick)
        }
        // Each section's title, items and trailing divider are emitted only when its list is
        // non-empty; if both lists are empty, only the subheader shows.
        if (openCampaigns.isNotEmpty()) {
            item {
                Title(
                    text = stringResource(R.string.EarnPoints_OpenSection_title),
                    isLoading = isLoading,
                )
            }
            // Keys come from item.id, and both sections share one LazyColumn, so an id present in
            // both the open and completed lists would collide as well as one repeated within a
            // list.
            itemsIndexed(
                items = openCampaigns,
                key = { _, item -> item.id },
            ) { index, campaign ->
                CampaignListItem(campaign = campaign, isLoading = isLoading)
                // The spacer sits inside each item, not as its own item, so the last one gets
                // none; with four campaigns, indices 0 to 2 get a spacer and index 3 does not.
                if (index != openCampaigns.lastIndex) {
                    Spacer(modifier = Modifier.height(SpectrumTheme.dimensions.spaceMd))
                }
            }
            item {
                // The divider follows the open section even when no completed section comes after
                // it.
                Divider()
            }
        }
        if (completedCampaigns.isNotEmpty()) {
            item {
                Title(
                    text = stringResource(R.string.EarnPoints_CompletedSection_title),
                    isLoading = isLoading,
                )
            }
            itemsIndexed(
                items = completedCampaigns,
                key = { _, item -> item.id },
            ) { index, campaign ->
                CampaignListItem(campaign = campaign, isLoading = isLoading)
                if (index != completedCampaigns.lastIndex) {
                    Spacer(modifier = Modifier.height(SpectrumTheme.dimensions.spaceMd))
                }
            }
        }
    }
}

@Composable
private fun Subheader(onLinkClick: () -> Unit) {
    val text = stringResource(R.string.EarnPoints_Subheader_description)
    val clickableText = stringResource(R.string.EarnPoints_Subheader_LinkText)
    // The full description is appended to the builder first, and applyLink is then called on that
    // same builder with the link text, the link color and the click callback.
    val annotatedString = buildAnnotatedString {
        append(text)
        applyLink(
            text = text,
            linkText = clickableText,
            linkStyle = SpanStyle(color = SpectrumTheme.colors.textLink),
            onLinkClick,
        )
    }
    Text(
        text = annotatedString,
        modifier = Modifier.padding(bottom = SpectrumTheme.dimensions.space3xl),
        style = SpectrumTheme.textStyles.subhead(SpectrumTheme.colors.textDefault),
    )
}

@Composable
private fun Title(text: String, isLoading: Boolean) {
    TextOrPlaceholder(
        modifier = Modifier.padding(bottom = SpectrumTheme.dimensions.spaceSm),
        text = text,
        style = SpectrumTheme.textStyles.title2(SpectrumTheme.colors.textDefault),
        isLoading = isLoading,
    )
}

@Composable
internal fun CampaignListItem(
    modifier: Modifier = Modifier,
    campaign: CampaignUiModel,
    isLoading: Boolean,
) {
    // Despite its name, this animated value is the item's border color; it fades from the loading
    // color to borderDisabled when isLoading turns false.
    val background by animateColorAsState(
        targetValue = if (isLoading) {
            SpectrumTheme.colors.backgroundBgLoading
        } else {
            SpectrumTheme.colors.borderDisabled
        },
    )
    // Completed campaigns animate their title to the tertiary text color; open ones use the
    // default color.
    val textTint by animateColorAsState(
        targetValue = if (campaign.isCompleted) {
            SpectrumTheme.colors.textTertiary
        } else {
            SpectrumTheme.colors.textDefault
        },
    )
    Row(
        modifier = modifier
            .fillMaxWidth()
            .border(
                width = SpectrumTheme.dimensions.borderDefault,
                color = background,
            )
            .padding(
                horizontal = SpectrumTheme.dimensions.spaceLg,
                vertical = SpectrumTheme.dimensions.spaceMd,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (campaign.isCompleted) {
            // The checkmark is decorative (null contentDescription), and its trailing spacer is
            // added only alongside it.
            Icon(
                painter = painterResource(id = DesignSystemR.drawable.spectrum_ic_checkmark),
                contentDescription = null,
                modifier = Modifier.size(EarnPointsDefaults.completedIconSize),
                tint = SpectrumTheme.colors.iconTertiary,
            )
            Spacer(modifier = Modifier.width(SpectrumTheme.dimensions.spaceSm))
        }
        Column(
            verticalArrangement = Arrangement.spacedBy(SpectrumTheme.dimensions.space3xs),
        ) {
            TextOrPlaceholder(
                text = campaign.title,
                style = SpectrumTheme.textStyles.headline(textTint),
                isLoading = isLoading,
            )
            // Completed campaigns show only their title; open campaigns add a completions line
            // when they allow several completions, then the reward line.
            if (!campaign.isCompleted) {
                if (campaign.hasMultipleCompletions) {
                    // maxCompletions is nullable, and a null value is formatted into the string as
                    // 0.
                    TextOrPlaceholder(
                        text = stringResource(
                            R.string.EarnPoints_Campaign_MultipleCompletions_title,
                            campaign.maxCompletions ?: 0,
                        ),
                        style = SpectrumTheme.textStyles.caption1(SpectrumTheme.colors.textTertiary),
                        isLoading = isLoading,
                    )
                }
                // The reward text is prefixed with a plus sign, so a rewardText of "50" displays
                // as "+50".
                TextOrPlaceholder(
                    text = "+${campaign.rewardText}",
                    style = SpectrumTheme.textStyles.caption1(SpectrumTheme.colors.textTertiary),
                    isLoading = isLoading,
                )
            }
        }
    }
}

@Composable
private fun TextOrPlaceholder(
    modifier: Modifier = Modifier,
    text: String,
    isLoading: Boolean,
    style: TextStyle,
) {
    // Both branches receive the same modifier, text and style, so toggling isLoading switches only
    // between a placeholder and real text.
    if (isLoading) {
        Placeholder(modifier = modifier, text = text, style = style)
    } else {
        Text(text = text, modifier = modifier, style = style)
    }
}

/**
 * Each state supplied by EarnPointsPreviewParameterProvider is rendered through the scaffold with
 * no-op callbacks, so no view model or Koin setup is needed.
 */
@DefaultPreview
@Composable
private fun Preview(
    @PreviewParameter(EarnPointsPreviewParameterProvider::class) state: EarnPointsState,
) {
    SpectrumTheme {
        EarnPointsScaffold(state = state, onLinkClick = { }, onRetryClick = {}, onNavigateBack = {})
    }
}
