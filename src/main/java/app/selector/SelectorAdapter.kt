/*
 * Shows a list of strings in which at most one row is highlighted. A selectedPosition of -1 means
 * no row is selected. Rows whose id equals the selected position are drawn blue, and all others
 * black.
 */
package app.selector

import android.graphics.Color
import androidx.databinding.ViewDataBinding
import app.databinding2.ItemSelectorValueBinding
import app.ui.base.BindingListAdapter
import app.ui.base.BindingViewHolder
import com.dralafen.pro.R

class SelectorAdapter : BindingListAdapter<String>(null) {
	@JvmField
	var selectedPosition = -1

	/**
	 * Creates the backing list if needed, then replaces its contents in place and rebinds every
	 * row; selectedPosition is left as it was.
	 */
	fun replaceItems(list: List<String>) {
		if (null == itemList) setItems(ArrayList<String>())
		itemList?.clear()
		itemList?.addAll(list)
		notifyDataSetChanged()
	}

	fun getSelectedItem(): String? {
		// Returns null when nothing is selected or no list has been set.
		if (-1 != selectedPosition && itemList != null) return itemList!![selectedPosition]
		return null
	}

	fun setSelectedPosition(position: Int) {
		val previous = selectedPosition
		selectedPosition = position
		// The previously selected row and the newly selected row are rebound here.
		if (-1 != previous && previous != position) notifyItemChanged(previous)
		notifyItemChanged(position)
	}

	override fun getLayoutResId(position: Int): Int {
		return R.layout.item_selector_value
	}

	override fun bindItem(data: String, id: Int, holder: BindingViewHolder<ViewDataBinding>) {
		val binding: ItemSelectorValueBinding = holder.getBinding() as ItemSelectorValueBinding
		binding.text = data
		binding.tvItem.setTextColor(if (id == selectedPosition) Color.BLUE else Color.BLACK)
	}
}
