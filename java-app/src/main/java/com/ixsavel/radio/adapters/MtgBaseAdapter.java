/*
 * Base list adapter over a list that may be null, and also a Volley listener: a successful
 * response replaces the list and redraws the view.
 */
package com.ixsavel.radio.adapters;

import android.widget.BaseAdapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

public abstract class MtgBaseAdapter< T> extends BaseAdapter implements Response.Listener< List< T >>
{
	protected List< T > mObjectList;
	protected VolleyError mError;

	public MtgBaseAdapter( List< T > objectList )
	{
		mObjectList = objectList;
	}
	
	public MtgBaseAdapter(){}

	@Override
	public long getItemId( int position )
	{
		return position;
	}

	@Override
	public int getCount()
	{
		// A null list counts as empty, so the view shows no rows before data arrives.
		return mObjectList != null ? mObjectList.size() : 0;
	}

	@Override
	public T getItem( int position )
	{
		return mObjectList.get( position );
	}

	@Override
	public void onResponse( List< T > objectList )
	{
		mObjectList = objectList;
		notifyDataSetChanged();
	}

	/**
	 * Replaces the item at this position instead of inserting one, so the position must be below
	 * the list size.
	 */
	public void addItemToPosition( int position, T item )
	{
		if( mObjectList != null )
		{
			mObjectList.set( position, item );
			notifyDataSetChanged();
		}
	}

	public List< T > getObjectList()
	{
		return mObjectList;
	}

	/**
	 * Copies the items into a new list and does not redraw, so callers must call
	 * notifyDataSetChanged themselves.
	 */
	public void setObjectList( List<T> objectList )
	{
		mObjectList = new ArrayList<T>();
		mObjectList.addAll( objectList );
	}
}
