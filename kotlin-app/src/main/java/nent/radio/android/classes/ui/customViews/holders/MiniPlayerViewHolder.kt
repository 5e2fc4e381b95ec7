/*
 * Binds one mini player item and lets updateProgress refresh the bound element's progress. A null
 * element or a null listener leaves the current state as it is.
 */
package nent.radio.android.classes.ui.customViews.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import nent.radio.android.classes.data.models.Element
import nent.radio.android.databinding.MiniPlayerSwipeItemBinding

class MiniPlayerViewHolder(
    private val binding: MiniPlayerSwipeItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        data: Element?,
        listener: View.OnClickListener?
    ) {
        data?.let { element ->
            binding.info = element

            // The click goes on the whole container layout; without a listener, any earlier one
            // stays.
            listener?.let { onClickListener ->
                binding.containerLayout.setOnClickListener(onClickListener)
            }
        }
    }

    /**
     * Works like the full player: it changes the bound element in place and reassigns it so the
     * layout refreshes.
     */
    fun updateProgress(progress: Int) {
        val info = binding.info
        info?.progress = progress
        binding.info = info
    }
}
