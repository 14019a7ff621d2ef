/*
 * Shows a flat list of DateValue entries as two kinds of row: year headers and day rows, picked by
 * each entry's isYear flag. Year rows are reported as pinned to the pinned-header list. One day
 * row at a time is drawn in blue through selectedPosition. Each click is passed to listener with
 * the row's position.
 */
package app.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.dralafen.pro.R
import com.pellavex.dralafen.view.PinnedRecyclerView
import app.databinding2.DateYearBinding
import app.databinding2.ItemDateDayBinding
import app.model.DateValue
import app.ui.base.BindingViewHolder
import app.ui.base.ItemClickListener

class DateAdapter(
) : PinnedRecyclerView.PinnedHeaderAdapter<BindingViewHolder<ViewDataBinding>>() {

    val viewTypeYear = 0
    val viewTypeDay = 1
    /**
     * Starts at 0, so if row 0 is a day it shows blue before any pick is made.
     */
    private var selectedPosition = 0

    var listener: ItemClickListener? = null

    /**
     * Rows appear in list order; changing this list directly does not notify the view, unlike
     * addItems.
     */
    val items = mutableListOf<DateValue>()

    private fun getLayoutForType(viewType: Int):Int{

        // Any type other than year gets the day layout.
        return if (viewType == viewTypeYear){
            R.layout.item_date_year
        }else{
            R.layout.item_date_day
        }
    }
    override fun onBindViewHolder(
        holder: BindingViewHolder<ViewDataBinding>,
        position: Int
    ) {
        // Uses the same type that chose the layout in onCreateViewHolder, so each cast below
        // matches its inflated binding.
        val type =getItemViewType(position)
        if (type == viewTypeYear){
            val binding = holder.binding as DateYearBinding
            binding.yearText = items[position].value
        }else if (type == viewTypeDay){
            val binding = holder.binding as ItemDateDayBinding
            binding.day = items[position].value
            // The colour is set on every bind because holders are reused; otherwise a recycled row
            // could keep the blue of an earlier selection.
            binding.dayView.setTextColor(if (position==selectedPosition)Color.BLUE else Color.BLACK)
        }
        // Applies the bound values at once rather than on the next frame, so the row shows its
        // text as soon as it is laid out.
        holder.binding.executePendingBindings()
        holder.binding.root.setOnClickListener{
            // The listener is read when the click happens, so one set after binding still gets
            // clicks; with no listener, clicks are ignored.
            listener?.onItemClick(position, it)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<ViewDataBinding> {
        val binding =
            DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), getLayoutForType(viewType), parent, false)

        return BindingViewHolder(binding)
    }

    fun addItems(data: List<DateValue>) {
        items.addAll(data)
        // Appends to the end and redraws the whole list.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {

        return if (items[position].isYear){
            viewTypeYear
        }else {
            viewTypeDay
        }
    }

    //标记当前被选中天
    fun setSelectedPosition(position: Int) {
        // Example: moving the pick from 3 to 7 redraws row 3 in black, then row 7 in blue.
        notifyItemChanged(selectedPosition)
        selectedPosition = position
        notifyItemChanged(position)
    }

    override fun isPinnedPosition(position: Int): Boolean {
        // Only year rows stay pinned while scrolling.
        return getItemViewType(position)==viewTypeYear
    }
}
