/*
 * ButterKnife binding that sets the activity's list view from the layout and clears it again on
 * unbind. The one-argument constructor searches the window's decor view. unbind may run only once,
 * because a second call throws IllegalStateException.
 */
package com.ixsavel.radio.activities;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsavel.radio.R;

public class FavouritesSelectionActivity_ViewBinding implements Unbinder {
  private FavouritesSelectionActivity target;

  @UiThread
  public FavouritesSelectionActivity_ViewBinding(FavouritesSelectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FavouritesSelectionActivity_ViewBinding(FavouritesSelectionActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a ListView.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.channel_selection_listView, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    FavouritesSelectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
