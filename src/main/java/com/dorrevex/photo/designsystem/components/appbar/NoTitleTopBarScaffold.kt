/*
 * Wraps screen content in a Material 3 Scaffold whose top app bar has an empty title and, at most,
 * a back button. One pinned scroll behavior is shared by the bar and the scaffold's nested-scroll
 * modifier, so scrolling content reports to the bar. The scaffold's inner padding keeps the
 * content below the bar.
 */
package com.dorrevex.photo.designsystem.components.appbar

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.painterResource
import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.photo.designsystem.components.DefaultPreview
import com.dorrevex.platform.ui.designsystem.components.R

/**
 * The opt-in is needed because TopAppBar and its scroll behaviors are experimental Material 3
 * APIs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NoTitleTopBarScaffold(
    modifier: Modifier = Modifier,
    onBackClick: (() -> Unit)? = null,
    @DrawableRes backIcon: Int? = R.drawable.spectrum_ic_back,
    content: @Composable () -> Unit
) {
    // A pinned bar stays in place while content scrolls. Its state is remembered across
    // recompositions. The container and scrolled colors below are set to the same value, so the
    // bar does not change color when content scrolls under it.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(rememberTopAppBarState())

    Scaffold(
        modifier = modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            TopAppBar(
                title = { },
                navigationIcon = {
                    if (onBackClick != null && backIcon != null) {
                        // The button appears only when both a click handler and an icon are given.
                        // A null backIcon hides it even when onBackClick is set.
                        IconButton(onClick = onBackClick) {
                            Icon(
                                painter = painterResource(id = backIcon),
                                contentDescription = null,
                                tint = SpectrumTheme.colors.iconDefault
                            )
                        }
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = SpectrumTheme.colors.backgroundBgDefault,
                    scrolledContainerColor = SpectrumTheme.colors.backgroundBgDefault
                ),
                scrollBehavior = scrollBehavior
            )
        }
    ) { innerPadding ->
        Box(
            modifier = Modifier.padding(innerPadding),
            contentAlignment = Alignment.TopStart
        ) {
            // Content sits at the top start of a box that is padded by the scaffold's inner
            // padding, so it never draws under the bar.
            content()
        }
    }
}

@DefaultPreview
@Composable
private fun NoTitleTopBarScaffoldPreview() {
    SpectrumTheme {
        // This call passes no onBackClick, so the preview shows a bar without a back button and
        // with empty content.
        NoTitleTopBarScaffold {

        }
    }
}
