/*
 * Builds navigation drawer rows from a list of NavigationItem values and marks the row whose tag
 * matches the last name received through onNavigation. Each navigation event stores that name and
 * redraws all rows, so the highlight follows navigation without the adapter tracking positions.
 * Row views are reused through a ViewHolder kept in their tag.
 */
package com.ixsavel.radio.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsavel.radio.R;
import com.ixsavel.radio.enums.NavigationItem;
import com.ixsavel.radio.helpers.NavigationReceiver;

import java.util.ArrayList;

public class NavigationDrawerListAdapter extends BaseAdapter implements NavigationReceiver.OnNavigationListener
{
    private ArrayList<NavigationItem> mNavigationItems;
    /**
     * This is null until the first navigation event, so until then no tag equals it and no row is
     * highlighted.
     */
    private String mSelectedItem;

    public NavigationDrawerListAdapter( ArrayList<NavigationItem> items )
    {
        mNavigationItems = items;
    }

    @Override
    public void onNavigation(String selectedFragment) {
        mSelectedItem = selectedFragment;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() 
    {
        return mNavigationItems.size();
    }

    @Override
    public Object getItem( int position ) 
    {
        return mNavigationItems.get(position);
    }

    @Override
    public long getItemId( int position )
    {
        // The position serves as the row id.
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent )
    {
        NavigationItem drawerItem = mNavigationItems.get(position);

        ViewHolder holder;

        if ( convertView != null )
        {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // A new row is inflated and its holder is stored in the tag, so later binds of this
            // view skip the id lookups.
            convertView = LayoutInflater.from( parent.getContext() ).inflate( R.layout.drawer_list_item, null );
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        // INVISIBLE rather than GONE keeps the indicator's space, so selected and unselected rows
        // line up.
        holder.selectedIndicator.setVisibility(drawerItem.getTag().equals(mSelectedItem) ? View.VISIBLE : View.INVISIBLE);

        holder.itemTitle.setText( drawerItem.getStringRes() );

        // The selected row shows its active icon, and every other row shows its normal one.
        holder.image.setImageResource(drawerItem.getTag().equals(mSelectedItem) ?
                drawerItem.getActiveDrawableRes() : drawerItem.getDrawableRes());

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.drawer_item_text) public TextView itemTitle;
        @BindView(R.id.drawer_item_image) public ImageView image;
        @BindView(R.id.drawer_selected_indicator) public View selectedIndicator;

        private ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
