/*
 * Inflates every layout resource under the app's manifest theme in Robolectric and checks that
 * each view the program looks up is present with the type it is cast to. The first test walks the
 * layout folder on disk. The second is driven by three tables: BINDINGS runs ButterKnife's
 * generated binding classes, which fail on a missing or mistyped view; FOUND_BY_ID covers direct
 * findViewById lookups; POST_VIEWS covers ids shared by three post layouts. setUp builds one
 * themed inflater per test, and every check goes through inflate, so every layout sees the same
 * theme and parent.
 */
package com.ixsavel.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsavel.radio.widgets.SlidingUpPanelLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.stream.Stream;

/**
 * Program B's layouts under the manifest's application theme: each one inflates, and each view the
 * ButterKnife bindings and the findViewById calls look up stands in the layout the code inflates,
 * as the type it is cast to.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    /**
     * Binding class (under com.ixsavel.radio), the layout its target inflates before binding, and
     * for an abstract target one of the subclasses the program shows.
     */
    private static final String[][] BINDINGS = {
            {"activities.FavouritesSelectionActivity_ViewBinding", "activity_favourites_selection"},
            {"activities.MtgAdActivity_ViewBinding", "ad_layout"},
            {"activities.MtgSettingsActivity_ViewBinding", "activity_settings"},
            {"activities.MtgTutorialActivity_ViewBinding", "activity_tutorial"},
            {"fragments.SocialFeedListFragment_ViewBinding", "socialfeed_list_layout"},
            {"fragments.StationListFragment_ViewBinding", "fragment_stickylist_dark"},
            {"fragments.ProgramsListFragment_ViewBinding", "fragment_stickylist_dark"},
            {"fragments.SimpleStationListFragment_ViewBinding", "fragment_list_dark"},
            {"fragments.RadioPlayerFragment_ViewBinding", "fragment_radioplayer"},
            {"fragments.RadioPlayerViewPagerItem_ViewBinding", "fragment_radioplayer_viewpager_item"},
            {"fragments.MtgWebFragment_ViewBinding", "fragment_webview", "fragments.MtgContactFragment"},
            {"fragments.EpisodeListFragment_ViewBinding", "fragment_episode_list"},
            {"fragments.FavoritesFragment_ViewBinding", "fragment_favorites"},
            {"fragments.ListeningsFragment_ViewBinding", "fragment_listenings"},
            {"fragments.MtgSettingsFragment_ViewBinding", "fragment_settings"},
            {"adapters.StationsListAdapter$ViewHolder_ViewBinding", "stationslist_list_item"},
            {"adapters.StationsListAdapter$HeaderViewHolder_ViewBinding", "channel_picker_favourite_header"},
            {"adapters.ProgrammesListAdapter$HeaderViewHolder_ViewBinding", "stickyheaderslistview_header"},
            {"adapters.ProgrammesListAdapter$ProgrammeHolder_ViewBinding", "programmelist_list_item"},
            {"adapters.ProgrammesListAdapter$PodcastHolder_ViewBinding", "podcastlist_list_item"},
            {"adapters.SocialFeedAdapter$SocialListItemHolder_ViewBinding", "socialfeed_list_item"},
            {"adapters.FavouritesSelectionAdapter$ViewHolder_ViewBinding", "favourites_simple_list_item"},
            {"adapters.SimpleStationListAdapter$ViewHolder_ViewBinding", "stationslist_simple_list_item"},
            {"adapters.NavigationDrawerListAdapter$ViewHolder_ViewBinding", "drawer_list_item"},
    };

    /** findViewById lookups: layout, id, the type the code casts the view to. */
    private static final Object[][] FOUND_BY_ID = {
            {R.layout.activity_main, R.id.main_sliding_up_panel, SlidingUpPanelLayout.class},  // BaseActivity
            {R.layout.activity_main, R.id.main_listview_drawer, ListView.class},
            {R.layout.activity_main, R.id.drawer_layout, DrawerLayout.class},
            {R.layout.activity_main, R.id.main_main_fragment, ViewGroup.class},
            {R.layout.activity_main, R.id.main_sliding_up_fragment, ViewGroup.class},
            {R.layout.favourites_action_bar, R.id.action_bar_done, TextView.class},  // FavouritesSelectionActivity
            {R.layout.ad_layout, R.id.ad_container, FrameLayout.class},  // MtgAdActivity
            {R.layout.activity_video_ad, R.id.video_ad_channel_name, TextView.class},  // MtgVideoAdActivity
            {R.layout.activity_video_ad, R.id.video_ad_loading, View.class},
            {R.layout.activity_video_ad, R.id.video_ad_container, FrameLayout.class},
            {R.layout.dialog_sleep_mode, R.id.sleep_mode_list, ListView.class},  // SleepModeDialog
            {R.layout.dialog_sleep_mode, R.id.sleep_mode_cancel, Button.class},
            {R.layout.episode_list_item, R.id.episode_image, SimpleDraweeView.class},  // EpisodeView
            {R.layout.episode_list_item, R.id.episode_title, TextView.class},
            {R.layout.episode_list_item, R.id.episode_date, TextView.class},
            {R.layout.episode_list_item, R.id.episode_description, TextView.class},
            {R.layout.episode_list_item, R.id.episode_progress, ProgressBar.class},
            {R.layout.episode_list_item, R.id.episode_favourite, CheckBox.class},
            {R.layout.programs_list_headerview, R.id.program_list_listen_now, LinearLayout.class},  // ProgramsListFragment
            {R.layout.unknown_content_layout, R.id.Text, TextView.class},  // SocialFeedAdapter
            {R.layout.socialfeed_list_layout, R.id.notification_layout, View.class},  // helpers.Notification
            {R.layout.socialfeed_list_layout, R.id.notification_text, TextView.class},
            {R.layout.socialfeed_list_layout, R.id.notification_ic_up, ImageView.class},
            {R.layout.socialfeed_list_layout, R.id.notification_close_button, ImageView.class},
            {R.layout.socialfeed_list_layout, R.id.notification_progressbar, ProgressBar.class},
            {R.layout.socialfeed_list_program_header, R.id.socialfeed_programheader_stationlogo, SimpleDraweeView.class},
            {R.layout.socialfeed_list_program_header, R.id.socialfeed_programheader_program_name, TextView.class},
            {R.layout.socialfeed_list_program_header, R.id.socialfeed_programheader_airtime, TextView.class},
            {R.layout.socialfeed_list_program_header, R.id.socialfeed_programheader_sponsored_text, TextView.class},
            {R.layout.socialfeed_list_program_header, R.id.socialfeed_programheader_sponsoredby, TextView.class},
            {R.layout.socialfeed_list_program_header, R.id.socialfeed_programheader_progressbar, ProgressBar.class},
            {R.layout.socialfeed_list_program_header, R.id.socialfeed_programheader_gradient_overlay, ImageView.class},
            {R.layout.socialfeed_list_program_header, R.id.socialfeed_programheader_now_playing, SimpleDraweeView.class},
            {R.layout.webview_dialog, R.id.webviewContainer, View.class},  // SocialClickListener
            {R.layout.webview_dialog, R.id.closeButton, Button.class},
            {R.layout.webview_dialog, R.id.webView, WebView.class},
            {R.layout.webview_dialog, R.id.progressBar, View.class},
            {R.layout.artistinfo_post, R.id.artistinfo_name, TextView.class},  // SocialItemViewFactory
            {R.layout.artistinfo_post, R.id.artistinfo_excerpt, TextView.class},
            {R.layout.artistinfo_post, R.id.artistinfo_image, SimpleDraweeView.class},
            {R.layout.artistinfo_post, R.id.socialitem_artistinfo_location, TextView.class},
            {R.layout.artistinfo_post, R.id.socialitem_artistinfo_date, TextView.class},
            {R.layout.artistinfo_post, R.id.socialitem_artistinfo_dividertext, TextView.class},
            {R.layout.artistinfo_post, R.id.artistinfo_yearterm, LinearLayout.class},
            {R.layout.socialsharing_post, R.id.artistinfo_image, SimpleDraweeView.class},
            {R.layout.socialsharing_post, R.id.socialsharing_like, RadioButton.class},
            {R.layout.socialsharing_post, R.id.socialsharing_dislike, RadioButton.class},
            {R.layout.artistfeed_imagepost, R.id.socialitem_post_imageview, SimpleDraweeView.class},
    };

    /** The views SocialItemViewFactory looks up in every post layout. */
    private static final Object[][] POST_VIEWS = {
            {R.id.socialitem_artistname_text, TextView.class},
            {R.id.socialitem_artistusername_text, TextView.class},
            {R.id.socialitem_topview_date_text, TextView.class},
            {R.id.socialitem_artist_thumbnail, SimpleDraweeView.class},
            {R.id.socialitem_topview_network_icon, ImageView.class},
            {R.id.socialitem_artistcontent_text, TextView.class},
            {R.id.socialitem_timeline_post_layout, RelativeLayout.class},
            {R.id.socialitem_tweet_like_text, TextView.class},
            {R.id.socialitem_comment_favorite_text, TextView.class},
    };

    /**
     * Replaced before each test by setUp; its context is the themed wrapper, so inflate and
     * assertFound build views with the app theme and read names from the app's resources.
     */
    private LayoutInflater inflater;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        int theme = app.getApplicationInfo().theme;
        // Checking the theme id first means a missing or different manifest theme fails with this
        // message instead of as an attribute error inside some layout.
        assertEquals("the manifest's application theme", R.style.AppTheme, theme);
        // Wrapping the application in a ContextThemeWrapper applies the theme, so theme attributes
        // referenced by layouts resolve against AppTheme.
        inflater = LayoutInflater.from(new ContextThemeWrapper(app, theme));
    }

    /** The layout inflated into a FrameLayout (so <merge> roots inflate too); returns the frame. */
    private ViewGroup inflate(int layout) {
        // The frame is built on the same themed context, so it resolves theme attributes the same
        // way the inflated children do.
        FrameLayout frame = new FrameLayout(inflater.getContext());
        // Attaching to a parent is required for <merge> roots, which LayoutInflater rejects
        // without one; because inflate returns the frame, the layout's own root is getChildAt(0),
        // as the ConstraintLayout check below uses.
        inflater.inflate(layout, frame, true);
        return frame;
    }

    @Test
    public void everyLayoutInflatesWithTheAppTheme() throws Exception {
        // The path is relative to the working directory, so the test must run from the module
        // folder; list() gives null when the folder is not there, which assertNotNull reports.
        String[] files = new File("src/main/res/layout").list();
        assertNotNull(files);
        // Sorting makes the order, and so the first failing layout reported, the same on every
        // run.
        Arrays.sort(files);
        for (String file : files) {
            // Drops the extension to get the R.layout field name, e.g. "ad_layout.xml" becomes
            // "ad_layout", whose int value is the resource id.
            String name = file.substring(0, file.length() - ".xml".length());
            try {
                // A child count above zero means the layout added at least one view to the frame,
                // so an empty <merge> would fail here.
                assertTrue(name, inflate(R.layout.class.getField(name).getInt(null)).getChildCount() > 0);
            } catch (RuntimeException e) {
                // Inflation errors are runtime exceptions; rewrapping them names the failing
                // layout while keeping the cause.
                throw new AssertionError("layout " + name + " does not inflate", e);
            }
        }
        // MtgAdActivity casts the inflated ad layout to ConstraintLayout.
        assertTrue(inflate(R.layout.ad_layout).getChildAt(0) instanceof ConstraintLayout);
    }

    @Test
    public void everyBoundAndLookedUpViewIsThereWithItsType() throws Exception {
        // Every binding class of the program is in the table (MtgFragment_ViewBinding runs as the
        // base of the fragments' bindings).
        try (Stream<Path> sources = Files.walk(Paths.get("src/main/java"))) {
            // With 24 rows in BINDINGS the module must hold exactly 25 sources ending in
            // _ViewBinding.java, so a binding class without a row, or a row whose class is gone,
            // fails this count.
            assertEquals(BINDINGS.length + 1, sources.filter(p -> p.toString().endsWith("_ViewBinding.java")).count());
        }
        // The generated bindings do the check: Utils.findRequiredViewAsType throws when the id is
        // missing or the view has another type than the field.
        for (String[] row : BINDINGS) {
            // Row names use '$' for nested classes, matching the binary names that Class.forName
            // expects.
            Constructor<?> binding = bindingConstructor(Class.forName("com.ixsavel.radio." + row[0]));
            // The source is the frame from inflate, not the layout root; the bindings look the ids
            // up among its descendants.
            View source = inflate(R.layout.class.getField(row[1]).getInt(null));
            try {
                // The third column names a concrete subclass for a target that cannot be
                // instantiated itself (MtgWebFragment runs as MtgContactFragment); otherwise the
                // target type is the binding constructor's first parameter.
                Class<?> target = row.length > 2 ? Class.forName("com.ixsavel.radio." + row[2]) : binding.getParameterTypes()[0];
                // The target is a plain object made by reflection, never created or attached; the
                // binding only needs something whose fields it can assign.
                binding.newInstance(newTarget(target, source), source);
            } catch (InvocationTargetException e) {
                // Reflection wraps whatever the binding throws, so the cause's message carries the
                // missing id or type clash; an exception from a target constructor inside
                // newTarget is reported the same way.
                fail(row[0] + " on " + row[1] + ": " + e.getCause().getMessage());
            }
        }
        for (Object[] row : FOUND_BY_ID) {
            // The rows are Object arrays, so the ids unbox from Integer and the type is cast back
            // to Class.
            assertFound((int) row[0], (int) row[1], (Class<?>) row[2]);
        }
        // Each of the three post layouts is checked against every POST_VIEWS row: 3 × 9 = 27
        // lookups.
        for (int post : new int[] {R.layout.artistfeed_imagepost, R.layout.artistfeed_textpost, R.layout.editorial_post}) {
            for (Object[] row : POST_VIEWS) {
                assertFound(post, (int) row[0], (Class<?>) row[1]);
            }
        }
    }

    private void assertFound(int layout, int id, Class<?> type) {
        // The label uses resource entry names, e.g. "webview_dialog / closeButton", so a failure
        // names the layout and id rather than raw ints.
        String what = inflater.getContext().getResources().getResourceEntryName(layout) + " / "
                + inflater.getContext().getResources().getResourceEntryName(id);
        // Each lookup inflates the layout afresh, so no check depends on views left over from an
        // earlier one.
        View view = inflate(layout).findViewById(id);
        assertNotNull(what + " not found", view);
        // isInstance accepts subclasses, so rows typed View.class only prove that the id is
        // present.
        assertTrue(what + " is a " + view.getClass().getName() + ", not a " + type.getName(), type.isInstance(view));
    }

    /** The (target, View source) constructor every binding class has. */
    private static Constructor<?> bindingConstructor(Class<?> bindingClass) {
        // getConstructors lists only public constructors; the first two-parameter one whose second
        // parameter is View is taken, and its first parameter type is the target type that the
        // caller instantiates.
        for (Constructor<?> c : bindingClass.getConstructors()) {
            if (c.getParameterCount() == 2 && c.getParameterTypes()[1] == View.class) {
                return c;
            }
        }
        // Failing here instead of returning null names the binding class, rather than surfacing
        // later as a NullPointerException.
        throw new AssertionError(bindingClass.getName() + " has no (target, View) constructor");
    }

    /** Fragments and activities by their no-argument constructor; holders by their (View) one. */
    private static Object newTarget(Class<?> type, View source) throws Exception {
        try {
            // The no-argument constructor is tried first; setAccessible lets non-public
            // constructors, as holders often have, be called too.
            Constructor<?> c = type.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (NoSuchMethodException e) {
            // With no no-argument constructor the (View) one is used, and it receives the same
            // inflated frame the binding reads; if that one is missing too, NoSuchMethodException
            // ends the test.
            Constructor<?> c = type.getDeclaredConstructor(View.class);
            c.setAccessible(true);
            return c.newInstance(source);
        }
    }
}
