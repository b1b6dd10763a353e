/*
 * Describes the view contract the screen binder uses. It has a relay for outgoing user actions and
 * mutable Compose states that the binder writes and the UI reads.
 */
package com.dorrevex.printer.main.ui.debugtools

import androidx.compose.runtime.MutableState
import com.jakewharton.rxrelay2.PublishRelay
import com.dorrevex.printer.common.DebugData
import com.dorrevex.printer.debugtools.DebugOption
import com.dorrevex.printer.debugtools.DebugToolsType
import com.dorrevex.printer.logic.main.PolaroidAction
import splitties.views.dsl.core.Ui

interface DebugToolsUi : Ui {
	/**
	 * A PublishRelay only delivers actions to subscribers that exist when it emits.
	 */
	val actionRelay: PublishRelay<PolaroidAction>
	val type: MutableState<DebugToolsType>
	val debugOptions: MutableState<List<DebugOption>>
	val copyTextValues: MutableState<Map<DebugOption, String>>
	val dropdownOptions: MutableState<Map<DebugOption, List<String>>>
	val debugDataMap: MutableState<Map<DebugData, Any?>>
}
