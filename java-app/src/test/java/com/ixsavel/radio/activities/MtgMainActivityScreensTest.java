/*
 * Robolectric tests that launch MtgMainActivity and drive its screens through drawer clicks, view
 * clicks and delivered activity results, against a StandInServer. The server starts once per class
 * on a free port. Its base URL is set in the ApiUrlHelper system property before any activity is
 * built. Before each test, setUp gives the device a fixed ANDROID_ID. Most tests start through
 * startReturningUser and then locate fragments and lists with the helpers, waiting on the main
 * looper until the server's data has arrived.
 */
package com.ixsavel.radio.activities;

import static com.ixsavel.radio.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixsavel.radio.R;
import com.ixsavel.radio.dto.ArtistContent;
import com.ixsavel.radio.dto.Category;
import com.ixsavel.radio.dto.Editorial;
import com.ixsavel.radio.dto.ProgramItem;
import com.ixsavel.radio.dto.RadioStation;
import com.ixsavel.radio.dto.Settings;
import com.ixsavel.radio.enums.NavigationItem;
import com.ixsavel.radio.fragments.EpisodeListFragment;
import com.ixsavel.radio.fragments.FavoritesFragment;
import com.ixsavel.radio.fragments.ListeningsFragment;
import com.ixsavel.radio.fragments.MtgContactFragment;
import com.ixsavel.radio.fragments.MtgPrivacyPolicyFragment;
import com.ixsavel.radio.fragments.MtgReportBugFragment;
import com.ixsavel.radio.fragments.MtgSettingsFragment;
import com.ixsavel.radio.fragments.ProgramsListFragment;
import com.ixsavel.radio.fragments.RadioPlayerFragment;
import com.ixsavel.radio.fragments.SimpleStationListFragment;
import com.ixsavel.radio.fragments.SocialFeedListFragment;
import com.ixsavel.radio.fragments.StationListFragment;
import com.ixsavel.radio.helpers.ApiUrlHelper;
import com.ixsavel.radio.helpers.SharedPreferenceHelper;
import com.ixsavel.radio.player.PlayerService;
import com.ixsavel.radio.services.AdService;
import com.ixsavel.radio.widgets.SlidingUpPanelLayout;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import standin.StandInServer;

/**
 * Program B's screens from its start (MtgRadioApplication, then MtgMainActivity) against the
 * stand-in server: the drawer's screens, the station lists, the timeline, the programme and
 * episode lists, My playlist, the player panel and the tutorial. The player and ad services are
 * not started here (their bindings stay pending, as for services nobody started).
 */
@RunWith(RobolectricTestRunner.class)
public class MtgMainActivityScreensTest {

    /**
     * Shared by every test in the class; it is started before the first test and stopped after the
     * last.
     */
    private static StandInServer server;

    /**
     * These are the same preferences the app reads and writes, so tests can set flags before a
     * launch and check what the app stored.
     */
    private SharedPreferenceHelper prefs;
    /**
     * Set by startReturningUser or the first-run test; fragment, drawer and openDrawerItem all
     * read it, so it must be set before they are used.
     */
    private MtgMainActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port, and baseUrl then reports the chosen one.
        server = new StandInServer().start(0);
        // Set before any activity is built, so it is in place for the app's first request.
        System.setProperty(ApiUrlHelper.BASE_URL_PROPERTY, server.baseUrl() + "/v1");
    }

    @AfterClass
    public static void stopServer() {
        // Cleared before the server stops, so test classes run afterwards do not see this address.
        System.clearProperty(ApiUrlHelper.BASE_URL_PROPERTY);
        server.stop();
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, PlayerService.class));
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, AdService.class));
        prefs = new SharedPreferenceHelper(app);
        // Written into Robolectric's Settings.Secure so ANDROID_ID reads "test-device" in every
        // test.
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "test-device");
    }

    // ---------------------------------------------------------------------------------------------
    // Helpers
    // ---------------------------------------------------------------------------------------------

    /**
     * Starts the program as a user who has seen the tutorial: a first start fetches and saves the
     * app settings, the second start builds its drawer from them.
     */
    private MtgMainActivity startReturningUser() throws InterruptedException {
        // Both flags are set before the first launch, so both launches see a user who is past the
        // first run.
        prefs.setTutorialFlag(true);
        prefs.setSleepModeFlag(true);
        ActivityController<MtgMainActivity> first = Robolectric.buildActivity(MtgMainActivity.class).setup();
        // The wait ends once the saved settings carry a contact form URL, the sign that the
        // server's settings were fetched and stored.
        waitFor("the app settings", () -> prefs.getSettings().getContactFormUrl() != null);
        // The first activity is taken through pause, stop and destroy, so only the second one is
        // alive; it is built from the saved settings and stored in activity.
        first.pause().stop().destroy();
        activity = Robolectric.buildActivity(MtgMainActivity.class).setup().get();
        return activity;
    }

    /**
     * Returns the first fragment of that type that is added, or null; fragments that were removed
     * or are not yet added are skipped.
     */
    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) return type.cast(f);
        }
        return null;
    }

    private <T extends Fragment> T waitForFragment(Class<T> type) throws InterruptedException {
        // Being added is not enough, so the test waits for resumed, when the view exists and the
        // transaction has run.
        waitFor(type.getSimpleName(), () -> fragment(type) != null && fragment(type).isResumed());
        return fragment(type);
    }

    private ListView drawer() {
        return activity.findViewById(R.id.main_listview_drawer);
    }

    /**
     * Searches by NavigationItem tag rather than a fixed index, so the drawer's order does not
     * matter; an unknown tag fails the test.
     */
    private int drawerPosition(String tag) {
        for (int i = 0; i < drawer().getAdapter().getCount(); i++) {
            if (((NavigationItem) drawer().getAdapter().getItem(i)).getTag().equals(tag)) return i;
        }
        throw new AssertionError("no drawer item " + tag);
    }

    private void openDrawerItem(String tag) {
        int position = drawerPosition(tag);
        // The position doubles as the item id. The 300 ms idle lets the click handling and the
        // fragment change run on the main looper.
        drawer().performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The drawer marks an item with its indicator, as its adapter draws the row. */
    private boolean drawerMarks(String tag) {
        // Builds a fresh row from the adapter rather than reading a visible one, so the indicator
        // reflects the adapter's current selection even before layout.
        View row = drawer().getAdapter().getView(drawerPosition(tag), null, drawer());
        return row.findViewById(R.id.drawer_selected_indicator).getVisibility() == View.VISIBLE;
    }

    private static void clickItem(AdapterView<?> list, int position) {
        // Passes the adapter's id for that position, so the click listener receives the same id as
        // it would from a real tap.
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
    }

    /**
     * Finds the position by id, e.g. the catch-up station with id 1, whatever order the server
     * returns.
     */
    private static int positionOf(ListAdapter adapter, long id) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItemId(i) == id) return i;
        }
        throw new AssertionError("no item with id " + id);
    }

    private StickyListHeadersListView liveList() throws InterruptedException {
        StationListFragment stations = waitForFragment(StationListFragment.class);
        StickyListHeadersListView list = stations.getView().findViewById(R.id.listView);
        // Rock One is live, Pop Two a playlist; Talk Three (catch-up) is no live station.
        waitFor("the live stations", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        return list;
    }

    private static List<Long> stationIds(StickyListHeadersListView list) {
        List<Long> ids = new ArrayList<>();
        // Every row is cast to RadioStation; the returned order is the displayed order, with
        // favourites first.
        for (int i = 0; i < list.getAdapter().getCount(); i++) ids.add(((RadioStation) list.getAdapter().getItem(i)).getId());
        return ids;
    }

    /** A programme list of the current screen, once its categories are in. */
    private ListView programmes(ProgramsListFragment fragment) throws InterruptedException {
        StickyListHeadersListView list = fragment.getView().findViewById(R.id.listView);
        waitFor("the programmes", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Positions in the wrapped ListView include header views, so callers add
        // getHeaderViewsCount to reach the first programme.
        return list.getWrappedList();
    }

    private ListView episodes(EpisodeListFragment fragment) throws InterruptedException {
        ListView list = fragment.getView().findViewById(R.id.episodes_listview);
        waitFor("the episodes", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    /** The episode list of the podcast programme "Talk Today" (the podcast channel, station 3). */
    private EpisodeListFragment openPodcastEpisodes() throws InterruptedException {
        ListeningsFragment listen = waitForFragment(ListeningsFragment.class);
        // The podcasts tab brings up a ProgramsListFragment whose content is a grid.
        listen.getView().findViewById(R.id.listenings_tab_podcasts).performClick();
        ProgramsListFragment podcasts = waitForFragment(ProgramsListFragment.class);
        android.widget.GridView grid = podcasts.getView().findViewById(R.id.podcasts_grid);
        waitFor("the podcasts", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        // Checks the first grid item before clicking it, so a different server order fails here
        // rather than further on.
        assertEquals("Talk Today", ((Category) grid.getAdapter().getItem(0)).getTitle());
        clickItem(grid, 0);
        return waitForFragment(EpisodeListFragment.class);
    }

    // ---------------------------------------------------------------------------------------------
    // Jobs
    // ---------------------------------------------------------------------------------------------

    @Test
    public void listenShowsFavouritesFirstAndEditingFavouritesReordersThem() throws Exception {
        startReturningUser();
        assertNotNull(waitForFragment(ListeningsFragment.class));
        StickyListHeadersListView list = liveList();
        assertTrue(drawerMarks("listen_fragment"));

        // The settings' default favourites (1, 2) are both under the favourites header.
        assertEquals(Arrays.asList(1L, 2L), stationIds(list));
        // Header id 0 is the favourites header and 1 the all-channels header, as the later steps
        // show.
        assertEquals(0, list.getAdapter().getHeaderId(0));
        assertEquals(0, list.getAdapter().getHeaderId(1));

        // Edit favourites: the selection screen keeps station 2 alone, then returns.
        View header = ((se.emilsjolander.stickylistheaders.StickyListHeadersAdapter) list.getAdapter()).getHeaderView(0, null, list);
        header.findViewById(R.id.tv_add_favourites).performClick();
        // The header's add button starts FavouritesSelectionActivity for a result. The test writes
        // the new favourites itself and then delivers RESULT_OK in place of that screen.
        Intent selection = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(FavouritesSelectionActivity.class.getName(), selection.getComponent().getClassName());
        prefs.setFavouritesChannels(Arrays.asList(2L));
        shadowOf(activity).receiveResult(selection, Activity.RESULT_OK, new Intent());
        // Idling runs what the result posts. Station 2, now the only favourite, moves first under
        // header 0, and station 1 drops under header 1.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(2L, 1L), stationIds(list));
        assertEquals(0, list.getAdapter().getHeaderId(0));
        assertEquals(1, list.getAdapter().getHeaderId(1));

        // With no favourites left, the header over a lower row is the all-channels one too.
        header.findViewById(R.id.tv_add_favourites).performClick();
        selection = shadowOf(activity).getNextStartedActivityForResult().intent;
        // An empty favourites list puts every station under header 1.
        prefs.setFavouritesChannels(new ArrayList<>());
        shadowOf(activity).receiveResult(selection, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getHeaderId(0));
        // The header built for a row below the first must also carry the all-channels title.
        View lower = ((se.emilsjolander.stickylistheaders.StickyListHeadersAdapter) list.getAdapter()).getHeaderView(1, null, list);
        assertEquals(activity.getString(R.string.favourites_all_channels),
                ((TextView) lower.findViewById(R.id.tv_favourites_channels_header_title)).getText().toString());
    }

    @Test
    public void aRecycledStationRowShowsNoSongOfTheStationBefore() throws Exception {
        startReturningUser();
        StickyListHeadersListView list = liveList();
        ListAdapter rows = list.getAdapter();
        // Row 0 is built fresh and shows a song. Then row 1's artist is emptied, and row 0's view
        // is passed back in as the convertView for row 1.
        View row = rows.getView(0, null, list.getWrappedList());
        TextView song = row.findViewById(R.id.station_current_song);
        assertFalse(song.getText().toString().isEmpty());

        ((RadioStation) rows.getItem(1)).getCurrentSong().setArtist("");
        // The same view object is returned, and its song text must now be empty rather than still
        // show row 0's song.
        assertEquals(row, rows.getView(1, row, list.getWrappedList()));
        assertEquals("", song.getText().toString());
    }

    @Test
    public void stationOpensItsTimelineWhereOlderPostsLoadAtTheEndAndVotesReachTheServer() throws Exception {
        startReturningUser();
        // The test waits until the preferences report a valid client before it votes.
        waitFor("a client id", () -> prefs.hasValidClient());
        StickyListHeadersListView list = liveList();
        // Position 0 is Rock One, the first favourite; clicking it opens its timeline and sets the
        // activity title.
        clickItem(list.getWrappedList(), 0);

        SocialFeedListFragment timeline = waitForFragment(SocialFeedListFragment.class);
        assertEquals("Rock One", activity.getTitle().toString());
        ListView feed = timeline.getView().findViewById(R.id.socialfeed_listview);
        // More items than header views means at least one post has loaded.
        waitFor("the timeline", () -> feed.getAdapter() != null && feed.getAdapter().getCount() > feed.getHeaderViewsCount());
        int firstCount = feed.getAdapter().getCount();
        // Shown to its end, the list asks for the hour before its oldest post.
        feed.setSelection(firstCount - 1);
        waitFor("older posts", () -> feed.getAdapter().getCount() > firstCount);

        // A song's vote and a benchmark's like go to the server; its answer marks them.
        ListAdapter rows = feed.getAdapter();
        int song = -1;
        int benchmark = -1;
        // Scans past the header views for the first ArtistContent and the first Editorial; both
        // must be found at positions above zero.
        for (int i = feed.getHeaderViewsCount(); i < rows.getCount(); i++) {
            if (song < 0 && rows.getItem(i) instanceof ArtistContent) song = i;
            if (benchmark < 0 && rows.getItem(i) instanceof Editorial) benchmark = i;
        }
        assertTrue("a song and a benchmark in " + rows.getCount() + " rows", song > 0 && benchmark > 0);

        View songRow = rows.getView(song, null, feed);
        songRow.findViewById(R.id.socialsharing_like).performClick();
        // The item is read after the click, and the wait re-checks it until the server's answer
        // sets its vote to "up".
        ArtistContent votedSong = (ArtistContent) rows.getItem(song);
        waitFor("the vote", () -> "up".equals(votedSong.getVote()));
        assertEquals(activity.getString(R.string.vote_success_toast), ShadowToast.getTextOfLatestToast());

        View benchmarkRow = rows.getView(benchmark, null, feed);
        benchmarkRow.findViewById(R.id.socialsharing_dislike).performClick();
        Editorial disliked = (Editorial) rows.getItem(benchmark);
        // A dislike on an Editorial shows as a like of "false" once the answer arrives.
        waitFor("the dislike", () -> "false".equals(disliked.getLike()));
    }

    @Test
    public void programmeListOpensItsSubCategoriesAndEpisodes() throws Exception {
        startReturningUser();
        ListeningsFragment listen = waitForFragment(ListeningsFragment.class);
        // The catch-up tab lists the catch-up stations, and station 1 is then located by id rather
        // than by position.
        listen.getView().findViewById(R.id.listenings_tab_catchup).performClick();

        SimpleStationListFragment catchup = waitForFragment(SimpleStationListFragment.class);
        ListView stations = catchup.getView().findViewById(R.id.listView);
        waitFor("the catch-up stations", () -> stations.getAdapter() != null && stations.getAdapter().getCount() > 0);
        clickItem(stations, positionOf(stations.getAdapter(), 1));

        ProgramsListFragment station = waitForFragment(ProgramsListFragment.class);
        ListView programmes = programmes(station);
        // The header view count gives the position of the first programme, which must be Rock
        // History.
        int history = programmes.getHeaderViewsCount();
        assertEquals("Rock History", ((Category) programmes.getAdapter().getItem(history)).getTitle());
        clickItem(programmes, history);

        // The sub-category list comes on top of the station's.
        waitFor("the sub-categories", () -> activity.getSupportFragmentManager().findFragmentByTag("program_fragment") != station
                && activity.getSupportFragmentManager().findFragmentByTag("program_fragment").isResumed());
        // The sub-category list reuses the tag "program_fragment", so it is told apart from the
        // station's list by identity and resumed state.
        ProgramsListFragment sub = (ProgramsListFragment) activity.getSupportFragmentManager().findFragmentByTag("program_fragment");
        ListView subProgrammes = programmes(sub);
        // Opens the first sub-category; its title must become the activity title on the episode
        // list, as the last check shows.
        clickItem(subProgrammes, subProgrammes.getHeaderViewsCount());

        EpisodeListFragment episodes = waitForFragment(EpisodeListFragment.class);
        ListView episodeList = episodes(episodes);
        assertTrue(((ProgramItem) episodeList.getAdapter().getItem(0)).getDistributions() != null);
        assertEquals(((Category) subProgrammes.getAdapter().getItem(subProgrammes.getHeaderViewsCount())).getTitle(),
                activity.getTitle().toString());
    }

    @Test
    public void anEpisodeCanBeSavedAndShowsInMyPlaylist() throws Exception {
        startReturningUser();
        // Saves the podcast's first episode with its favourite toggle before leaving for My
        // playlist.
        ListView episodeList = episodes(openPodcastEpisodes());
        ProgramItem episode = (ProgramItem) episodeList.getAdapter().getItem(0);
        View row = episodeList.getAdapter().getView(0, null, episodeList);
        row.findViewById(R.id.episode_favourite).performClick();

        openDrawerItem("my_playlist_fragment");
        FavoritesFragment playlist = waitForFragment(FavoritesFragment.class);
        assertTrue(drawerMarks("my_playlist_fragment"));
        // The Listen screen left with the lists it held.
        assertNull(fragment(ListeningsFragment.class));
        assertNull(fragment(ProgramsListFragment.class));
        ListView saved = playlist.getView().findViewById(R.id.favorites_listview);
        assertEquals(1, saved.getAdapter().getCount());
        // The playlist holds that one episode, matched by id and by name.
        assertEquals(episode.getId(), saved.getAdapter().getItemId(0));
        assertEquals(episode.getName(), ((ProgramItem) saved.getAdapter().getItem(0)).getName());

        // Taken out again, it leaves the playlist when editing ends.
        View savedRow = saved.getAdapter().getView(0, null, saved);
        // A saved row shows its toggle checked. In edit mode, unchecking it marks the removal, and
        // the second edit click ends editing and applies it, leaving an empty list and showing the
        // feedback layout.
        assertTrue(((Checkable) savedRow.findViewById(R.id.episode_favourite)).isChecked());
        playlist.getView().findViewById(R.id.favorites_edit_button).performClick();
        savedRow.findViewById(R.id.episode_favourite).performClick();
        playlist.getView().findViewById(R.id.favorites_edit_button).performClick();
        assertEquals(0, saved.getAdapter().getCount());
        assertEquals(View.VISIBLE, playlist.getView().findViewById(R.id.feedback_layout).getVisibility());
    }

    @Test
    public void theSettingsPagesOpenInTheWebScreens() throws Exception {
        startReturningUser();
        Settings settings = prefs.getSettings();
        // Each row holds a drawer tag, the fragment it must open and the URL its WebView must
        // load; contact and report a bug both load the contact form URL.
        Object[][] screens = {
                {"privacy_policy_fragment", MtgPrivacyPolicyFragment.class, settings.getPrivacyPolicyUrl()},
                {"contact_fragment", MtgContactFragment.class, settings.getContactFormUrl()},
                {"report_a_bug_fragment", MtgReportBugFragment.class, settings.getContactFormUrl()},
        };
        for (Object[] screen : screens) {
            openDrawerItem((String) screen[0]);
            @SuppressWarnings("unchecked")
            Fragment page = waitForFragment((Class<? extends Fragment>) screen[1]);
            WebView webView = page.getView().findViewById(R.id.webview);
            // getLastLoadedUrl is the URL that loadUrl last received.
            assertEquals(screen[2], shadowOf(webView).getLastLoadedUrl());
            assertTrue(screen[0] + " marked", drawerMarks((String) screen[0]));
        }
        // The stored privacy URL must point at this class's server.
        assertTrue(settings.getPrivacyPolicyUrl().startsWith(server.baseUrl()));
    }

    /** The device's geocoder: every place lies in Stockholm; it notes the thread that asked. */
    @Implements(Geocoder.class)
    public static class LocalityGeocoder {
        /**
         * Volatile because the geocoder is called on a worker thread while the test reads the
         * field on the main thread.
         */
        static volatile Thread askedOn;

        @Implementation
        protected static boolean isPresent() {
            // Reporting a geocoder as present sends MtgSettingsActivity down its geocoding branch.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Records the calling thread first; it ignores the coordinates and the limit and
            // always answers with one Stockholm address.
            askedOn = Thread.currentThread();
            Address address = new Address(Locale.US);
            address.setLocality("Stockholm");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = LocalityGeocoder.class)
    public void settingsShowTheUserDataAndOpenItsForm() throws Exception {
        startReturningUser();
        com.ixsavel.radio.model.User user = new com.ixsavel.radio.model.User();
        // A stored age of 34 must appear formatted through the settings_age string.
        user.setAge(34);
        prefs.setUser(user);
        openDrawerItem("settings_fragment");
        MtgSettingsFragment settings = waitForFragment(MtgSettingsFragment.class);
        assertTrue(drawerMarks("settings_fragment"));
        assertEquals(activity.getString(R.string.settings_age, "34"),
                ((TextView) settings.getView().findViewById(R.id.settings_age)).getText().toString());
        settings.getView().findViewById(R.id.settings_edit_user_data).performClick();
        // Only the intent is checked here; the form is built from it further down.
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(MtgSettingsActivity.class.getName(), form.getComponent().getClassName());

        // The form names the device's location by its locality, asked for off the main thread.
        Application app = RuntimeEnvironment.getApplication();
        // Permission and a simulated GPS fix are set before the form is built, because the form
        // reads them during onCreate.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(59.33);
        here.setLongitude(18.07);
        // Stamped with the current time so this fix is the newest one the form finds.
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        MtgSettingsActivity userData = Robolectric.buildActivity(MtgSettingsActivity.class, form).setup().get();
        TextView location = userData.findViewById(R.id.user_data_location);
        // The label first shows the coordinates "59.3300, 18.0700" and changes to Stockholm once
        // the worker's result is posted.
        waitFor("the locality", () -> location.getText().toString().equals("Stockholm"));
        // The recorded thread must differ from the main looper's thread, which shows
        // getFromLocation ran off the main thread.
        assertNotSame(Looper.getMainLooper().getThread(), LocalityGeocoder.askedOn);
    }

    @Test
    public void settingsShowTheProgramVersion() throws Exception {
        startReturningUser();
        openDrawerItem("settings_fragment");
        MtgSettingsFragment settings = waitForFragment(MtgSettingsFragment.class);
        // Expects the exact version text for this build.
        assertEquals("Version 4.6.6",
                ((TextView) settings.getView().findViewById(R.id.settings_version)).getText().toString());
    }

    @Test
    public void thePlayerPanelExpandsAndCollapses() throws Exception {
        startReturningUser();
        SlidingUpPanelLayout panel = activity.getSlidingUpPanelLayout();
        // No station yet: the panel is hidden.
        assertEquals(0, panel.getPanelHeight());
        clickItem(liveList().getWrappedList(), 0);
        // Clicking a live station shows the collapsed bar, at the player header height taken from
        // resources.
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.fragment_radio_player_header_height), panel.getPanelHeight());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // A tap on the collapsed bar expands the player.
        View player = activity.findViewById(R.id.main_sliding_up_fragment);
        // A third of the way across and halfway down the bar, a point inside the collapsed bar.
        float x = player.getWidth() / 3f;
        float y = player.getTop() + panel.getPanelHeight() / 2f;
        // Down and up at the same point, 10 ms apart, make a tap; the idle that follows lets the
        // expansion finish.
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(panel.isExpanded());
        // Expanded means the player's top reaches 0 and the player fragment's own state reads
        // EXPANDED.
        assertEquals(0, player.getTop());
        RadioPlayerFragment playerFragment = fragment(RadioPlayerFragment.class);
        assertEquals(com.ixsavel.radio.enums.SlidingUpPanelState.EXPANDED, playerFragment.getSlidingUpPanelState());

        // Back collapses it before it leaves any screen.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(panel.isExpanded());
        // Collapsed again, the player's top sits one bar height above the panel's bottom, and the
        // activity is not finishing.
        assertEquals(panel.getHeight() - panel.getPanelHeight(), player.getTop());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theSleepDialogStartsTheSleepTimer() throws Exception {
        startReturningUser();
        // The sleep button opens a SleepModeDialog, checked as the latest dialog.
        activity.findViewById(R.id.player_sleep_button).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof com.ixsavel.radio.views.SleepModeDialog);
        ListView minutes = dialog.findViewById(R.id.sleep_mode_list);
        // Position 1 of the minutes list gives 30 minutes, as the broadcast's time extra shows.
        clickItem(minutes, 1);

        assertFalse(dialog.isShowing());
        Intent start = null;
        // Scans every sent broadcast and keeps the last one with the sleep action.
        for (Intent broadcast : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("PlayerService.START_SLEEP_MODE".equals(broadcast.getAction())) start = broadcast;
        }
        assertNotNull(start);
        assertEquals(30, start.getIntExtra("time", 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.player_sleep_countdown).getVisibility());
    }

    @Test
    public void theFirstRunShowsTheTutorialAndAReturningUserTheSleepModePage() throws Exception {
        // With no flags set, the first launch starts the tutorial for a result and records it as
        // shown.
        ActivityController<MtgMainActivity> controller = Robolectric.buildActivity(MtgMainActivity.class).setup();
        activity = controller.get();
        waitFor("the tutorial", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent tutorial = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MtgTutorialActivity.class.getName(), tutorial.getComponent().getClassName());
        assertTrue(prefs.tutorialHasBeenShown());

        MtgTutorialActivity firstRun = Robolectric.buildActivity(MtgTutorialActivity.class, tutorial).setup().get();
        androidx.viewpager.widget.ViewPager pages = firstRun.findViewById(R.id.tutorial_viewpager);
        // Catch-up and podcasts are enabled, so the listen-later page comes last.
        assertEquals(4, pages.getAdapter().getCount());
        // Four next clicks go through the four pages; the last click finishes the tutorial with
        // RESULT_OK.
        for (int i = 0; i < 4; i++) firstRun.findViewById(R.id.tutorial_next_button).performClick();
        assertTrue(firstRun.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(firstRun).getResultCode());

        // With INTENT_OLD_USER the tutorial opens with a single page.
        Intent oldUser = new Intent(RuntimeEnvironment.getApplication(), MtgTutorialActivity.class)
                .putExtra(MtgTutorialActivity.INTENT_OLD_USER, true);
        MtgTutorialActivity sleepPage = Robolectric.buildActivity(MtgTutorialActivity.class, oldUser).setup().get();
        androidx.viewpager.widget.ViewPager onePage = sleepPage.findViewById(R.id.tutorial_viewpager);
        assertEquals(1, onePage.getAdapter().getCount());
        assertNotNull(onePage.findViewById(R.id.tutorial_viewpager));
    }
}
