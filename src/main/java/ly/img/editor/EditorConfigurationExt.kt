package ly.img.editor

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import ly.img.editor.base.components.colorpicker.fillAndStrokeColors
import ly.img.editor.core.EditorScope
import ly.img.editor.core.component.CanvasMenu
import ly.img.editor.core.component.Dock
import ly.img.editor.core.component.InspectorBar
import ly.img.editor.core.component.NavigationBar
import ly.img.editor.core.component.data.Nothing
import ly.img.editor.core.component.rememberForApparel
import ly.img.editor.core.component.rememberForDesign
import ly.img.editor.core.component.rememberForPhoto
import ly.img.editor.core.component.rememberForPostcard
import ly.img.editor.core.component.rememberForVideo
import ly.img.editor.core.event.EditorEvent
import ly.img.editor.core.library.AssetLibrary

/**
 * Creates a remembered [EditorConfiguration] for design editing.
 *
 * @param mode Theme mode. Defaults to [EditorUiMode.SYSTEM].
 * @param library Asset library of the editor.
 * @param colorPickerColors Preset swatches shown in the color picker panel.
 * @param state Reducer that processes editor events and produces new UI state.
 * @param content Composable drawn with the current UI state.
 * @param dock Slot composable that produces the [Dock].
 * @param inspectorBar Slot composable that produces the [InspectorBar].
 * @param canvasMenu Slot composable that produces the [CanvasMenu].
 * @param navigationBar Slot composable that produces the [NavigationBar].
 * @param nothing Trailing placeholder passed on to [EditorConfiguration.Companion.remember].
 */
@Composable
fun EditorConfiguration.Companion.rememberForDesign(
  mode: EditorUiMode = EditorUiMode.SYSTEM,
  assetLibrary: AssetLibrary = AssetLibrary.getDefault(),
  colorPickerColors: List<Color> = fillAndStrokeColors,
  onEvent: EditorScope.(EditorUiState, EditorEvent) -> EditorUiState = { uiState, _ -> uiState },
  overlay: @Composable EditorScope.(EditorUiState) -> Unit = { },
  dock: @Composable EditorScope.() -> Dock = { Dock.rememberForDesign() },
  inspectorBar: @Composable EditorScope.() -> InspectorBar = { InspectorBar.remember() },
  canvasMenu: @Composable EditorScope.() -> CanvasMenu = { CanvasMenu.remember() },
  navigationBar: @Composable EditorScope.() -> NavigationBar = { NavigationBar.rememberForDesign() },
  nothing: Nothing = ly.img.editor.core.component.data.nothing,
) = remember(
  EditorUiState(),
  mode,
  assetLibrary,
  colorPickerColors,
  onEvent,
  overlay,
  dock,
  inspectorBar,
  canvasMenu,
  navigationBar,
  nothing,
)

/**
 * Same as rememberForDesign except that the default Dock and NavigationBar are the photo variants;
 * the inspector bar and canvas menu defaults are shared by every preset here. The arguments go to
 * remember by position, so their order must keep matching that signature, with a fresh
 * EditorUiState() always first as the starting state. The default reducer hands back the state it
 * gets, so events change nothing unless a state lambda is supplied.
 */
@Composable
fun EditorConfiguration.Companion.rememberForPhoto(
  mode: EditorUiMode = EditorUiMode.SYSTEM,
  assetLibrary: AssetLibrary = AssetLibrary.getDefault(),
  colorPickerColors: List<Color> = fillAndStrokeColors,
  onEvent: EditorScope.(EditorUiState, EditorEvent) -> EditorUiState = { uiState, _ -> uiState },
  overlay: @Composable EditorScope.(EditorUiState) -> Unit = { },
  dock: @Composable EditorScope.() -> Dock = { Dock.rememberForPhoto() },
  inspectorBar: @Composable EditorScope.() -> InspectorBar = { InspectorBar.remember() },
  canvasMenu: @Composable EditorScope.() -> CanvasMenu = { CanvasMenu.remember() },
  navigationBar: @Composable EditorScope.() -> NavigationBar = { NavigationBar.rememberForPhoto() },
  nothing: Nothing = ly.img.editor.core.component.data.nothing,
) = remember(
  EditorUiState(),
  mode,
  assetLibrary,
  colorPickerColors,
  onEvent,
  overlay,
  dock,
  inspectorBar,
  canvasMenu,
  navigationBar,
  nothing,
)

/**
 * Apparel preset: only the Dock and NavigationBar defaults differ from the other presets. Like
 * them, it always starts from a new EditorUiState() and passes every parameter positionally, so
 * adding a parameter here means keeping the same order as remember.
 */
@Composable
fun EditorConfiguration.Companion.rememberForApparel(
  mode: EditorUiMode = EditorUiMode.SYSTEM,
  library: AssetLibrary = AssetLibrary.getDefault(),
  colorPickerColors: List<Color> = fillAndStrokeColors,
  state: EditorScope.(EditorUiState, EditorEvent) -> EditorUiState = { uiState, _ -> uiState },
  content: @Composable EditorScope.(EditorUiState) -> Unit = { },
  dock: @Composable EditorScope.() -> Dock = { Dock.rememberForApparel() },
  inspectorBar: @Composable EditorScope.() -> InspectorBar = { InspectorBar.remember() },
  canvasMenu: @Composable EditorScope.() -> CanvasMenu = { CanvasMenu.remember() },
  navigationBar: @Composable EditorScope.() -> NavigationBar = { NavigationBar.rememberForApparel() },
  nothing: Nothing = ly.img.editor.core.component.data.nothing,
) = remember(
  EditorUiState(),
  mode,
  library,
  colorPickerColors,
  state,
  content,
  dock,
  inspectorBar,
  canvasMenu,
  navigationBar,
  nothing,
)

/**
 * Postcard preset: the Dock and NavigationBar defaults are the postcard variants; the color
 * swatches, library, theme mode and state handling match the other presets. Passing an empty
 * colorPickerColors list goes straight through to remember unchanged.
 */
@Composable
fun EditorConfiguration.Companion.rememberForPostcard(
  mode: EditorUiMode = EditorUiMode.SYSTEM,
  library: AssetLibrary = AssetLibrary.getDefault(),
  colorPickerColors: List<Color> = fillAndStrokeColors,
  state: EditorScope.(EditorUiState, EditorEvent) -> EditorUiState = { uiState, _ -> uiState },
  content: @Composable EditorScope.(EditorUiState) -> Unit = { },
  dock: @Composable EditorScope.() -> Dock = { Dock.rememberForPostcard() },
  inspectorBar: @Composable EditorScope.() -> InspectorBar = { InspectorBar.remember() },
  canvasMenu: @Composable EditorScope.() -> CanvasMenu = { CanvasMenu.remember() },
  navigationBar: @Composable EditorScope.() -> NavigationBar = { NavigationBar.rememberForPostcard() },
  nothing: Nothing = ly.img.editor.core.component.data.nothing,
) = remember(
  EditorUiState(),
  mode,
  library,
  colorPickerColors,
  state,
  content,
  dock,
  inspectorBar,
  canvasMenu,
  navigationBar,
  nothing,
)

/**
 * Video preset: it differs only in the video Dock and NavigationBar defaults. The nothing argument
 * is always forwarded last, after navigationBar, as in every other preset.
 */
@Composable
fun EditorConfiguration.Companion.rememberForVideo(
  mode: EditorUiMode = EditorUiMode.SYSTEM,
  library: AssetLibrary = AssetLibrary.getDefault(),
  colorPickerColors: List<Color> = fillAndStrokeColors,
  state: EditorScope.(EditorUiState, EditorEvent) -> EditorUiState = { uiState, _ -> uiState },
  content: @Composable EditorScope.(EditorUiState) -> Unit = { },
  dock: @Composable EditorScope.() -> Dock = { Dock.rememberForVideo() },
  inspectorBar: @Composable EditorScope.() -> InspectorBar = { InspectorBar.remember() },
  canvasMenu: @Composable EditorScope.() -> CanvasMenu = { CanvasMenu.remember() },
  navigationBar: @Composable EditorScope.() -> NavigationBar = { NavigationBar.rememberForVideo() },
  nothing: Nothing = ly.img.editor.core.component.data.nothing,
) = remember(
  EditorUiState(),
  mode,
  library,
  colorPickerColors,
  state,
  content,
  dock,
  inspectorBar,
  canvasMenu,
  navigationBar,
  nothing,
)
