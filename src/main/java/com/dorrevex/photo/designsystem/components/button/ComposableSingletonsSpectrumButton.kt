/*
 * Renders a 200dp primary SpectrumButton driven by remembered state: a click sets Loading, and a
 * state-keyed effect restores the labelled icon state two seconds later.
 */
package com.dorrevex.photo.designsystem.components.button

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorrevex.platform.ui.designsystem.components.R
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

/**
 * Sample button that switches to loading on click and returns to its default state two seconds later.
 */
@Suppress("LambdaName")
internal val loadingButtonSample: @Composable () -> Unit =
  @Composable {
    // remember keeps the state across recompositions; without it each recomposition would reset
    // the button to its initial state.
    val state = remember {
      mutableStateOf<ButtonState>(ButtonState.DefaultWithIcon("CONTINUE", R.drawable.spectrum_ic_debug))
    }

    SpectrumButton(
      modifier = Modifier.width(200.dp),
      style = com.dorrevex.photo.designsystem.components.button.ButtonStyle.Primary,
      state = state.value,
      onClick = {
        state.value = ButtonState.Loading
      },
    )

    // Keyed on the state, so each change cancels any pending wait and restarts the two-second
    // timer.
    LaunchedEffect(state.value) {
      delay(2.seconds)
      state.value = ButtonState.DefaultWithIcon("CONTINUE", R.drawable.spectrum_ic_debug)
    }
  }
