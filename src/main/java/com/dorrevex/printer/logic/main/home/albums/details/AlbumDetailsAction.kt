/*
 * Defines the album-details action: choosing an image by its list position.
 */
package com.dorrevex.printer.logic.main.home.albums.details

import com.dorrevex.printer.logic.main.MainAction

sealed class AlbumDetailsAction: MainAction {
    data class SelectAlbumImage(val position: Int): AlbumDetailsAction()
}
