/*
 * Inflates a list-style row for each element of the section and binds it. The row gets a fresh
 * Element that carries only the display fields plus the adapter's section type. Taps report the
 * original element, not the copy, to the click callback that SectionBaseAdapter holds.
 */
package nent.radio.android.classes.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import nent.radio.android.R
import nent.radio.android.classes.data.models.Element
import nent.radio.android.classes.data.models.Section
import nent.radio.android.classes.ui.customViews.holders.ElementListViewHolder
import nent.radio.android.databinding.ElementListViewBinding

class SectionListAdapter : SectionBaseAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ElementListViewHolder {
        val binding = ElementListViewBinding.bind(
            LayoutInflater
                .from(parent.context)
                .inflate(R.layout.element_list_view, parent, false)
        )
        return ElementListViewHolder(binding, glide)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val element = elements[position]
        // The lambda captures the element at bind time, so a recycled row always reports the
        // element it was last bound to.
        holder.itemView.setOnClickListener {
            onItemClickListener?.invoke(element)
        }

        // A new Element is built so the row can carry the adapter's section type without changing
        // the stored element.
        val elementValue = Element().apply {
            // The !! throws NullPointerException if type is still null, so type must be set before
            // any row is bound.
            sectionType = type!!
            image = element.image
            overline = element.overline
            title = element.title
            subtitle = element.subtitle
        }

        (holder as ElementListViewHolder).bind(elementValue, null, null)
    }
}
