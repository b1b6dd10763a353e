/*
 * Builds the debug tools view as a ComposeView. Its states start as DEVELOPER and empty
 * collections until the binder fills them. The content reads every state, so each change triggers
 * recomposition. Each user callback is wrapped in the matching DebugToolsAction and pushed to
 * actionRelay.
 */
package com.dorrevex.printer.main.ui.debugtools

import android.content.Context
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import com.jakewharton.rxrelay2.PublishRelay
import com.dorrevex.printer.common.DebugData
import com.dorrevex.printer.debugtools.DebugOption
import com.dorrevex.printer.debugtools.DebugToolsScreen
import com.dorrevex.printer.debugtools.DebugToolsType
import com.dorrevex.printer.logic.main.PolaroidAction
import com.dorrevex.printer.logic.main.debugtools.DebugToolsAction

class DebugToolsUiImpl(override val ctx: Context) : DebugToolsUi {
	override val actionRelay: PublishRelay<PolaroidAction> = PublishRelay.create()
	/**
	 * This default applies until bindToStateUntil sets the type from the current screen.
	 */
	override val type: MutableState<DebugToolsType> = mutableStateOf(DebugToolsType.DEVELOPER)
	override val debugOptions: MutableState<List<DebugOption>> = mutableStateOf(emptyList())
	override val copyTextValues: MutableState<Map<DebugOption, String>> = mutableStateOf(emptyMap())
	override val dropdownOptions: MutableState<Map<DebugOption, List<String>>> = mutableStateOf(emptyMap())
	override val debugDataMap: MutableState<Map<DebugData, Any?>> = mutableStateOf(emptyMap())
	
	override val root: View =
		ComposeView(ctx).apply {
			setContent {
				// Reading the .value properties inside setContent subscribes this composition to
				// those states, so writes from the binder redraw the screen.
				DebugToolsScreen(
					type = type.value,
					debugOptions = debugOptions.value,
					copyTextValues = copyTextValues.value,
					dropdownOptions = dropdownOptions.value,
					debugData = debugDataMap.value,
					onSwitchToggle = { option, isChecked ->
						actionRelay.accept(DebugToolsAction.ToggleSwitch(option, isChecked))
					},
					onNumberChanged = { option, value ->
						actionRelay.accept(DebugToolsAction.NumberChanged(option, value))
					},
					onCopyText = { option, text ->
						actionRelay.accept(DebugToolsAction.CopyText(option, text))
					},
					onDropdownSelection = { option, selection ->
						actionRelay.accept(DebugToolsAction.DropdownSelectionChanged(option, selection))
					}
				)
			}
		}
}
