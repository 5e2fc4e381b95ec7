/*
 * configure rebuilds the view for one Section: it sets the title, chooses an adapter and a
 * matching layout manager from the section's isList and isGrid flags, and attaches a new adapter
 * each time. The click listener is kept on the view as well as on the current adapter, so it can
 * be set before or after configure and still reaches adapters made by later calls.
 */
package nent.radio.android.classes.ui.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import dagger.hilt.android.AndroidEntryPoint
import nent.radio.android.R
import nent.radio.android.classes.adapters.SectionAdapter
import nent.radio.android.classes.adapters.SectionBaseAdapter
import nent.radio.android.classes.adapters.SectionGridAdapter
import nent.radio.android.classes.adapters.SectionListAdapter
import nent.radio.android.classes.data.models.Element
import nent.radio.android.classes.data.models.Section

/**
 * One section of the home feed: its title over its elements, laid out as the section type says
 * (a horizontal row, a list or a two-column grid).
 */
@AndroidEntryPoint
class FeedSectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_FeedSectionView(context, attrs, defStyleAttr) {

    private val titleTextView: TextView
    private val recyclerView: RecyclerView
    private var sectionAdapter: SectionBaseAdapter? = null
    /**
     * This copy outlives each adapter, so every adapter built by configure receives it.
     */
    private var onItemClickListener: ((Element) -> Unit)? = null

    init {
        orientation = VERTICAL
        // With attachToRoot set to true, the layout's children are added straight under this
        // vertical LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.feed_section_view, this, true)
        titleTextView = findViewById(R.id.section_title_textview)
        recyclerView = findViewById(R.id.section_recycler_view)
    }

    fun configure(section: Section) {
        titleTextView.text = section.title
        // A null or empty title hides the text view (GONE), so the list moves up without a gap.
        titleTextView.isVisible = !section.title.isNullOrEmpty()

        // isList is checked first, so a section flagged as both list and grid shows as a list. A
        // section with neither flag becomes a horizontal row.
        val adapter = when {
            section.isList -> SectionListAdapter()
            section.isGrid -> SectionGridAdapter()
            else -> SectionAdapter()
        }
        adapter.elements = section.elements
        adapter.type = section.type
        // Glide.with on a view ties the image loads to the lifecycle of the fragment or activity
        // that hosts it.
        adapter.glide = Glide.with(this)
        adapter.onItemClickListener = onItemClickListener
        sectionAdapter = adapter

        // The same order of checks as the adapter uses, so the adapter and the layout manager
        // always describe the same layout.
        recyclerView.layoutManager = when {
            section.isList -> LinearLayoutManager(context)
            section.isGrid -> GridLayoutManager(context, 2)
            else -> LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
        // Lists and grids grow to their full height inside the scrolling feed.
        recyclerView.isNestedScrollingEnabled = section.isHorizontalScroll
        // Setting a new adapter drops the old one's rows, so a FeedSectionView configured again
        // shows only the new section.
        recyclerView.adapter = adapter
    }

    fun setItemClickListener(listener: (Element) -> Unit) {
        onItemClickListener = listener
        // Before the first configure there is no adapter yet. The stored listener is applied when
        // configure builds one.
        sectionAdapter?.onItemClickListener = listener
    }
}
