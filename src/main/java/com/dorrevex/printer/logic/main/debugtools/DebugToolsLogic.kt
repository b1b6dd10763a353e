/*
 * Runs the debug-tools screen as one suspending call. It switches the shared screen stream to this
 * screen, fills several state streams from the DebugOption entries, the environment enums and the
 * Firebase providers, and then handles actions one at a time. Each accepted change goes to
 * DebugOptionsStore or to the clipboard. The refreshDebugData hook is set only while the action
 * loop runs, and the outer finally puts back the earlier screen even if the loop is cancelled or
 * throws.
 */
package com.dorrevex.printer.logic.main.debugtools

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import com.dorrevex.printer.common.FirebaseAuthEnvironment
import com.dorrevex.printer.common.PrinterType
import com.dorrevex.printer.common.SanityEnvironment
import com.dorrevex.printer.common.debugData
import com.dorrevex.printer.common.put
import com.dorrevex.printer.common.refreshDebugData
import com.dorrevex.printer.debugtools.DebugOption
import com.dorrevex.printer.debugtools.DebugOptionType
import com.dorrevex.printer.debugtools.DebugOptionsStore
import com.dorrevex.printer.debugtools.DebugToolsType
import com.dorrevex.printer.logic.main.PolaroidAction
import com.dorrevex.printer.logic.main.RegionResolver
import com.dorrevex.printer.logic.main.Screen
import com.dorrevex.printer.logic.main.firebase.AuthProvider
import com.dorrevex.printer.logic.main.firebase.InstallationIdProvider
import com.dorrevex.printer.logic.main.firebase.MessagingTokenProvider

import io.reactivex.Observable

import kotlinx.coroutines.rx2.awaitFirst

/**
 * Shows the debug-tools screen for the given [DebugToolsType] and handles its actions until
 * [DebugToolsAction.Back] arrives; the previously shown screen is restored afterwards.
 *
 * Publishes the visible [DebugOption]s, the values of the copy-text options, the dropdown
 * choices and the current debug data, and keeps the debug data refreshable while the screen runs.
 */
suspend fun DebugToolsState.DebugToolsLogic(
    type: DebugToolsType,
    actionS: Observable<PolaroidAction>,
    regionResolver: RegionResolver,
    debugOptionsStore: DebugOptionsStore,
    context: Context?,
    installationIdProvider: InstallationIdProvider,
    authProvider: AuthProvider,
    messagingTokenProvider: MessagingTokenProvider,
) {
    val screenS = commonS.screenS
    // The screen is captured before it is replaced so the outer finally can restore it.
    val previousScreen = screenS.value
    screenS.put(Screen.DebugTools(type))
    try {
        // The check is on the enum name, lowercased, so an option such as FIREBASE_AUTH_USER_ID
        // matches "firebase" whatever the case of its name.
        val filteredOptions = DebugOption.entries.filter { option ->
            // in the China region the Firebase-related options are hidden
            option.debugToolsTarget.allowedFor(type) &&
                (!regionResolver.isChina() || !option.name.lowercase().contains("firebase"))
        }

        debugOptionsS.put(filteredOptions)

        // Each provider is asked once here and the values are not refreshed later. A null result
        // becomes an empty string, so all four keys always map to a String.
        copyTextValuesS.put(
            mapOf(
                DebugOption.FIREBASE_INSTALLATION_ID to (installationIdProvider.getInstallationId() ?: ""),
                DebugOption.FIREBASE_AUTH_ACCESS_TOKEN to (authProvider.getAccessToken() ?: ""),
                DebugOption.FIREBASE_AUTH_USER_ID to (authProvider.getUserId() ?: ""),
                DebugOption.FIREBASE_CLOUD_MESSAGING_TOKEN to (messagingTokenProvider.getToken() ?: ""),
            ),
        )

        // The Sanity and auth choices are enum names, but printer choices are displayName values,
        // so setString stores a display name for LAST_CONNECTED_PRINTER.
        dropdownOptionsS.put(
            mapOf(
                DebugOption.SANITY_ENVIRONMENT to
                    SanityEnvironment.entries.map { sanityEnvironment ->
                        sanityEnvironment.name
                    },
                DebugOption.FIREBASE_AUTH_ENVIRONMENT to
                    FirebaseAuthEnvironment.entries.map { firebaseAuthEnvironment ->
                        firebaseAuthEnvironment.name
                    },
                DebugOption.LAST_CONNECTED_PRINTER to
                    PrinterType.entries.map { printerType ->
                        printerType.displayName
                    },
            ),
        )

        // toMap publishes a snapshot, so later changes to debugData show only after
        // refreshDebugData runs.
        debugDataS.put(debugData.toMap())

        // Other code can call this hook to republish the current debug data while the screen is
        // open.
        refreshDebugData = {
            debugDataS.put(debugData.toMap())
        }

        try {
            while (true) {
                // Each pass suspends for the next emitted action. A PolaroidAction that is not one
                // of the listed cases matches no branch and is skipped.
                when (val act = actionS.awaitFirst()) {
                    is DebugToolsAction.ToggleSwitch -> {
                        // An action whose option has a different type is ignored, and the same
                        // check is made in each branch below.
                        if (act.option.type == DebugOptionType.SWITCH) {
                            debugOptionsStore.setBoolean(act.option, act.enabled)
                        }
                    }

                    is DebugToolsAction.NumberChanged -> {
                        if (act.option.type == DebugOptionType.NUMBER) {
                            // Text that does not parse, such as "12a" or "", gives null and
                            // nothing is stored, while "42" stores 42.
                            act.value.toIntOrNull()?.let { number -> debugOptionsStore.setInt(act.option, number) }
                        }
                    }

                    is DebugToolsAction.CopyText -> {
                        // Without a context the copy is skipped. The clip label is the option's
                        // text.
                        if (act.option.type == DebugOptionType.COPY_TEXT &&
                            context != null
                        ) {
                            val clipboardManager =
                                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            clipboardManager.setPrimaryClip(
                                ClipData.newPlainText(act.option.text, act.value),
                            )
                        }
                    }

                    is DebugToolsAction.DropdownSelectionChanged -> {
                        if (act.option.type == DebugOptionType.DROPDOWN) {
                            debugOptionsStore.setString(act.option, act.value)
                        }
                    }

                    is DebugToolsAction.Back -> break
                }
            }
        } finally {
            // Clearing the hook stops refresh calls made after the loop ends from republishing to
            // this screen's stream.
            refreshDebugData = null
        }
    } finally {
        screenS.put(previousScreen)
    }
}
