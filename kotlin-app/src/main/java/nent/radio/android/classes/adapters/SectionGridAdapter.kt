/*
 * Builds grid cells from the inherited elements list with the element_grid_view layout and grid
 * holder. Each bind copies the section type and display fields into a new Element, and a click
 * hands the original entry to the listener.
 */
package nent.radio.android.classes.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import nent.radio.android.R
import nent.radio.android.classes.data.models.Element
import nent.radio.android.classes.ui.customViews.holders.ElementGridViewHolder
import nent.radio.android.databinding.ElementGridViewBinding

/**
 * An Adapter for a grid cell layout list
 */
class SectionGridAdapter : SectionBaseAdapter() {
    /**
     * viewType is ignored, so every position gets a grid cell.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ElementGridViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.element_grid_view, parent, false)
        return ElementGridViewHolder(ElementGridViewBinding.bind(view), glide)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val element = elements[position]
        // The listener is replaced on each bind, so a recycled cell never reports the element it
        // showed before.
        holder.itemView.setOnClickListener {
            onItemClickListener?.invoke(element)
        }
        (holder as ElementGridViewHolder).bind(Element().apply {
            // The section type must be set before binding; a null type throws here.
            sectionType = this@SectionGridAdapter.type!!
            // Only image, overline, title and subtitle are copied, so any other field of the
            // source element stays at the new Element's defaults.
            image = element.image
            overline = element.overline
            title = element.title
            subtitle = element.subtitle
        })
    }
}
