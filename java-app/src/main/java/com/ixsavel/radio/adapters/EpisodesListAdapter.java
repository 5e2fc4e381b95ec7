/*
 * Feeds EpisodeView rows for a list of ProgramItem episodes, using the base adapter's list, which
 * stays null until a Volley response or setObjectList fills it. Each row gets the shared favorites
 * helper, whose database backs deletes and lookups.
 */
package com.ixsavel.radio.adapters;

import android.view.View;
import android.view.ViewGroup;

import com.ixsavel.radio.dto.ProgramItem;
import com.ixsavel.radio.helpers.FavoriteContentHelper;
import com.ixsavel.radio.interfaces.FavoritesDataChanged;
import com.ixsavel.radio.views.EpisodeView;

public class EpisodesListAdapter extends MtgBaseAdapter< ProgramItem >
{
	@SuppressWarnings( "unused" )
	private static final String TAG = EpisodesListAdapter.class.getSimpleName();
	private boolean mInEditMode = false;
	private boolean mFavouriteEnabled = false;
	
	private FavoriteContentHelper mFavoriteHelper;

	public EpisodesListAdapter( FavoriteContentHelper favoriteHelper, boolean isFavoriteContent )
	{
		mFavoriteHelper = favoriteHelper;
		mFavouriteEnabled = isFavoriteContent;
	}

	@Override
	public long getItemId( int position )
	{
		// The row id is the episode's own id, not its position.
		return getItem( position ).getId();
	}

	@Override
	public View getView( final int position, View convertView, ViewGroup parent )
	{
		if( convertView == null )
		{
			// The favourite flag is fixed when a row view is created, and a recycled view keeps
			// it.
			convertView = new EpisodeView( parent.getContext(), mFavouriteEnabled );
		}
		final ProgramItem episodeItem = getItem( position );
		
		( (EpisodeView) convertView ).setEpisode( position, episodeItem, mFavoriteHelper );
		return convertView;
	}

	/**
	 * The helper's deleteAll also closes its database.
	 */
	public void deleteEntries()
	{
		mFavoriteHelper.getDataBaseHelper().deleteAll();
	}
	
	private boolean isFavorite(long id)
	{
		return mFavoriteHelper.getDataBaseHelper().contains(id);
	}

	/**
	 * Leaving edit mode reports whether the list is empty: onEmpty is called only for a list that
	 * exists and has no items, and onData otherwise, including when the list is null.
	 */
	public void enableEditMode( boolean canEdit, FavoritesDataChanged favoritesDataChanged )
	{
		if( canEdit )
		{
			mInEditMode = true;
		}
		else
		{
			mInEditMode = false;
			if( mObjectList != null && mObjectList.size() <= 0 )
			{
				favoritesDataChanged.onEmpty();
			}
			else
			{
				favoritesDataChanged.onData();
			}
		}
		notifyDataSetChanged();
	}
}
