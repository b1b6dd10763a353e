/*
 * Tells photo scenes apart from template scenes in EditorScene.
 */
package com.dorrevex.printer.logic.main.data

enum class SceneType {
    PHOTO, TEMPLATE
}
