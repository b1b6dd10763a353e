/*
 * A sealed set of MainAction cases; its only case, SelectImage, carries a chosen item's integer
 * position.
 */
package com.dorrevex.printer.logic.main.home.photos

import com.dorrevex.printer.logic.main.MainAction

sealed class PhotosAction:MainAction {
    data class SelectImage(val position:Int):PhotosAction()
}
