package com.dorrevex.printer.widgets

import androidx.recyclerview.widget.DiffUtil
import com.dorrevex.printer.logic.main.data.PhotoImage

/**
 * A photo is the same item while its content path is the same; a change of selection rebinds it.
 */
class PhotoItemDiffUtil : DiffUtil.ItemCallback<PhotoImage>() {

    override fun areItemsTheSame(oldItem: PhotoImage, newItem: PhotoImage) = oldItem.contentPath == newItem.contentPath

    override fun areContentsTheSame(oldItem: PhotoImage, newItem: PhotoImage) = oldItem == newItem
}
