/*
 * Lists reports, each shown as its timestamp formatted to month and day by DateFormatUtils.
 * Replacing, clearing and adding each start an empty list first when none is set, then redraw the
 * whole list.
 */
package app.ui.adapter

import androidx.databinding.ViewDataBinding
import com.dralafen.pro.R
import com.pellavex.dralafen.network.Report
import app.databinding2.ItemReportBinding
import app.storage.util.DateFormatUtils
import app.ui.base.BindingListAdapter
import app.ui.base.BindingViewHolder

class ReportAdapter : BindingListAdapter<Report>(null) {

    fun replaceReports(reports: List<Report>) {
        if (itemList == null) {
            setItems(ArrayList())
        }
        // Clears and refills the same list instead of setting a new one.
        itemList?.clear()
        itemList?.addAll(reports)
        notifyDataSetChanged()
    }

    fun clearReports(){
        if (itemList == null) {
            setItems(ArrayList())
        }
        itemList?.clear()
        notifyDataSetChanged()
    }

    fun getReport(position: Int):Report{
        // Throws if no list is set or the position is out of range.
        return itemList?.get(position)!!
    }

    override fun bindItem(
        data: Report,
        position: Int,
        holder: BindingViewHolder<ViewDataBinding>
    ) {
        val binding = holder.binding as ItemReportBinding
        // Each report must have a timestamp; a null one throws here.
        val reportText = DateFormatUtils.formatMonthDayChinese(data.reportTimestamp!!)
        binding.reportText = reportText
    }

    fun addReport(newData: Report) {
        if (itemList == null) {
            setItems(ArrayList())
        }
        itemList?.add(newData)
        notifyDataSetChanged()
    }

    override fun getLayoutResId(position: Int): Int = R.layout.item_report

}
