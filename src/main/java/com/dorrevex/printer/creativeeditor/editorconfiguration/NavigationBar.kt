/*
 * Builds the photo editor's navigation bar from three groups: a cancel button at the start edge,
 * undo and redo in the centre, and a done button at the end edge. Both custom buttons show text
 * only and act only by sending events through the editor context's event handler.
 */
package com.dorrevex.printer.creativeeditor.editorconfiguration

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import ly.img.editor.core.component.EditorComponentId
import ly.img.editor.core.component.NavigationBar
import ly.img.editor.core.component.rememberForPhoto
import ly.img.editor.core.component.rememberRedo
import ly.img.editor.core.component.rememberUndo
import ly.img.editor.core.event.EditorEvent

/**
 * The decoration passed below just calls the bar's content, so nothing extra is drawn around the
 * bar.
 */
@Composable
fun NavigationBar() = NavigationBar.rememberForPhoto(
    listBuilder = NavigationBar.ListBuilder.remember {
        aligned(alignment = Alignment.Start) {
            add {
                rememberCancelButton()
            }
        }
        aligned(alignment = Alignment.CenterHorizontally) {
            add {
                NavigationBar.Button.rememberUndo()
            }
            add {
                NavigationBar.Button.rememberRedo()
            }
        }
        aligned(alignment = Alignment.End) {
            add {
                rememberDoneButton()
            }
        }
    },
    decoration = {
        it()
    },
)

/**
 * This replaces the default close control. A click only sends OnClose, so the editor's own event
 * handling decides what happens next.
 */
@Composable
private fun rememberCancelButton() = NavigationBar.Button.remember(
    id = EditorComponentId("my.package.navigationBar.button.replacedCloseEditor"),
    onClick = {
        editorContext.eventHandler.send(EditorEvent.OnClose())
    },
    icon = null,
    text = {
        Text("My close call")
    },
)

/**
 * A click starts an export by sending Export.Start. The text label is the only visible content
 * because icon is null.
 */
@Composable
private fun rememberDoneButton() = NavigationBar.Button.remember(
    id = EditorComponentId("my.package.navigationBar.button.replacedExport"),
    onClick = {
        editorContext.eventHandler.send(EditorEvent.Export.Start())
    },
    icon = null,
    text = {
        Text("My done call")
    },
)
