/*
 * Picks the data-binding class for an inflated layout in two steps. INTERNAL_LAYOUT_ID_LOOKUP
 * first turns the framework's layout resource id into a small local index from 1 to 26. The switch
 * in getDataBinder then checks the root view's tag against that index before building the binding.
 * getLayoutId does the reverse, turning a tag into a resource id through InnerLayoutIdLookup, and
 * convertBrIdToString names a bindable variable id through InnerBrLookup. collectDependencies adds
 * the base adapters mapper, and all three tables are static: filled once when their class loads
 * and only read afterwards.
 */
package nent.radio.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nent.radio.android.databinding.ActivityMainBindingImpl;
import nent.radio.android.databinding.ChannelHeaderLayoutBindingImpl;
import nent.radio.android.databinding.ElementGridViewBindingImpl;
import nent.radio.android.databinding.ElementListViewBindingImpl;
import nent.radio.android.databinding.ElementViewBindingImpl;
import nent.radio.android.databinding.EpisodeHeaderLayoutBindingImpl;
import nent.radio.android.databinding.ErrorLayoutBindingImpl;
import nent.radio.android.databinding.FragmentAccountBindingImpl;
import nent.radio.android.databinding.FragmentChannelDetailBindingImpl;
import nent.radio.android.databinding.FragmentChannelsGridBindingImpl;
import nent.radio.android.databinding.FragmentContentDetailBottomSheetBindingImpl;
import nent.radio.android.databinding.FragmentDeveloperOptionsBindingImpl;
import nent.radio.android.databinding.FragmentEpisodeDetailBindingImpl;
import nent.radio.android.databinding.FragmentHomeBindingImpl;
import nent.radio.android.databinding.FragmentPlayerBindingImpl;
import nent.radio.android.databinding.FragmentPodcastDetailBindingImpl;
import nent.radio.android.databinding.FragmentPodcastsGridBindingImpl;
import nent.radio.android.databinding.FragmentPodcastsListBindingImpl;
import nent.radio.android.databinding.FragmentSettingsBindingImpl;
import nent.radio.android.databinding.FullPlayerSwipeItemBindingImpl;
import nent.radio.android.databinding.HeaderGroupedListViewBindingImpl;
import nent.radio.android.databinding.MiniPlayerSwipeItemBindingImpl;
import nent.radio.android.databinding.PodcastHeaderLayoutBindingImpl;
import nent.radio.android.databinding.SectionListViewBindingImpl;
import nent.radio.android.databinding.SectionViewBindingImpl;
import nent.radio.android.databinding.SongListViewBindingImpl;

/**
 * Maps each data-binding layout of the app to its *BindingImpl: the layout id picks the class and the
 * root view's tag ("layout/<name>_0") confirms it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes start at 1 because SparseIntArray.get returns 0 for a key it does not hold, so 0
   * can mean "not a layout of this mapper" in both getDataBinder methods.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_CHANNELHEADERLAYOUT = 2;

  private static final int LAYOUT_ELEMENTGRIDVIEW = 3;

  private static final int LAYOUT_ELEMENTLISTVIEW = 4;

  private static final int LAYOUT_ELEMENTVIEW = 5;

  private static final int LAYOUT_EPISODEHEADERLAYOUT = 6;

  private static final int LAYOUT_ERRORLAYOUT = 7;

  private static final int LAYOUT_FRAGMENTACCOUNT = 8;

  private static final int LAYOUT_FRAGMENTCHANNELDETAIL = 9;

  private static final int LAYOUT_FRAGMENTCHANNELSGRID = 10;

  private static final int LAYOUT_FRAGMENTCONTENTDETAILBOTTOMSHEET = 11;

  private static final int LAYOUT_FRAGMENTDEVELOPEROPTIONS = 12;

  private static final int LAYOUT_FRAGMENTEPISODEDETAIL = 13;

  private static final int LAYOUT_FRAGMENTHOME = 14;

  private static final int LAYOUT_FRAGMENTPLAYER = 15;

  private static final int LAYOUT_FRAGMENTPODCASTDETAIL = 16;

  private static final int LAYOUT_FRAGMENTPODCASTSGRID = 17;

  private static final int LAYOUT_FRAGMENTPODCASTSLIST = 18;

  private static final int LAYOUT_FRAGMENTSETTINGS = 19;

  private static final int LAYOUT_FULLPLAYERSWIPEITEM = 20;

  private static final int LAYOUT_HEADERGROUPEDLISTVIEW = 21;

  private static final int LAYOUT_MINIPLAYERSWIPEITEM = 22;

  private static final int LAYOUT_PODCASTHEADERLAYOUT = 23;

  private static final int LAYOUT_SECTIONLISTVIEW = 24;

  private static final int LAYOUT_SECTIONVIEW = 25;

  private static final int LAYOUT_SONGLISTVIEW = 26;

  /**
   * Maps a resource id to its local index. Each of the 26 LAYOUT_ constants must be put here
   * exactly once, or its switch case can never be reached. The constructor argument is only the
   * starting capacity.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(26);

  static {
    // A new data-binding layout needs four things: a LAYOUT_ constant, an entry here, a case in
    // getDataBinder and an entry in InnerLayoutIdLookup. Without the entry here, getDataBinder
    // returns null for that layout. Without the InnerLayoutIdLookup entry, getLayoutId returns 0
    // for its tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(nent.radio.android.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(nent.radio.android.R.layout.channel_header_layout, LAYOUT_CHANNELHEADERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(nent.radio.android.R.layout.element_grid_view, LAYOUT_ELEMENTGRIDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(nent.radio.android.R.layout.element_list_view, LAYOUT_ELEMENTLISTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(nent.radio.android.R.layout.element_view, LAYOUT_ELEMENTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(nent.radio.android.R.layout.episode_header_layout, LAYOUT_EPISODEHEADERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(nent.radio.android.R.layout.error_layout, LAYOUT_ERRORLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(nent.radio.android.R.layout.fragment_account, LAYOUT_FRAGMENTACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(nent.radio.android.R.layout.fragment_channel_detail, LAYOUT_FRAGMENTCHANNELDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(nent.radio.android.R.layout.fragment_channels_grid, LAYOUT_FRAGMENTCHANNELSGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(nent.radio.android.R.layout.fragment_content_detail_bottom_sheet, LAYOUT_FRAGMENTCONTENTDETAILBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(nent.radio.android.R.layout.fragment_developer_options, LAYOUT_FRAGMENTDEVELOPEROPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(nent.radio.android.R.layout.fragment_episode_detail, LAYOUT_FRAGMENTEPISODEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(nent.radio.android.R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(nent.radio.android.R.layout.fragment_player, LAYOUT_FRAGMENTPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(nent.radio.android.R.layout.fragment_podcast_detail, LAYOUT_FRAGMENTPODCASTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(nent.radio.android.R.layout.fragment_podcasts_grid, LAYOUT_FRAGMENTPODCASTSGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(nent.radio.android.R.layout.fragment_podcasts_list, LAYOUT_FRAGMENTPODCASTSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(nent.radio.android.R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(nent.radio.android.R.layout.full_player_swipe_item, LAYOUT_FULLPLAYERSWIPEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(nent.radio.android.R.layout.header_grouped_list_view, LAYOUT_HEADERGROUPEDLISTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(nent.radio.android.R.layout.mini_player_swipe_item, LAYOUT_MINIPLAYERSWIPEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(nent.radio.android.R.layout.podcast_header_layout, LAYOUT_PODCASTHEADERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(nent.radio.android.R.layout.section_list_view, LAYOUT_SECTIONLISTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(nent.radio.android.R.layout.section_view, LAYOUT_SECTIONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(nent.radio.android.R.layout.song_list_view, LAYOUT_SONGLISTVIEW);
  }

  /**
   * Returns null for a layout id that is not in the table, which leaves it to other mappers. For a
   * known id, the root view must carry a tag, and a tag naming a different layout throws rather
   * than building a binding over the wrong view tree. Example: R.layout.fragment_home maps to 14,
   * and a root tagged "layout/fragment_home_0" yields a FragmentHomeBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An unknown resource id reads back as 0, so this test is what lets unknown layouts skip the
    // tag check and reach the null return.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For a known layout, a missing tag is an exception rather than a null result, because the
      // view tree cannot be matched to its binding class without it.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          // Calling equals on the literal means a tag of another type, or another layout's string,
          // just fails the test and falls through to the throw.
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          // The message includes the received tag, so a mismatch between the view passed in and
          // the layout id requested can be traced from the log.
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        // Every case follows the same shape: the local index fixes the one tag that is accepted
        // and the one class that is built, and anything else throws.
        case  LAYOUT_CHANNELHEADERLAYOUT: {
          if ("layout/channel_header_layout_0".equals(tag)) {
            return new ChannelHeaderLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for channel_header_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ELEMENTGRIDVIEW: {
          if ("layout/element_grid_view_0".equals(tag)) {
            return new ElementGridViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for element_grid_view is invalid. Received: " + tag);
        }
        // The match is exact, so "layout/element_view_0" is rejected here even though the two
        // names share a prefix.
        case  LAYOUT_ELEMENTLISTVIEW: {
          if ("layout/element_list_view_0".equals(tag)) {
            return new ElementListViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for element_list_view is invalid. Received: " + tag);
        }
        // Example: a root inflated from element_list_view but passed with the id of element_view
        // reaches this case and throws with "layout/element_list_view_0" as the received tag.
        case  LAYOUT_ELEMENTVIEW: {
          if ("layout/element_view_0".equals(tag)) {
            return new ElementViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for element_view is invalid. Received: " + tag);
        }
        case  LAYOUT_EPISODEHEADERLAYOUT: {
          if ("layout/episode_header_layout_0".equals(tag)) {
            return new EpisodeHeaderLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for episode_header_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ERRORLAYOUT: {
          if ("layout/error_layout_0".equals(tag)) {
            return new ErrorLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for error_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACCOUNT: {
          if ("layout/fragment_account_0".equals(tag)) {
            return new FragmentAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANNELDETAIL: {
          if ("layout/fragment_channel_detail_0".equals(tag)) {
            return new FragmentChannelDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_channel_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANNELSGRID: {
          if ("layout/fragment_channels_grid_0".equals(tag)) {
            return new FragmentChannelsGridBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_channels_grid is invalid. Received: " + tag);
        }
        // Example: R.layout.fragment_content_detail_bottom_sheet maps to 11, so only a root tagged
        // "layout/fragment_content_detail_bottom_sheet_0" gets this binding.
        case  LAYOUT_FRAGMENTCONTENTDETAILBOTTOMSHEET: {
          if ("layout/fragment_content_detail_bottom_sheet_0".equals(tag)) {
            return new FragmentContentDetailBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_content_detail_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVELOPEROPTIONS: {
          if ("layout/fragment_developer_options_0".equals(tag)) {
            return new FragmentDeveloperOptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_developer_options is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEPISODEDETAIL: {
          if ("layout/fragment_episode_detail_0".equals(tag)) {
            return new FragmentEpisodeDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_episode_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAYER: {
          if ("layout/fragment_player_0".equals(tag)) {
            return new FragmentPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_player is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPODCASTDETAIL: {
          if ("layout/fragment_podcast_detail_0".equals(tag)) {
            return new FragmentPodcastDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_podcast_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPODCASTSGRID: {
          if ("layout/fragment_podcasts_grid_0".equals(tag)) {
            return new FragmentPodcastsGridBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_podcasts_grid is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPODCASTSLIST: {
          if ("layout/fragment_podcasts_list_0".equals(tag)) {
            return new FragmentPodcastsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_podcasts_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        // The full and the mini player swipe items are separate layouts with separate tags and
        // binding classes; a view from one can never be bound as the other.
        case  LAYOUT_FULLPLAYERSWIPEITEM: {
          if ("layout/full_player_swipe_item_0".equals(tag)) {
            return new FullPlayerSwipeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for full_player_swipe_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERGROUPEDLISTVIEW: {
          if ("layout/header_grouped_list_view_0".equals(tag)) {
            return new HeaderGroupedListViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_grouped_list_view is invalid. Received: " + tag);
        }
        case  LAYOUT_MINIPLAYERSWIPEITEM: {
          if ("layout/mini_player_swipe_item_0".equals(tag)) {
            return new MiniPlayerSwipeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mini_player_swipe_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PODCASTHEADERLAYOUT: {
          if ("layout/podcast_header_layout_0".equals(tag)) {
            return new PodcastHeaderLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for podcast_header_layout is invalid. Received: " + tag);
        }
        // As with element views, section_list_view and section_view are told apart only by their
        // exact tags.
        case  LAYOUT_SECTIONLISTVIEW: {
          if ("layout/section_list_view_0".equals(tag)) {
            return new SectionListViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for section_list_view is invalid. Received: " + tag);
        }
        case  LAYOUT_SECTIONVIEW: {
          if ("layout/section_view_0".equals(tag)) {
            return new SectionViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for section_view is invalid. Received: " + tag);
        }
        // The highest local index. A layout added after it takes the next free number, 27, and
        // needs its own case here.
        case  LAYOUT_SONGLISTVIEW: {
          if ("layout/song_list_view_0".equals(tag)) {
            return new SongListViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for song_list_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids outside the table, since every known index has a case that either
    // returns or throws.
    return null;
  }

  /**
   * Handles layouts bound from an array of root views. Only the first view's tag is checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout has a <merge> root, so there is never more than one root view to bind.
    if(views == null || views.length == 0) {
      // A null or empty array gives null rather than an exception, before any lookup is done.
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a known layout, the tag rule is the same as in the single-view method: no tag means an
      // exception.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a known layout whose first view has a tag still ends in the
      // null return below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Inverse of the tag check, using 0 for unknown to match the lookup above. Example:
   * "layout/song_list_view_0" gives R.layout.song_list_view, while "layout/song_list_view_1" or
   * null gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns a null Integer for an absent key, and unboxing that would throw, so the
    // ternary turns it into 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Gives the name behind a bindable id. SparseArray.get returns null for an id outside 0 to 8,
   * and that null is passed back as it is.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * A new list with one more mapper, from the data-binding base adapters library, is built on each
   * call so the framework can also resolve ids this mapper does not know.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Both tables sit in nested holder classes, so each is built only when its lookup is first used,
   * not when the mapper loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      // Index 0 is the data-binding _all id, which stands for every property. The other names
      // follow in alphabetical order, so each id is a position in that order.
      sKeys.put(0, "_all");
      sKeys.put(1, "info");
      sKeys.put(2, "isPlaying");
      sKeys.put(3, "mainViewModel");
      sKeys.put(4, "settingsViewModel");
      sKeys.put(5, "status");
      sKeys.put(6, "title");
      sKeys.put(7, "viewModel");
      sKeys.put(8, "vote");
    }
  }

  /**
   * Holds the same 26 tags that getDataBinder accepts, each paired with the layout whose case
   * accepts it; the starting capacity matches that count.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(26);

    static {
      sKeys.put("layout/activity_main_0", nent.radio.android.R.layout.activity_main);
      sKeys.put("layout/channel_header_layout_0", nent.radio.android.R.layout.channel_header_layout);
      sKeys.put("layout/element_grid_view_0", nent.radio.android.R.layout.element_grid_view);
      sKeys.put("layout/element_list_view_0", nent.radio.android.R.layout.element_list_view);
      sKeys.put("layout/element_view_0", nent.radio.android.R.layout.element_view);
      sKeys.put("layout/episode_header_layout_0", nent.radio.android.R.layout.episode_header_layout);
      sKeys.put("layout/error_layout_0", nent.radio.android.R.layout.error_layout);
      sKeys.put("layout/fragment_account_0", nent.radio.android.R.layout.fragment_account);
      sKeys.put("layout/fragment_channel_detail_0", nent.radio.android.R.layout.fragment_channel_detail);
      sKeys.put("layout/fragment_channels_grid_0", nent.radio.android.R.layout.fragment_channels_grid);
      sKeys.put("layout/fragment_content_detail_bottom_sheet_0", nent.radio.android.R.layout.fragment_content_detail_bottom_sheet);
      sKeys.put("layout/fragment_developer_options_0", nent.radio.android.R.layout.fragment_developer_options);
      sKeys.put("layout/fragment_episode_detail_0", nent.radio.android.R.layout.fragment_episode_detail);
      sKeys.put("layout/fragment_home_0", nent.radio.android.R.layout.fragment_home);
      sKeys.put("layout/fragment_player_0", nent.radio.android.R.layout.fragment_player);
      sKeys.put("layout/fragment_podcast_detail_0", nent.radio.android.R.layout.fragment_podcast_detail);
      sKeys.put("layout/fragment_podcasts_grid_0", nent.radio.android.R.layout.fragment_podcasts_grid);
      sKeys.put("layout/fragment_podcasts_list_0", nent.radio.android.R.layout.fragment_podcasts_list);
      sKeys.put("layout/fragment_settings_0", nent.radio.android.R.layout.fragment_settings);
      sKeys.put("layout/full_player_swipe_item_0", nent.radio.android.R.layout.full_player_swipe_item);
      sKeys.put("layout/header_grouped_list_view_0", nent.radio.android.R.layout.header_grouped_list_view);
      sKeys.put("layout/mini_player_swipe_item_0", nent.radio.android.R.layout.mini_player_swipe_item);
      sKeys.put("layout/podcast_header_layout_0", nent.radio.android.R.layout.podcast_header_layout);
      sKeys.put("layout/section_list_view_0", nent.radio.android.R.layout.section_list_view);
      sKeys.put("layout/section_view_0", nent.radio.android.R.layout.section_view);
      sKeys.put("layout/song_list_view_0", nent.radio.android.R.layout.song_list_view);
    }
  }
}
