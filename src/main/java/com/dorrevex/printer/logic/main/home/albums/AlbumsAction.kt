/*
 * Actions for the albums screen. SelectAlbum carries an index into the list of albums that
 * AlbumsLogic loaded.
 */
package com.dorrevex.printer.logic.main.home.albums

import com.dorrevex.printer.logic.main.MainAction

sealed class AlbumsAction : MainAction {
    data class SelectAlbum(val position: Int) : AlbumsAction()
}
