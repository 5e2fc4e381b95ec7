/*
 * Holds the list, section type, image loader and click listener that concrete section adapters
 * bind from, and the item count follows the list.
 */
package nent.radio.android.classes.adapters

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import nent.radio.android.classes.data.models.Element
import nent.radio.android.classes.data.models.Section

/**
 * Shared state of the home feed section adapters. The section view sets every property before it
 * attaches the adapter.
 */
abstract class SectionBaseAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var elements: List<Element> = listOf()
    var type: Section.Type? = null
    /**
     * Reading it before it is set throws.
     */
    lateinit var glide: RequestManager
    var onItemClickListener: ((Element) -> Unit)? = null

    override fun getItemCount(): Int = elements.size
}
