package com.dorrevex.printer.widgets

import androidx.recyclerview.widget.DiffUtil
import com.dorrevex.printer.logic.main.data.Print

/**
 * A print is the same item while its file is the same; a new print time rebinds it.
 */
object PrintDiffUtil : DiffUtil.ItemCallback<Print>() {

    override fun areItemsTheSame(oldItem: Print, newItem: Print) = oldItem.contentPath == newItem.contentPath

    override fun areContentsTheSame(oldItem: Print, newItem: Print) = oldItem == newItem
}
