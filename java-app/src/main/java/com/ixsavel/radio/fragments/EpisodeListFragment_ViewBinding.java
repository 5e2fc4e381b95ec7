/*
 * The constructor runs the parent binding first, then looks up the list view and fails if the
 * layout lacks it. unbind clears this field before the parent's and throws when called a second
 * time.
 */
package com.ixsavel.radio.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.ixsavel.radio.R;

/**
 * Binds the episode list on top of the feedback views of MtgFragment.
 */
public class EpisodeListFragment_ViewBinding extends MtgFragment_ViewBinding {
  private EpisodeListFragment target;

  public EpisodeListFragment_ViewBinding(EpisodeListFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.episodes_listview, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    EpisodeListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;

    super.unbind();
  }
}
