/*
 * Lists devices with a checkbox that marks a single selected device. The selection is kept as a
 * position, and getSelectedItem turns it back into the entity at that position. Changing the pick
 * redraws the old row and the new row.
 */
package app.ui.adapter

import androidx.databinding.ViewDataBinding
import com.dralafen.pro.R
import com.pellavex.dralafen.entity.DeviceEntity
import app.databinding2.DeviceItemBinding
import app.ui.base.BindingListAdapter
import app.ui.base.BindingViewHolder

class DeviceAdapter : BindingListAdapter<DeviceEntity>(null) {

    /**
     * -1 means no device is selected, as at the start, so a connect without a pick is refused.
     */
    private var selectedPosition = -1

    fun getSelectedItem(): DeviceEntity? {
        val selected = if (-1 == selectedPosition) {
            null
        } else {
            itemList?.get(selectedPosition)
        }
        return selected
    }

    fun setSelectedPosition(position: Int) {
        // Example: going from 2 to 5 redraws row 2 unchecked and row 5 checked.
        notifyItemChanged(selectedPosition)
        selectedPosition = position
        notifyItemChanged(selectedPosition)
    }

    override fun bindItem(
        data: DeviceEntity,
        position: Int,
        holder: BindingViewHolder<ViewDataBinding>
    ) {
        val binding = holder.binding as DeviceItemBinding
        binding.device = data
        // Set on every bind because holders are reused.
        binding.checkBox.isChecked = position == selectedPosition
    }

    fun addDevice(newData: DeviceEntity) {
        if (itemList == null) {
            // Starts an empty list when none is set yet, so the add below has a list to go into.
            setItems(ArrayList())
        }
        itemList?.add(newData)
        // The device goes at the end, so the stored position still refers to the same device.
        notifyDataSetChanged()
    }

    override fun getLayoutResId(position: Int): Int = R.layout.item_device_list

}
