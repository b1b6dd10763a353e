/*
 * Renders the account header from an optional success state: an avatar with an optional signature
 * overlay, the display name, the email, and a loyalty card with the current tier, the points
 * balance and a segmented progress bar toward the next tier. UserProfile folds loading and error
 * into one flag and passes it down as shouldShowLoading, so both states draw placeholder skeletons
 * in the real layout. On error, the column also fades out and ErrorState fades in over it. Most
 * child composables hide themselves when their data is null, usually because TextOrPlaceholder
 * returns early on null text. The only state kept here is the animated alphas and colours, each
 * driven by the loading flag.
 */
package com.dorrevex.platform.auth.presentation.account

import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.innerShadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import coil3.compose.SubcomposeAsyncImage
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.svg.SvgDecoder
import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.photo.designsystem.components.content.applyLink
import com.dorrevex.printer.main.ui.components.shimmerEffect
import com.dorrevex.photo.designsystem.components.error.ErrorState
import com.dorrevex.photo.designsystem.components.text.Placeholder
import com.dorrevex.platform.auth.R
import com.dorrevex.platform.auth.domain.Loyalty
import com.dorrevex.platform.ui.designsystem.components.R as DesignSystemR

/**
 * Entry point for the header. A null successState with both flags false leaves every field null,
 * so only the avatar slot and the loyalty card frame are drawn.
 */
@Composable
fun UserProfile(
    successState: AccountViewModel.AccountState.Success?,
    isLoading: Boolean,
    isError: Boolean,
    onRetryUserProfileFetch: () -> Unit,
    onHowPointsWorkClick: () -> Unit,
) {
    val email = successState?.user?.email
    val profile = successState?.user?.profile

    // Fades to 0 on error. The column and the ErrorState overlay use complementary alphas
    // (contentAlpha and 1 - contentAlpha), so one fades out while the other fades in.
    val contentAlpha by animateFloatAsState(targetValue = if (isError) 0f else 1f)

    val isLoadingOrError = isLoading || isError
    // Picks the name line. A placeholder is used while loading or on error. Otherwise displayName
    // is shown only when profile exists and its displayName differs from the email. A null result
    // hides the line.
    val name =
        when {
            isLoadingOrError -> AnnotatedString(AccountProfileDefaults.displayNamePlaceholder)
            // When displayName equals the email, this branch is skipped and name is null, so the
            // same string does not appear on both lines. If displayName itself is null, let also
            // yields null.
            profile?.displayName != email && profile != null -> profile.displayName?.let { AnnotatedString(it) }
            else -> null
        }
    // The Box lets ErrorState use matchParentSize and cover exactly the area the column takes up.
    Box {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .alpha(contentAlpha),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // An error shows the loading skeleton too, not the fallback avatar, because
            // shouldShowLoading receives the combined flag.
            ProfileImage(
                photoUrl = profile?.photoUrl,
                signatureFilePath = profile?.signatureFilePath,
                shouldShowLoading = isLoadingOrError,
            )
            TextOrPlaceholder(
                text = name,
                modifier = Modifier.padding(
                    start = SpectrumTheme.dimensions.space3xl,
                    top = 0.dp,
                    end = SpectrumTheme.dimensions.space3xl,
                    bottom = SpectrumTheme.dimensions.space2xs,
                ),
                shouldShowLoading = isLoadingOrError,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                textStyle = SpectrumTheme.textStyles.title2(
                    color = SpectrumTheme.colors.textDefault,
                ),
            )
            // The email line follows the same rule as the name line, except that any non-null
            // email is shown.
            val emailText =
                when {
                    isLoadingOrError -> AnnotatedString(AccountProfileDefaults.emailPlaceholder)
                    email != null -> AnnotatedString(email)
                    else ->  null
                }
            TextOrPlaceholder(
                text = emailText,
                modifier = Modifier.padding(
                    start = SpectrumTheme.dimensions.space3xl,
                    top = 0.dp,
                    end = SpectrumTheme.dimensions.space3xl,
                    bottom = SpectrumTheme.dimensions.space2xl,
                ),
                shouldShowLoading = isLoadingOrError,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                textStyle = SpectrumTheme.textStyles.callout(
                    color = SpectrumTheme.colors.textTertiary,
                ),
            )
            LoyaltySection(
                loyalty = profile?.loyalty,
                shouldShowLoading = isLoadingOrError,
                onHowPointsWorkClick = onHowPointsWorkClick,
            )
        }
        // ErrorState exists only while isError is true. When the error clears it is removed at
        // once, and only the column's fade back to alpha 1 is animated.
        if (isError) {
            ErrorState(
                modifier = Modifier
                    .matchParentSize()
                    .background(SpectrumTheme.colors.backgroundBgDefault)
                    .alpha(1f - contentAlpha),
                onRetry = onRetryUserProfileFetch,
            )
        }
    }
}

/**
 * Shared text slot used for every line in the header. While loading it shows a Placeholder built
 * from the placeholder string, otherwise real styled text.
 */
@Composable
private fun TextOrPlaceholder(
    text: AnnotatedString?,
    modifier: Modifier = Modifier,
    shouldShowLoading: Boolean,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    textStyle: TextStyle,
) {
    // Returns before the animation state is created. A line that goes from null to non-null
    // therefore starts at its target alpha and appears without a fade.
    if (text == null) return

    // Reaches 1 while loading and 0 otherwise. The Placeholder uses textAlpha and the Text uses 1
    // - textAlpha. For example, when loading ends, textAlpha animates 1 to 0, so the real text
    // fades in from 0 to 1. The branch switches at once, so the outgoing element is not faded out.
    val textAlpha by animateFloatAsState(targetValue = if (shouldShowLoading) 1f else 0f)
    when {
        // Only the plain string reaches the Placeholder, so any spans or links in the
        // AnnotatedString are dropped while loading.
        shouldShowLoading -> Placeholder(
            text = text.text,
            modifier = modifier.alpha(textAlpha),
            style = textStyle,
        )
        else -> Text(
            text = text,
            modifier = modifier.alpha(1 - textAlpha),
            style = textStyle,
            overflow = overflow,
            maxLines = maxLines,
        )
    }
}

/**
 * Crossfades between the skeleton and the loaded avatar. Inside the loaded branch, Coil's loading,
 * success and error slots choose between the skeleton, the painter-based ProfileImage overload and
 * the fallback avatar.
 */
@Composable
private fun ProfileImage(
    photoUrl: String?,
    signatureFilePath: String?,
    shouldShowLoading: Boolean,
) {
    Crossfade(
        targetState = shouldShowLoading,
    ) { state ->
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(SpectrumTheme.dimensions.spaceLg)
        ) {
            when (state) {
                true -> ProfileImageLoading(
                    modifier = Modifier.align(Alignment.Center),
                )
                else -> {
                    // photoUrl is passed as the model even when null. Which of the three slots is
                    // shown depends on the state Coil reports for that request.
                    SubcomposeAsyncImage(
                        model = photoUrl,
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                        loading = {
                            ProfileImageLoading(
                                modifier = Modifier.align(Alignment.Center),
                            )
                        },
                        success = {
                            ProfileImage(
                                painter = painter
                            )
                        },
                        error = { ProfileImageError() },
                        modifier = Modifier.align(Alignment.Center),
                    )
                    // Drawn after the avatar in the same Box, so it paints on top. Its offset is
                    // from the bottom-centre of the full-width box: left by half the avatar size
                    // and up by a fifth of it.
                    signatureFilePath?.let {
                        Signature(
                            signatureFilePath = it,
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .offset(
                                    x = -AccountProfileDefaults.avatarImageSize / 2,
                                    y = -AccountProfileDefaults.avatarImageSize / 5,
                                ),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws the loaded avatar. The border is drawn first at full size, and padding by the border width
 * then insets the image so the clip keeps it inside the ring.
 */
@Composable
internal fun ProfileImage(
    painter: Painter,
) {
    Box {
        Image(
            painter = painter,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .size(AccountProfileDefaults.avatarImageSize)
                .border(
                    width = AccountProfileDefaults.avatarImageBorderWidth,
                    color = SpectrumTheme.colors.backgroundBgDefault,
                    shape = AccountProfileDefaults.avatarImageShape,
                )
                .padding(AccountProfileDefaults.avatarImageBorderWidth)
                .clip(AccountProfileDefaults.avatarImageShape),
        )
        // Overlay sized to the avatar Box so the inner shadow is drawn above the image instead of
        // beneath it.
        Box(
            modifier = Modifier
                .matchParentSize()
                .applyInnerShadow(),
        )
    }
}

/**
 * The skeleton avatar. The clip comes before the background so the loading colour and shimmer
 * follow the avatar shape. The test tag lets tests find this state.
 */
@Composable
internal fun ProfileImageLoading(
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .testTag(AccountProfileDefaults.profileImageLoadingTestTag)
            .size(AccountProfileDefaults.avatarImageSize)
            .clip(AccountProfileDefaults.avatarImageShape)
            .background(SpectrumTheme.colors.backgroundBgLoading)
            .shimmerEffect()
            .applyInnerShadow()
    )
}

/**
 * The fallback avatar from a local drawable, shaped and shadowed like the loaded one so the swap
 * keeps the same footprint.
 */
@Composable
internal fun ProfileImageError() {
    Image(
        painter = painterResource(R.drawable.img_user_avatar_placeholder),
        contentDescription = null,
        modifier = Modifier
            .size(AccountProfileDefaults.avatarImageSize)
            .clip(AccountProfileDefaults.avatarImageShape)
            .applyInnerShadow(),
    )
}

/**
 * Loads the signature file as SVG through Coil's SvgDecoder and draws it twice with one painter: a
 * blurred halo underneath and a sharp tinted copy on top.
 */
@Composable
private fun Signature(
    signatureFilePath: String,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val painter = rememberAsyncImagePainter(
        ImageRequest.Builder(context)
            .data(signatureFilePath)
            .decoderFactory(SvgDecoder.Factory())
            .build()
    )
    Box(modifier = modifier) {
        // The halo layer is tinted with the background colour, shifted down by
        // signatureShadowOffsetY and blurred. The Unbounded edge treatment lets the blur spread
        // past the image bounds instead of being cut off.
        Image(
            painter = painter,
            contentDescription = null,
            colorFilter = ColorFilter.tint(SpectrumTheme.colors.backgroundBgDefault),
            modifier = Modifier
                .offset(y = AccountProfileDefaults.signatureShadowOffsetY)
                .blur(
                    radius = AccountProfileDefaults.signatureBlurRadius,
                    edgeTreatment = BlurredEdgeTreatment.Unbounded
                ),
        )
        // The visible signature. It is declared second so it is painted above the halo.
        Image(
            painter = painter,
            contentDescription = null,
            colorFilter = ColorFilter.tint(SpectrumTheme.colors.iconSecondary),
        )
    }
}

/**
 * The bordered loyalty card. Its children decide on their own whether to show, based on loyalty
 * fields and the loading flag.
 */
@Composable
private fun LoyaltySection(
    loyalty: Loyalty?,
    shouldShowLoading: Boolean,
    onHowPointsWorkClick: () -> Unit,
) {
    // The border animates between the loading colour and the disabled border colour, following the
    // same flag as the skeletons.
    val borderColor by animateColorAsState(
        targetValue = when {
            shouldShowLoading -> SpectrumTheme.colors.backgroundBgLoading
            else -> SpectrumTheme.colors.borderDisabled
        },
    )
    // A null loyalty or tier index counts as 0, and the tier lines appear only for a tier index
    // above 0. For example, index 0 hides both the current-tier and the next-tier text.
    val tierIndex = loyalty?.currentTierIndex ?: 0
    val shouldShowTier = tierIndex > 0
    // Padding on the outside, then the border, then padding on the inside. This order gives the
    // card horizontal margins and inner spacing.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SpectrumTheme.dimensions.spaceLg)
            .border(
                width = SpectrumTheme.dimensions.borderHalf,
                color = borderColor,
                shape = RectangleShape,
            )
            .padding(
                start = SpectrumTheme.dimensions.spaceMd,
                top = SpectrumTheme.dimensions.spaceMd,
                end = SpectrumTheme.dimensions.spaceMd,
                bottom = SpectrumTheme.dimensions.spaceLg,
            ),
        verticalArrangement = Arrangement.spacedBy(AccountProfileDefaults.loyaltySectionSpacing),
        horizontalAlignment = Alignment.Start,
    ) {
        CurrentTier(
            isEnabled = shouldShowTier,
            currentTierIndex = loyalty?.currentTierIndex,
            shouldShowLoading = shouldShowLoading,
        )
        PointsBalance(
            pointsBalance = loyalty?.pointsBalance,
            shouldShowLoading = shouldShowLoading,
        )
        // Shown unless isLastTier is true. A null loyalty counts as not last, but
        // ProgressBarSection still shows only while loading in that case because the points are
        // null.
        ProgressBarSection(
            isEnabled = !(loyalty?.isLastTier ?: false),
            pointsEarned = loyalty?.pointsEarned,
            pointsNeeded = loyalty?.pointsNeeded,
            currentTierPoints = loyalty?.currentTierPoints,
            nextTierIndex = loyalty?.nextTierIndex,
            shouldShowNextTier = shouldShowTier,
            shouldShowLoading = shouldShowLoading,
            onHowPointsWorkClick = onHowPointsWorkClick,
        )
    }
}

/**
 * Shown while loading or when isEnabled is true. A null index outside loading yields null text, so
 * nothing is drawn.
 */
@Composable
private fun CurrentTier(
    isEnabled: Boolean,
    currentTierIndex: Int?,
    shouldShowLoading: Boolean,
) {
    when {
        isEnabled || shouldShowLoading -> {
            val text = when {
                shouldShowLoading -> AnnotatedString(AccountProfileDefaults.currentTierPlaceholder)
                currentTierIndex == null -> null
                else -> AnnotatedString(
                    stringResource(R.string.Account_Memebership_Level_header, currentTierIndex)
                )
            }
            TextOrPlaceholder(
                text = text,
                modifier = Modifier.testTag(AccountProfileDefaults.currentTierTestTag),
                shouldShowLoading = shouldShowLoading,
                overflow = TextOverflow.Clip,
                textStyle = SpectrumTheme.textStyles.title3(
                    color = SpectrumTheme.colors.textDefault,
                ),
            )
        }
    }
}

/**
 * A points icon followed by the balance text. The icon and spacer appear only while loading or
 * when a balance exists, so a missing balance leaves an empty Row.
 */
@Composable
private fun PointsBalance(
    pointsBalance: Int?,
    shouldShowLoading: Boolean,
) {
    // The icon tint uses the loading colour for the skeleton and animates to the brand colour once
    // data arrives.
    val color by animateColorAsState(
        targetValue = when {
            shouldShowLoading -> SpectrumTheme.colors.backgroundBgLoading
            else -> SpectrumTheme.colors.iconBrand
        },
    )
    Row(
        modifier = Modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        when {
            shouldShowLoading || pointsBalance != null -> {
                Icon(
                    painter = painterResource(DesignSystemR.drawable.spectrum_ic_points),
                    contentDescription = null,
                    tint = color,
                    modifier = Modifier.size(AccountProfileDefaults.pointsToSpendImageSize),
                )
                Spacer(modifier = Modifier.width(SpectrumTheme.dimensions.space2xs))
            }
        }
        val text = when {
            shouldShowLoading -> AnnotatedString(AccountProfileDefaults.pointsBalancePlaceholder)
            pointsBalance == null -> null
            else -> AnnotatedString(
                stringResource(R.string.Account_Memebership_PointsToSpend_title, pointsBalance)
            )
        }
        TextOrPlaceholder(
            text = text,
            modifier = Modifier,
            shouldShowLoading = shouldShowLoading,
            overflow = TextOverflow.Clip,
            textStyle = SpectrumTheme.textStyles.callout(
                color = SpectrumTheme.colors.textDefault,
            ),
        )
    }
}

/**
 * Lays out the progress bar, the reward icon, the points-needed text and the next-tier text
 * relative to each other in a ConstraintLayout.
 */
@Composable
private fun ProgressBarSection(
    isEnabled: Boolean,
    pointsEarned: Int?,
    pointsNeeded: Int?,
    currentTierPoints: Int?,
    nextTierIndex: Int?,
    shouldShowNextTier: Boolean,
    shouldShowLoading: Boolean,
    onHowPointsWorkClick: () -> Unit,
) {
    when {
        isEnabled || shouldShowLoading -> {
            ConstraintLayout(
                modifier = Modifier.fillMaxWidth()
            ) {
                // The reward icon anchors the layout at the parent's end, and every other element
                // is placed to its left.
                val (bar, reward, needed, nextTier) = createRefs()
                val progressBarLinesEndSpacing = AccountProfileDefaults.progressBarLinesEndSpacing
                val loyaltySectionSpacing = AccountProfileDefaults.loyaltySectionSpacing
                // The bar's top links to the reward's bottom and its bottom to the parent's
                // bottom, so it sits below the icon. Its end is kept progressBarLinesEndSpacing
                // from the icon's start.
                ProgressBarLines(
                    modifier = Modifier.constrainAs(
                        ref = bar,
                        constrainBlock = {
                            linkTo(
                                top = reward.bottom,
                                bottom = parent.bottom,
                            )
                            end.linkTo(reward.start, margin = progressBarLinesEndSpacing)
                        },
                    ),
                    pointsEarned = pointsEarned,
                    pointsNeeded = pointsNeeded,
                    currentTierPoints = currentTierPoints,
                    isLoading = shouldShowLoading,
                )
                ProgressBarRewardIcon(
                    modifier = Modifier.constrainAs(
                        ref = reward,
                        constrainBlock = { end.linkTo(parent.end) },
                    ),
                    isLoading = shouldShowLoading,
                )
                // Centred vertically on the reward icon. The extra loyaltySectionSpacing in its
                // end margin keeps it further from the icon than the bar is.
                PointsNeededText(
                    modifier = Modifier.constrainAs(
                        ref = needed,
                        constrainBlock = {
                            linkTo(
                                top = reward.top,
                                bottom = reward.bottom,
                            )
                            end.linkTo(
                                reward.start,
                                margin = progressBarLinesEndSpacing + loyaltySectionSpacing,
                            )
                        },
                    ),
                    pointsNeeded = pointsNeeded,
                    shouldShowLoading = shouldShowLoading,
                    onHowPointsWorkClick = onHowPointsWorkClick,
                )
                // Linked between the bottom of the points-needed text and the bottom of the reward
                // icon, with its end flush to the icon's start.
                NextTierText(
                    modifier = Modifier.constrainAs(
                        ref = nextTier,
                        constrainBlock = {
                            linkTo(
                                top = needed.bottom,
                                bottom = reward.bottom,
                            )
                            end.linkTo(reward.start)
                        },
                    ),
                    isEnabled = shouldShowNextTier,
                    nextTierIndex = nextTierIndex,
                    shouldShowLoading = shouldShowLoading,
                )
            }
        }
    }
}

/**
 * Draws progressBarTotalLines vertical bars spread with SpaceBetween. The leading bars are filled
 * in proportion to progress through the current tier.
 */
@Composable
private fun ProgressBarLines(
    modifier: Modifier = Modifier,
    pointsEarned: Int?,
    pointsNeeded: Int?,
    currentTierPoints: Int?,
    isLoading: Boolean,
) {
    // Null inputs become 0.0. When all three are null, the ratio below is 0/0, which is NaN, and
    // NaN.toInt() is 0, so no bar is filled.
    val points = pointsEarned?.toDouble() ?: 0.0
    val totalPoints = pointsNeeded?.toDouble() ?: 0.0
    val standardPoints = currentTierPoints?.toDouble() ?: 0.0
    // Share of the way from the current tier's threshold to the next tier
    val lineProgress =
        (points - standardPoints) /
                (points + totalPoints - standardPoints)
    val totalLines = AccountProfileDefaults.progressBarTotalLines
    // Truncated toward zero. For example, earned 150, tier threshold 100 and needed 50 give 50 /
    // 100 = 0.5. With 20 total lines that fills 10. A negative ratio fills none.
    val lines = (totalLines * lineProgress)
        .toInt()
    Row(
        modifier = modifier
            .height(AccountProfileDefaults.progressBarHeight)
            .testTag(AccountProfileDefaults.progressBarLinesTestTag),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        // Bars are numbered from 1 against lines, so bar index i is filled when i + 1 <= lines.
        for (index in 0..(totalLines - 1)) {
            // Each bar animates its own colour: loading colour, brand colour for filled bars,
            // disabled colour for the rest.
            val color by animateColorAsState(
                targetValue = when {
                    isLoading -> SpectrumTheme.colors.backgroundBgLoading
                    (index + 1) <= lines -> SpectrumTheme.colors.iconBrand
                    else -> SpectrumTheme.colors.iconDisabled
                },
            )
            Box(
                modifier = Modifier
                    .width(AccountProfileDefaults.progressBarLineWidth)
                    .fillMaxHeight()
                    .background(color)
            )
        }
    }
}

/**
 * A circular badge with the reward icon. The background animates from the loading colour to the
 * tertiary icon colour.
 */
@Composable
private fun ProgressBarRewardIcon(
    modifier: Modifier = Modifier,
    isLoading: Boolean,
) {
    val color by animateColorAsState(
        targetValue = when {
            isLoading -> SpectrumTheme.colors.backgroundBgLoading
            else -> SpectrumTheme.colors.iconTertiary
        }
    )
    Box(
        modifier = modifier
            .clip(CircleShape)
            .background(color)
            .padding(SpectrumTheme.dimensions.spaceXs)
    ) {
        Icon(
            painter = painterResource(DesignSystemR.drawable.spectrum_ic_reward),
            contentDescription = null,
            tint = SpectrumTheme.colors.iconInverse,
            modifier = Modifier.size(AccountProfileDefaults.rewardImageSize)
        )
    }
}

/**
 * The remaining-points label with a link that calls onHowPointsWorkClick. A null, zero or negative
 * pointsNeeded hides it outside loading.
 */
@Composable
private fun PointsNeededText(
    modifier: Modifier = Modifier,
    pointsNeeded: Int?,
    shouldShowLoading: Boolean,
    onHowPointsWorkClick: () -> Unit,
) {
    val text =
        when {
            shouldShowLoading -> AnnotatedString(AccountProfileDefaults.pointsToNextLevelPlaceholder)
            pointsNeeded == null || pointsNeeded <= 0 -> null
            else -> {
                val label = stringResource(R.string.Account_Memebership_PointsToNextLevel_title, pointsNeeded)
                val linkLabel = stringResource(R.string.Account_Memebership_PointsToNextLevel_LinkText)
                // The full label is appended first. applyLink is then called in the same builder
                // with that label and the separate link text, and it receives the click handler
                // and the link colour.
                buildAnnotatedString {
                    append(label)
                    applyLink(
                        text = label,
                        linkText = linkLabel,
                        linkStyle = SpanStyle(color = SpectrumTheme.colors.textLink),
                        onClick = onHowPointsWorkClick,
                    )
                }
            }
        }
    TextOrPlaceholder(
        text = text,
        modifier = modifier.testTag(AccountProfileDefaults.pointsNeededTextTestTag),
        shouldShowLoading = shouldShowLoading,
        overflow = TextOverflow.Clip,
        textStyle = SpectrumTheme.textStyles.caption2(
            color = SpectrumTheme.colors.textTertiary,
        )
    )
}

/**
 * Same visibility rule as CurrentTier: shown while loading or when enabled, and hidden when the
 * index is null.
 */
@Composable
private fun NextTierText(
    modifier: Modifier = Modifier,
    isEnabled: Boolean,
    nextTierIndex: Int?,
    shouldShowLoading: Boolean,
) {
    when {
        isEnabled || shouldShowLoading -> {
            val nextTierText = when {
                shouldShowLoading -> AnnotatedString(AccountProfileDefaults.nextTierPlaceholder)
                nextTierIndex == null -> null
                else -> AnnotatedString(
                    stringResource(R.string.Account_Memebership_NextLevel_title, nextTierIndex)
                )
            }
            TextOrPlaceholder(
                text = nextTierText,
                modifier = modifier.testTag(AccountProfileDefaults.nextTierTextTestTag),
                shouldShowLoading = shouldShowLoading,
                overflow = TextOverflow.Clip,
                textStyle = SpectrumTheme.textStyles.caption2(
                    color = SpectrumTheme.colors.textTertiary,
                ),
            )
        }
    }
}

@Composable
fun Modifier.applyInnerShadow(): Modifier =
    this.then(
        Modifier.innerShadow(
            shape = AccountProfileDefaults.avatarImageShape,
            shadow = Shadow(
                radius = AccountProfileDefaults.avatarInnerShadowRadius,
                color = SpectrumTheme.colors.backgroundBgDefault,
                spread = AccountProfileDefaults.avatarInnerShadowSpread,
                offset = DpOffset.Zero,
            ),
        )
    )
