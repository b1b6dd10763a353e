/*
 * Item view contract specialised to Album values.
 */
package com.dorrevex.printer.main.home.albums

import com.dorrevex.printer.logic.main.data.Album
import com.dorrevex.printer.widgets.ItemUiContract

interface AlbumsItemUi : ItemUiContract<Album>
