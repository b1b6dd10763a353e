/*
 * Item UI contract specialised to render PhotoImage values.
 */
package com.dorrevex.printer.main.home.photos

import com.dorrevex.printer.logic.main.data.PhotoImage
import com.dorrevex.printer.widgets.ItemUiContract

interface PhotosItemUiContract : ItemUiContract<PhotoImage>
