/*
 * Turns each entry of the inherited elements list into an element_view cell. Every view type gets
 * the same layout and holder, built with the inherited glide. On bind, the adapter's section type
 * and four display fields go into a fresh Element for the holder, while a click reports the
 * original list entry rather than that copy.
 */
package nent.radio.android.classes.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import nent.radio.android.R
import nent.radio.android.classes.data.models.Element
import nent.radio.android.classes.ui.customViews.holders.ElementViewHolder
import nent.radio.android.databinding.ElementViewBinding

/**
 * An Adapter for a cell layout list
 */
class SectionAdapter : SectionBaseAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ElementViewHolder {
        val binding = ElementViewBinding.bind(LayoutInflater.from(parent.context)
            .inflate(R.layout.element_view, parent, false))
        return ElementViewHolder(binding, glide)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val element = elements[position]
        // The listener is set again on every bind, so a recycled cell reports the element now at
        // its position; while no listener is set, a click does nothing.
        holder.itemView.setOnClickListener {
            onItemClickListener?.invoke(element)
        }
        (holder as ElementViewHolder).bind(Element().apply {
            // The section type must be set before binding; a null type throws here.
            sectionType = this@SectionAdapter.type!!
            image = element.image
            overline = element.overline
            title = element.title
            subtitle = element.subtitle
        })
    }
}
