/*
 * Exposes the view model's engine as a file-private extension property.
 */
package ly.img.editor.base.ui

import ly.img.engine.Engine

private val EditorUiViewModel.eventEngine: Engine
    get() = engine
