/*
 * Gives every schedule row the same tap handling and a single entry point, handlePayload, for
 * binding.
 */
package com.teldelor.demo.feature.list.schedule.content

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.teldelor.demo.ui.setOnSingleClickListener

/** A row of My schedule: a tap reports its position to [onItemSelect]; it shows the payloads it is handed. */
abstract class CalendarViewHolder(itemView: View, onItemSelect: (Int) -> Unit) : RecyclerView.ViewHolder(itemView) {
    init {
        // A row being removed or not yet laid out has NO_POSITION, and a tap on it is ignored.
        itemView.setOnSingleClickListener { absoluteAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let(onItemSelect) }
    }

    open fun handlePayload(payload: Any?) {}
}
