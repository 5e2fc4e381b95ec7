/*
 * Adds the StickyListHeadersAdapter contract to MtgBaseAdapter without implementing any of it, so
 * each subclass must supply the header id and the header view for its rows.
 */
package com.ixsavel.radio.adapters;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * MtgBaseAdapter for a StickyListHeadersListView. Subclasses give each row a header id and build
 * the header view; it stays a plain ListAdapter, so it also works on a GridView.
 */
public abstract class MtgStickyHeadersBaseAdapter< T > extends MtgBaseAdapter< T > implements StickyListHeadersAdapter
{
	public MtgStickyHeadersBaseAdapter()
	{
		super();
	}
}
