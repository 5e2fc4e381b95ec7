/*
 * Shows a list of sleep-timer time labels, one row each, with a divider under every row except the
 * last. Tapping a row passes that row's label to a single listener. The caller must assign times
 * before the RecyclerView first asks for the item count.
 */
package nent.radio.android.classes.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import javax.inject.Inject

import nent.radio.android.R

class SleepTimerAdapter @Inject constructor() : RecyclerView.Adapter<SleepTimerAdapter.SleepTimerViewHolder>() {

    /**
     * Reading this before it is assigned, as getItemCount does, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var times: List<String>
    private var onItemClickListener: ((String) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SleepTimerViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.sleep_timer_list_item, parent, false)
        return SleepTimerViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: SleepTimerViewHolder, position: Int) {
        holder.timerText.text = times[position]
        // For three times, positions 0 and 1 show the divider and position 2, the last, hides it.
        holder.dividerView.visibility = if (position < times.size - 1) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            // The position is fixed when the row is bound and is looked up again in times when the
            // row is tapped.
            onItemClickListener?.invoke(times[position])
        }
    }

    override fun getItemCount(): Int = times.size

    /**
     * Replaces any earlier listener. Until one is set, taps do nothing.
     */
    fun setItemClickListener(listener: (String) -> Unit) {
        this.onItemClickListener = listener
    }

    inner class SleepTimerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var timerText: TextView = itemView.findViewById(R.id.time_textview)
        var dividerView: View = itemView.findViewById(R.id.divider_view)
    }
}
