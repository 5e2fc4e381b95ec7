/*
 * Builds the JSON bodies of the app's content endpoints from the shared Data model. register binds
 * each GET path to a handler, and each handler turns Data's channels, podcasts, episodes, feeds,
 * settings and ads into LinkedHashMaps and lists, so keys keep the order they are put in. Live
 * fields, such as a channel's current program and song, are worked out from data.now() on every
 * request, so two calls can differ as the clock moves on. Stream and media URLs pass r.origin to
 * Data.mediaUrl. The listing handlers share one paging path: pageSize caps the size, Data.page
 * gives the bounds and paginated wraps them. Bad input leaves as an HttpError carrying a 400 or
 * 404 status.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static standin.Json.flag;
import static standin.Json.list;
import static standin.Json.num;
import static standin.Json.obj;
import static standin.Json.str;

/**
 * Program A's content API, under /api/v3 as on the app's own host, so the base URL
 * http://127.0.0.1:PORT/api/v3 serves both ApplicationApi (base + "/channel", …) and the Retrofit
 * ApiInterface (base + "/" + "ads", "channels/{id}/songs"). JSON keys and enum values are those
 * the app's kotlinx models read; times are ISO-8601 in UTC.
 */
final class AppApi {

    /**
     * Base of the link fields in feed elements; unlike stream and media URLs, it does not follow
     * the request's origin.
     */
    private static final String SITE = "https://radioapp.example";
    /**
     * Passed to queryLong as the fallback for pageSize; MAX_PAGE_SIZE then caps whatever is asked,
     * so pageSize=500 becomes 100.
     */
    private static final int DEFAULT_PAGE_SIZE = 20;
    private static final int MAX_PAGE_SIZE = 100;

    private final Data data;

    AppApi(Data data) {
        this.data = data;
    }

    /**
     * Braced path segments are read back with r.param. Both /channel/{channel}/songs and
     * /channels/{channel}/songs exist: the first lists past plays, the second finds the song
     * behind a stream title.
     */
    void register(StandInServer server) {
        server.route("GET", "/api/v3/sdui/feeds/{slug}", this::feed);
        server.route("GET", "/api/v3/channel", this::channels);
        server.route("GET", "/api/v3/channel/{channel}", r -> channel(data.channel(r.param("channel")), r.origin));
        server.route("GET", "/api/v3/channel/{channel}/songs", this::songs);
        server.route("GET", "/api/v3/podcasts", this::podcasts);
        server.route("GET", "/api/v3/podcasts/featured", this::featured);
        server.route("GET", "/api/v3/podcasts/{podcast}", r -> podcast(data.podcast(r.param("podcast"))));
        server.route("GET", "/api/v3/podcasts/{podcast}/episodes", this::podcastEpisodes);
        server.route("GET", "/api/v3/episodes", this::episodes);
        server.route("GET", "/api/v3/episodes/{id}", this::episode);
        server.route("GET", "/api/v3/settings", this::settings);
        server.route("GET", "/api/v3/ads", this::ads);
        server.route("GET", "/api/v3/channels/{channel}/songs", this::metadata);
    }

    /**
     * ISO_INSTANT always prints UTC with a trailing Z, and whole seconds only, since the Instant
     * here has no fraction.
     */
    static String iso(long epochSecond) {
        return DateTimeFormatter.ISO_INSTANT.format(Instant.ofEpochSecond(epochSecond));
    }

    /**
     * Gives a stored time string back in the same UTC form as iso(long), whatever form
     * Data.parseUtc accepts.
     */
    static String iso(String utcTime) {
        return DateTimeFormatter.ISO_INSTANT.format(Data.parseUtc(utcTime));
    }

    // Channels

    private Object channels(Request r) {
        // Unpublished channels are left out here, while the single-channel route in register
        // returns a channel whatever its published flag.
        List<Object> result = new ArrayList<>();
        for (Object c : data.channels) {
            if (flag(c, "published")) result.add(channel(c, r.origin));
        }
        return result;
    }

    private Map<String, Object> channel(Object c, String origin) {
        // One now is read for both current_program and current_song, so the two describe the same
        // instant.
        long now = data.now();
        Map<String, Object> colors = obj(c, "colors");
        List<Object> styles = new ArrayList<>();
        // The style names are fixed and the colour values are passed as stored; channelElement
        // puts a '#' before the same two gradient colours.
        styles.add(style("app_gradient_top", str(colors, "gradient_top")));
        styles.add(style("app_gradient_bottom", str(colors, "gradient_bottom")));
        styles.add(style("app_playerbar_color", str(colors, "playerbar")));
        styles.add(style("app_progressbar_color", str(colors, "progressbar")));
        Map<String, Object> stream = new LinkedHashMap<>();
        // Made per request from r.origin, with channel=ID as the extra query part.
        stream.put("url", Data.mediaUrl(origin, str(obj(c, "stream"), "file"), "channel=" + str(c, "id")));
        stream.put("format", str(obj(c, "stream"), "format"));
        // Always 0 in this server.
        stream.put("timediff", 0);

        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", num(c, "id"));
        m.put("name", str(c, "name"));
        m.put("slug", str(c, "slug"));
        m.put("description", str(c, "description"));
        m.put("short_description", str(c, "short_description"));
        m.put("published", flag(c, "published"));
        m.put("weight", num(c, "weight"));
        m.put("type", str(c, "type"));
        m.put("styles", styles);
        m.put("logo", str(c, "logo"));
        m.put("timezone", str(c, "timezone"));
        m.put("stream", stream);
        // programAt and playAt must yield a slot and a play for every channel at now: program and
        // playedSong read their fields without a null check.
        m.put("current_program", program(data.programAt(c, now)));
        m.put("current_song", playedSong(data.playAt(c, now)));
        m.put("image", str(c, "image"));
        return m;
    }

    private static Map<String, Object> style(String name, String value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", name);
        m.put("value", value);
        return m;
    }

    /**
     * start and end come from the slot, not from the program, so a program that airs again gets
     * the times of this airing.
     */
    private static Map<String, Object> program(Data.Slot slot) {
        Object p = slot.program;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", num(p, "id"));
        m.put("name", str(p, "name"));
        m.put("description", str(p, "description"));
        m.put("sponsor", obj(p, "sponsor"));
        m.put("start", iso(slot.start.getEpochSecond()));
        m.put("end", iso(slot.end.getEpochSecond()));
        m.put("image", str(p, "image"));
        m.put("image_landscape", str(p, "image_landscape"));
        m.put("phone", str(p, "phone"));
        m.put("web_url", str(p, "web_url"));
        return m;
    }

    /**
     * published_at is the start of this play, so one song gets a new time on each airing; the
     * artist is nested with id and name only.
     */
    private Map<String, Object> playedSong(Data.Play play) {
        Object s = play.song;
        Object a = data.artist(s);
        Map<String, Object> artist = new LinkedHashMap<>();
        artist.put("id", num(a, "id"));
        artist.put("name", str(a, "name"));
        Map<String, Object> song = new LinkedHashMap<>();
        song.put("id", num(s, "id"));
        song.put("length", num(s, "length"));
        song.put("title", str(s, "title"));
        song.put("cover_art", str(s, "cover_art"));
        song.put("artist", artist);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("published_at", iso(play.start));
        m.put("song", song);
        return m;
    }

    /** The songs a channel played, newest first, the one on now included (limit, default 10). */
    private Object songs(Request r) {
        Object c = data.channel(r.param("channel"));
        // Math.min caps the limit at MAX_PAGE_SIZE, so limit=1000 gives at most 100 plays.
        int limit = (int) Math.min(MAX_PAGE_SIZE, r.queryLong("limit", 10, 1));
        List<Object> result = new ArrayList<>();
        // Long.MIN_VALUE as the lower bound sets no earliest time; only now and the limit bound
        // the list.
        for (Data.Play play : data.plays(c, Long.MIN_VALUE, data.now(), limit)) result.add(playedSong(play));
        return result;
    }

    /**
     * The song a channel plays, found by the stream title the player read (recent: Base64 of
     * "Artist - Title", as the app line-wraps it); without recent, the one on now.
     */
    private Object metadata(Request r) {
        Object c = data.channel(r.param("channel"));
        long now = data.now();
        String recent = r.query("recent");
        // Without recent this answers the same as current_song in the channel listing.
        if (recent == null) return playedSong(data.playAt(c, now));
        String title = decodeTitle(recent);
        // Every song in the data is compared, case-insensitively, with "artist name - title"; a
        // match that this channel has not played by now is passed over and the search goes on. For
        // example, recent as the Base64 of "foo - bar" matches a song titled Bar by an artist
        // named Foo.
        for (Object s : data.songs) {
            if (title.equalsIgnoreCase(str(data.artist(s), "name") + " - " + str(s, "title"))) {
                Data.Play play = data.lastPlayOf(c, s, now);
                if (play != null) return playedSong(play);
            }
        }
        // Reached when no song matches, or when none of the matches played on this channel by now.
        throw new HttpError(404, "channel " + str(c, "id") + " plays no song titled '" + title + "'");
    }

    static String decodeTitle(String base64) {
        try {
            // A '+' sent unencoded arrives as a space; line breaks are the encoder's wrapping.
            String clean = base64.replaceAll("[\\r\\n]", "").replace(' ', '+');
            // trim removes the whitespace around the decoded text, so "Foo - Bar" followed by a
            // newline still matches.
            return new String(Base64.getDecoder().decode(clean), StandardCharsets.UTF_8).trim();
        } catch (IllegalArgumentException e) {
            // The basic decoder rejects characters outside its alphabet with
            // IllegalArgumentException, which becomes a 400 that quotes the input.
            throw new HttpError(400, "not Base64: '" + base64 + "'");
        }
    }

    // Podcasts and episodes

    private Map<String, Object> podcast(Object p) {
        List<Object> episodes = list(p, "episodes");
        // Counts distinct season numbers, not the highest: seasons 1, 1 and 3 give
        // number_of_seasons 2. Episodes without a season are skipped, and when no episode has one
        // the value is null rather than 0.
        TreeSet<Long> seasons = new TreeSet<>();
        for (Object e : episodes) {
            Object season = ((Map<?, ?>) e).get("season");
            if (season != null) seasons.add(((Number) season).longValue());
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", num(p, "id"));
        m.put("name", str(p, "name"));
        m.put("slug", str(p, "slug"));
        m.put("description", str(p, "description"));
        m.put("image", str(p, "image"));
        m.put("number_of_seasons", seasons.isEmpty() ? null : seasons.size());
        // Counts every episode, including those without a season.
        m.put("number_of_episodes", episodes.size());
        m.put("web_url", str(p, "web_url"));
        return m;
    }

    private Map<String, Object> episode(Object p, Object e, String origin) {
        String file = str(e, "file");
        // The bytes are loaded only to report their length; a null result gives size null.
        byte[] media = Data.resource("media/" + file);
        Map<String, Object> mediafile = new LinkedHashMap<>();
        // Built from the episode id alone, so it is the same on every request and every host.
        mediafile.put("guid", "episode-" + str(e, "id"));
        mediafile.put("url", Data.mediaUrl(origin, file, "episode=" + str(e, "id")));
        // Always MP3, whatever the file is.
        mediafile.put("format", "MP3");
        mediafile.put("size", media == null ? null : media.length);
        List<Object> mediafiles = new ArrayList<>();
        mediafiles.add(mediafile);

        String podcastUrl = str(p, "web_url");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", num(e, "id"));
        m.put("title", str(e, "title"));
        m.put("description", str(e, "description"));
        m.put("image", str(e, "image"));
        // season and episode are copied as stored; Map.get gives null when an episode has neither.
        m.put("season", ((Map<?, ?>) e).get("season"));
        m.put("episode", ((Map<?, ?>) e).get("episode"));
        m.put("duration", num(e, "duration"));
        m.put("published_at", iso(str(e, "published_at")));
        // The podcast's web_url plus "/" and the episode id, or null when the podcast has no
        // web_url.
        m.put("web_url", podcastUrl == null ? null : podcastUrl + "/" + str(e, "id"));
        // Every episode embeds the whole podcast object, so its season count is worked out again
        // for each episode.
        m.put("podcast", podcast(p));
        m.put("mediafiles", mediafiles);
        return m;
    }

    private Object episode(Request r) {
        long id = r.paramLong("id");
        // The episode id alone is enough: it finds its podcast first, then the episode inside that
        // podcast.
        Object p = data.podcastOfEpisode(id);
        return episode(p, Data.episodeIn(p, id), r.origin);
    }

    private static long pageSize(Request r) {
        return Math.min(MAX_PAGE_SIZE, r.queryLong("pageSize", DEFAULT_PAGE_SIZE, 1));
    }

    /** One page in the app's paginated form: current_page, from, last_page, per_page, to, total, data. */
    private static Map<String, Object> paginated(List<Object> items, long page, long perPage) {
        // bounds[0] is the start index and bounds[1] the end index (exclusive) of the page, passed
        // straight to subList.
        int[] bounds = Data.page(items.size(), page, perPage);
        Map<String, Object> m = new LinkedHashMap<>();
        // Echoes the requested page, even one past last_page.
        m.put("current_page", page);
        // from and to are 1-based positions of the first and last item on the page, and both 0
        // when the page is empty: bounds 40 and 45 give from 41 and to 45.
        m.put("from", bounds[1] > bounds[0] ? bounds[0] + 1 : 0);
        // Ceiling of total over perPage, never below 1: 45 items at 20 per page give (45 + 19) /
        // 20 = 3, and no items give 1.
        m.put("last_page", Math.max(1, (items.size() + perPage - 1) / perPage));
        m.put("per_page", perPage);
        m.put("to", bounds[1] > bounds[0] ? bounds[1] : 0);
        m.put("total", items.size());
        // subList is a view of items, which is built fresh for each request.
        m.put("data", items.subList(bounds[0], bounds[1]));
        return m;
    }

    private Object podcasts(Request r) {
        List<Object> all = new ArrayList<>();
        for (Object p : data.podcasts) all.add(podcast(p));
        return paginated(all, r.queryLong("page", 1, 1), pageSize(r));
    }

    private Object featured(Request r) {
        List<Object> all = new ArrayList<>();
        for (Object p : data.podcasts) {
            if (flag(p, "featured")) all.add(podcast(p));
        }
        // Paged like podcasts, but the bare slice is returned with none of the paging fields.
        int[] bounds = Data.page(all.size(), r.queryLong("page", 1, 1), pageSize(r));
        return all.subList(bounds[0], bounds[1]);
    }

    private Object podcastEpisodes(Request r) {
        Object p = data.podcast(r.param("podcast"));
        List<Object> all = new ArrayList<>();
        // A one-podcast list reuses the same newest-first ordering for a single podcast.
        for (Object e : Data.episodesNewestFirst(List.of(p))) all.add(episode(p, e, r.origin));
        return paginated(all, r.queryLong("page", 1, 1), pageSize(r));
    }

    private Object episodes(Request r) {
        List<Object> all = new ArrayList<>();
        for (Object e : Data.episodesNewestFirst(data.podcasts)) {
            // Each entry's podcast is looked up again by episode id, once per episode.
            all.add(episode(data.podcastOfEpisode(num(e, "id")), e, r.origin));
        }
        return paginated(all, r.queryLong("page", 1, 1), pageSize(r));
    }

    // Feed: sections from feeds.json, their elements made from the channels, podcasts and episodes they name.

    private Object feed(Request r) {
        // Both must be present, though their values are not read when building the feed.
        r.requireQuery("app");
        r.requireQuery("platform");
        Object feed = Data.find(data.feeds, r.param("slug"), "feed");
        List<Object> sections = new ArrayList<>();
        for (Object s : list(feed, "sections")) {
            String type = str(s, "type");
            Map<String, Object> section = new LinkedHashMap<>();
            // Only the text keys that are present are copied, so a section without a title has no
            // title key rather than a null one.
            for (String key : new String[]{"id", "title", "link", "message"}) {
                if (str(s, key) != null) section.put(key, str(s, key));
            }
            section.put("type", type);
            List<Object> elements = new ArrayList<>();
            // The channels, podcasts and episodes keys are checked independently, so one section
            // can hold channel, podcast and episode elements, in that order.
            if ("all".equals(str(s, "channels"))) {
                for (Object c : data.channels) {
                    if (flag(c, "published")) elements.add(channelElement(c, type));
                }
            }
            if ("featured".equals(str(s, "podcasts"))) {
                for (Object p : data.podcasts) {
                    if (flag(p, "featured")) elements.add(podcastElement(p, type));
                }
            }
            if ("latest".equals(str(s, "episodes"))) {
                List<Object> latest = Data.episodesNewestFirst(data.podcasts);
                // Math.min takes the smaller of the list size and the section's limit, so limit 5
                // with 3 episodes takes all 3. The int cast is needed because Math.min of an int
                // and the value from num is not an int.
                for (Object e : latest.subList(0, (int) Math.min(latest.size(), num(s, "limit")))) {
                    elements.add(episodeElement(data.podcastOfEpisode(num(e, "id")), e, type));
                }
            }
            section.put("elements", elements);
            sections.add(section);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", str(feed, "id"));
        m.put("name", str(feed, "name"));
        m.put("sections", sections);
        return m;
    }

    private Map<String, Object> channelElement(Object c, String sectionType) {
        long now = data.now();
        Data.Play play = data.playAt(c, now);
        Map<String, Object> colors = obj(c, "colors");
        Map<String, Object> background = new LinkedHashMap<>();
        // A '#' goes in front of the gradient colours here; channel() passes the same values as
        // stored.
        background.put("start", "#" + str(colors, "gradient_top"));
        background.put("end", "#" + str(colors, "gradient_bottom"));
        // The id comes as a string from str, while channel() gives the id as a number from num.
        Map<String, Object> m = element(str(c, "id"), "channel", sectionType);
        m.put("overline", str(data.programAt(c, now).program, "name"));
        m.put("headline", str(c, "name"));
        m.put("title", str(c, "name"));
        // "Artist - Title" of the song on now, the same form that metadata matches against recent.
        m.put("subtitle", str(data.artist(play.song), "name") + " - " + str(play.song, "title"));
        m.put("link", SITE + "/channels/" + str(c, "id"));
        m.put("image", str(c, "image"));
        m.put("background", background);
        m.put("shouldShowPlayButton", true);
        return m;
    }

    private Map<String, Object> podcastElement(Object p, String sectionType) {
        Map<String, Object> m = element(str(p, "id"), "podcast", sectionType);
        m.put("headline", str(p, "name"));
        m.put("title", str(p, "name"));
        m.put("subtitle", str(p, "description"));
        m.put("link", SITE + "/podcasts/" + str(p, "id"));
        m.put("image", str(p, "image"));
        return m;
    }

    private Map<String, Object> episodeElement(Object p, Object e, String sectionType) {
        Map<String, Object> m = element(str(e, "id"), "episode", sectionType);
        // The first 10 characters of the stored published_at, so it must be at least that long.
        m.put("overline", str(e, "published_at").substring(0, 10));
        m.put("headline", str(p, "name"));
        m.put("title", str(e, "title"));
        m.put("subtitle", str(e, "description"));
        m.put("link", SITE + "/podcasts/" + str(p, "id") + "/" + str(e, "id"));
        // Falls back to the podcast's image when the episode has none.
        m.put("image", str(e, "image") != null ? str(e, "image") : str(p, "image"));
        m.put("duration", num(e, "duration"));
        m.put("maxProgress", num(e, "duration"));
        m.put("shouldShowPlayButton", true);
        return m;
    }

    private static Map<String, Object> element(String id, String contentType, String sectionType) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("contentType", contentType);
        m.put("sectionType", sectionType);
        return m;
    }

    // Settings and ads

    private Object settings(Request r) {
        r.requireQuery("app");
        r.requireQuery("platform");
        List<Object> result = new ArrayList<>();
        // The pairs listed under "app" in the settings data, in stored order.
        for (Object pair : list(data.settings, "app")) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("key", str(pair, "key"));
            // Each value goes through Data.absolute with the request's origin, so it depends on
            // the host the caller reached.
            m.put("value", Data.absolute(r.origin, str(pair, "value")));
            result.add(m);
        }
        return result;
    }

    /** Takeover ads for the platform (android, web or ios, in any case) and app ("all" or one the ad names). */
    private Object ads(Request r) {
        // The lowercased value is both what is checked and what the response echoes in each ad's
        // platform field.
        String platform = r.requireQuery("platform").toLowerCase();
        if (!List.of("android", "web", "ios").contains(platform)) throw new HttpError(400, "unknown platform '" + platform + "'");
        // A missing app counts as "all".
        String app = r.query("app") == null ? "all" : r.query("app");
        List<Object> result = new ArrayList<>();
        for (Object ad : list(data.ads, "app")) {
            List<Object> apps = list(ad, "apps");
            // An ad is kept when its platforms list holds the lowercased platform, so stored
            // platforms must be lowercase to match, and when the app matches. app=all takes every
            // ad, and an ad whose apps list holds "all" goes to every app; otherwise the ad must
            // name the app. For example, app=radio keeps ads whose apps are [all] or [radio,
            // news], but not [news].
            if (!list(ad, "platforms").contains(platform) || !(app.equals("all") || apps.contains("all") || apps.contains(app))) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", num(ad, "id"));
            m.put("channel_id", num(ad, "channel_id"));
            m.put("type", str(ad, "type"));
            m.put("platform", platform);
            m.put("sid", str(ad, "sid"));
            result.add(m);
        }
        return result;
    }
}
