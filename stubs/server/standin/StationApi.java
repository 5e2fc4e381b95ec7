package standin;

import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.Json.flag;
import static standin.Json.list;
import static standin.Json.num;
import static standin.Json.obj;
import static standin.Json.str;

/**
 * Program B's station API, under /v1: the routes ApiUrlHelper builds, answered in the shapes the
 * app's requests/MTG*Request parsers read. Times are "yyyy-MM-dd HH:mm:ss" in UTC. Clients, song
 * votes and editorial likes are kept in memory and reported back in the social stream.
 */
final class StationApi {

    private static final String SITE = "https://radioapp.example";
    private static final long HOUR = 3600;

    private final Data data;
    private final Map<String, Map<String, Object>> clients = new LinkedHashMap<>();
    /** client id → song id → "up" or "down" */
    private final Map<String, Map<Long, String>> votes = new HashMap<>();
    /** client id → editorial id → liked (true) or disliked (false) */
    private final Map<String, Map<Long, Boolean>> likes = new HashMap<>();

    StationApi(Data data) {
        this.data = data;
    }

    void register(StandInServer server) {
        server.route("GET", "/v1/settings", this::settings);
        server.route("POST", "/v1/clients", this::registerClient);
        server.route("GET", "/v1/clients/{client}", r -> client(r.param("client")));
        server.route("GET", "/v1/stations", this::stations);
        server.route("GET", "/v1/stations/{station}/categories", this::categories);
        server.route("GET", "/v1/categories/{category}", this::subCategories);
        server.route("GET", "/v1/categories/{category}/contents", this::contents);
        server.route("GET", "/v1/channels/{channel}/social", this::socialStream);
        server.route("GET", "/v1/channels/{channel}/social/song", this::socialBySong);
        server.route("POST", "/v1/songs/{song}/vote", this::vote);
        server.route("POST", "/v1/editorials/{editorial}/like", r -> like(r, true));
        server.route("POST", "/v1/editorials/{editorial}/dislike", r -> like(r, false));
        server.route("GET", "/v1/ads", this::ads);
    }

    private static String time(long epochSecond) {
        return Data.UTC_TIME.format(java.time.Instant.ofEpochSecond(epochSecond));
    }

    private static long parseTime(Request r, String name) {
        try {
            return Data.parseUtc(r.requireQuery(name)).getEpochSecond();
        } catch (DateTimeParseException e) {
            throw new HttpError(400, name + " must be yyyy-MM-dd HH:mm:ss: '" + r.query(name) + "'");
        }
    }

    // Settings

    private Object settings(Request r) {
        r.requireQuery("app");
        Map<String, Object> s = data.settings;
        Map<String, Object> station = obj(s, "station");
        Map<String, Object> channels = new LinkedHashMap<>();
        for (Object c : data.channels) channels.put(str(c, "id"), flag(c, "published") ? "1" : "0");
        Map<String, Object> update = obj(station, "force_update");
        String version = r.query("version");
        Map<String, Object> forceUpdate = new LinkedHashMap<>();
        forceUpdate.put("force", version != null && Data.compareVersions(version, str(update, "min_version")) < 0 ? 1 : 0);
        forceUpdate.put("url", str(update, "url"));
        forceUpdate.put("info_txt", str(update, "info_txt"));
        forceUpdate.put("button_txt", str(update, "button_txt"));

        Map<String, Object> m = new LinkedHashMap<>();
        m.put("share", obj(station, "share"));
        m.put("channels", channels);
        m.put("force_update", forceUpdate);
        m.put("privacy_policy", Data.absolute(r.origin, str(station, "privacy_policy")));
        m.put("contact_form", Data.absolute(r.origin, str(station, "contact_form")));
        m.put("catchup_favourite_enabled", num(station, "catchup_favourite_enabled"));
        m.put("server_time", data.now());
        m.put("catchup_enabled", num(station, "catchup_enabled"));
        m.put("podcast_channel", num(station, "podcast_channel"));
        m.put("favourite_channels", list(station, "favourite_channels"));
        return m;
    }

    // Clients

    /** Registers a device (device_id in the query or the JSON body); a device registered before gets its client back. */
    private synchronized Object registerClient(Request r) {
        Map<?, ?> body = new HashMap<>();
        if (!r.body.isBlank()) {
            try {
                body = (Map<?, ?>) Json.parse(r.body);
            } catch (RuntimeException e) {
                throw new HttpError(400, "the body must be a JSON object");
            }
        }
        String deviceId = r.query("device_id") != null ? r.query("device_id") : (String) body.get("device_id");
        if (deviceId == null || deviceId.isEmpty()) throw new HttpError(400, "device_id is required");
        for (Map<String, Object> client : clients.values()) {
            for (Object device : list(client, "devices")) {
                if (deviceId.equals(str(device, "device_id"))) return client;
            }
        }
        String id = String.valueOf(clients.size() + 1);
        Map<String, Object> device = new LinkedHashMap<>();
        device.put("id", id);
        device.put("platform", body.get("platform") != null ? body.get("platform") : "android");
        device.put("device", body.get("device"));
        device.put("name", body.get("name") != null ? body.get("name") : "Android device");
        device.put("device_id", deviceId);
        List<Object> devices = new ArrayList<>();
        devices.add(device);
        Map<String, Object> client = new LinkedHashMap<>();
        client.put("id", id);
        client.put("name", "Listener " + id);
        client.put("devices", devices);
        clients.put(id, client);
        return client;
    }

    private synchronized Map<String, Object> client(String id) {
        Map<String, Object> client = clients.get(id);
        if (client == null) throw new HttpError(404, "no client with id '" + id + "'");
        return client;
    }

    // Stations

    /** All stations; with updated (yyyy-MM-dd HH:mm:ss), only those changed after it. */
    private Object stations(Request r) {
        long updated = r.query("updated") == null ? Long.MIN_VALUE : parseTime(r, "updated");
        List<Object> result = new ArrayList<>();
        for (Object c : data.channels) {
            if (flag(c, "published") && Data.parseUtc(str(c, "updated_at")).getEpochSecond() > updated) {
                result.add(station(c, r.origin));
            }
        }
        return result;
    }

    private Map<String, Object> station(Object c, String origin) {
        long now = data.now();
        Map<String, Object> colors = obj(c, "colors");
        List<Object> images = new ArrayList<>();
        if (str(c, "logo_padding") != null) images.add(image("logo-padding", str(c, "logo_padding")));
        images.add(image("lockscreen-fallback", str(c, "image")));

        Data.Slot slot = data.programAt(c, now);
        Object p = slot.program;
        List<Object> programImages = new ArrayList<>();
        if (str(p, "image") != null) programImages.add(Map.of("data", image("square", str(p, "image"))));
        if (str(p, "image_landscape") != null) programImages.add(Map.of("data", image("landscape", str(p, "image_landscape"))));
        Map<String, Object> program = new LinkedHashMap<>();
        program.put("program_images", programImages);
        program.put("program_title", str(p, "name"));
        program.put("program_description", str(p, "description"));
        program.put("sponsored_by", obj(p, "sponsor") == null ? null : str(obj(p, "sponsor"), "text"));
        program.put("start_datetime", time(slot.start.getEpochSecond()));
        program.put("end_datetime", time(slot.end.getEpochSecond()));

        Data.Play play = data.playAt(c, now);
        Map<String, Object> song = new LinkedHashMap<>();
        song.put("artist_name", str(data.artist(play.song), "name"));
        song.put("title", str(play.song, "title"));
        song.put("cover_art", str(play.song, "cover_art"));
        Map<String, Object> currentSong = new LinkedHashMap<>();
        currentSong.put("song", song);
        currentSong.put("published_at", time(play.start));
        currentSong.put("run_length", num(play.song, "length"));

        Map<String, Object> stream = new LinkedHashMap<>();
        stream.put("format", str(obj(c, "stream"), "format"));
        stream.put("url", Data.mediaUrl(origin, str(obj(c, "stream"), "file"), "channel=" + str(c, "id")));
        List<Object> livestream = new ArrayList<>();
        livestream.add(stream);

        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", num(c, "id"));
        m.put("name", str(c, "name"));
        m.put("description", str(c, "description"));
        m.put("app_progressbar_color", str(colors, "progressbar"));
        m.put("app_playerbar_color", str(colors, "playerbar"));
        m.put("app_gradient_top", str(colors, "gradient_top"));
        m.put("app_gradient_bottom", str(colors, "gradient_bottom"));
        m.put("logo", str(c, "logo"));
        m.put("slogan", str(c, "slogan"));
        m.put("image", images);
        m.put("type", str(c, "type").toUpperCase());
        m.put("currentprogram", program);
        m.put("currentsong", currentSong);
        m.put("livestream", livestream);
        m.put("updated_at", str(c, "updated_at"));
        return m;
    }

    private static Map<String, Object> image(String type, String src) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", type);
        m.put("src", src);
        return m;
    }

    // Categories (the podcasts of a station, nested by parent) and their contents (episodes)

    private Object categories(Request r) {
        Object station = data.channel(r.param("station"));
        List<Object> result = new ArrayList<>();
        for (Object p : data.childrenOf(0)) {
            if (num(p, "channel_id") == num(station, "id")) result.add(category(p));
        }
        return result;
    }

    private Map<String, Object> category(Object p) {
        Object c = data.channel(str(p, "channel_id"));
        List<Object> children = new ArrayList<>();
        for (Object child : data.childrenOf(num(p, "id"))) {
            Map<String, Object> summary = new LinkedHashMap<>();
            summary.put("id", num(child, "id"));
            summary.put("title", str(child, "name"));
            summary.put("slug", str(child, "slug"));
            children.add(summary);
        }
        Map<String, Object> channel = new LinkedHashMap<>();
        channel.put("logo", str(c, "logo"));
        channel.put("name", str(c, "name"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", num(p, "id"));
        m.put("title", str(p, "name"));
        m.put("slug", str(p, "slug"));
        m.put("description", str(p, "description"));
        m.put("parent", num(p, "parent"));
        m.put("channel_id", num(p, "channel_id"));
        m.put("audio_amount", list(p, "episodes").size());
        m.put("children", children.size());
        m.put("categories", children);
        m.put("image", str(p, "image"));
        m.put("channel", channel);
        return m;
    }

    /** A category by slug or id: its fields, its sub-categories and its contents. */
    private Object subCategories(Request r) {
        Object p = data.podcast(r.param("category"));
        Map<String, Object> m = category(p);
        List<Object> children = new ArrayList<>();
        for (Object child : data.childrenOf(num(p, "id"))) children.add(category(child));
        m.put("categories", children);
        m.put("contents", contentItems(p, Data.episodesNewestFirst(List.of(p)), r.origin));
        return m;
    }

    /** The episodes of a category, newest first; page and limit (default: all) pick one page. */
    private Object contents(Request r) {
        Object p = data.podcast(r.param("category"));
        Object c = data.channel(str(p, "channel_id"));
        List<Object> episodes = Data.episodesNewestFirst(List.of(p));
        long page = r.queryLong("page", 1, 1);
        long limit = r.queryLong("limit", Math.max(1, episodes.size()), 1);
        int[] bounds = Data.page(episodes.size(), page, limit);

        Map<String, Object> colors = obj(c, "colors");
        Map<String, Object> channel = new LinkedHashMap<>();
        channel.put("logo", str(c, "logo"));
        channel.put("app_progressbar_color", str(colors, "progressbar"));
        channel.put("app_playerbar_color", str(colors, "playerbar"));
        channel.put("app_gradient_top", str(colors, "gradient_top"));
        channel.put("app_gradient_bottom", str(colors, "gradient_bottom"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", num(p, "id"));
        m.put("title", str(p, "name"));
        m.put("image", str(p, "image"));
        m.put("channel_id", num(p, "channel_id"));
        m.put("channel", channel);
        m.put("podcast_metadata", str(p, "author") == null ? null : Map.of("author", str(p, "author")));
        m.put("current_page", page);
        m.put("last_page", Math.max(1, (episodes.size() + limit - 1) / limit));
        m.put("total", episodes.size());
        m.put("contents", contentItems(p, episodes.subList(bounds[0], bounds[1]), r.origin));
        return m;
    }

    private static List<Object> contentItems(Object p, List<Object> episodes, String origin) {
        List<Object> items = new ArrayList<>();
        for (Object e : episodes) {
            Map<String, Object> mediafile = new LinkedHashMap<>();
            mediafile.put("id", num(e, "id"));
            mediafile.put("path", Data.mediaUrl(origin, str(e, "file"), "episode=" + str(e, "id")));
            mediafile.put("duration", num(e, "duration"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", num(e, "id"));
            m.put("title", str(e, "title"));
            m.put("description", str(e, "description"));
            m.put("publishdate", str(e, "published_at"));
            m.put("views", num(e, "views"));
            m.put("image", str(e, "image") != null ? str(e, "image") : str(p, "image"));
            m.put("mediafile", mediafile);
            m.put("podcast_metadata", null);
            items.add(m);
        }
        return items;
    }

    // Social stream: the songs a channel played, its hourly host posts and editorials, in a time window.

    /**
     * Blocks published between from and to (both yyyy-MM-dd HH:mm:ss, server time), newest first;
     * without them, the last hour. client_id (may be empty) marks that client's votes and likes.
     */
    private Object socialStream(Request r) {
        Object c = data.channel(r.param("channel"));
        long from, to;
        if (r.query("from") == null && r.query("to") == null) {
            to = data.now();
            from = to - HOUR;
        } else {
            from = parseTime(r, "from");
            to = parseTime(r, "to");
            if (from > to) throw new HttpError(400, "from is after to");
        }
        int limit = (int) Math.min(200, r.queryLong("limit", 50, 1));
        String clientId = r.query("client_id");
        List<Map<String, Object>> blocks = new ArrayList<>();
        for (Data.Play play : data.plays(c, from, to, limit)) blocks.add(songBlock(c, play, clientId));
        for (Object b : list(data.social, "blocks")) {
            if (num(b, "channel_id") != num(c, "id")) continue;
            // The newest limit of each source hold the newest limit of all of them.
            int taken = 0;
            for (long hour = Math.floorDiv(to, HOUR); hour >= Math.floorDiv(from, HOUR) && taken < limit; hour--) {
                long at = hour * HOUR + num(b, "minute") * 60;
                if (at >= from && at <= to) {
                    blocks.add(hourlyBlock(b, at, clientId));
                    taken++;
                }
            }
        }
        blocks.sort(Comparator.comparing((Map<String, Object> b) -> (String) b.get("published_at")).reversed());
        return new ArrayList<Object>(blocks.subList(0, Math.min(limit, blocks.size())));
    }

    /** The block of the song a channel last played under the stream title (title: Base64 of "Artist - Title"); [] when none. */
    private Object socialBySong(Request r) {
        Object c = data.channel(r.param("channel"));
        String title = AppApi.decodeTitle(r.requireQuery("title"));
        for (Object s : data.songs) {
            if (title.equalsIgnoreCase(str(data.artist(s), "name") + " - " + str(s, "title"))) {
                Data.Play play = data.lastPlayOf(c, s, data.now());
                if (play != null) return songBlock(c, play, r.query("client_id"));
            }
        }
        return new ArrayList<>();
    }

    private synchronized Map<String, Object> songBlock(Object c, Data.Play play, String clientId) {
        Object s = play.song;
        Object a = data.artist(s);
        String vote = clientId == null ? null : votes.getOrDefault(clientId, Map.of()).get(num(s, "id"));

        List<Object> images = new ArrayList<>();
        for (Object src : list(a, "images")) images.add(Map.of("src", src));
        List<Object> posts = new ArrayList<>();
        for (Object postId : list(a, "social")) {
            posts.add(feedItem(data.post(((Number) postId).longValue()), Math.floorDiv(play.start, HOUR) * HOUR));
        }
        Map<String, Object> artist = new LinkedHashMap<>();
        // Absent rather than null: the app reads term, genre, location and excerpt with optString, which turns null into "null".
        for (String key : new String[]{"id", "name", "term", "genre", "location", "excerpt", "birthday", "started"}) {
            if (((Map<?, ?>) a).get(key) != null) artist.put(key, ((Map<?, ?>) a).get(key));
        }
        artist.put("images", images);
        artist.put("social", posts);

        Map<String, Object> song = new LinkedHashMap<>();
        song.put("artist_name", str(a, "name"));
        song.put("title", str(s, "title"));
        song.put("id", num(s, "id"));
        song.put("vote", vote == null ? null : Map.of("direction", vote));
        song.put("cover_art", str(s, "cover_art"));
        song.put("artist", artist);
        Map<String, Object> share = new LinkedHashMap<>();
        share.put("message", str(s, "title") + " by " + str(a, "name") + " on " + str(c, "name"));
        share.put("url", SITE + "/channels/" + str(c, "slug"));

        Map<String, Object> m = new LinkedHashMap<>();
        m.put("block_type", "song");
        m.put("block_id", num(c, "id") * 10_000_000_000L + play.start);
        m.put("published_at", time(play.start));
        m.put("channel_id", num(c, "id"));
        m.put("song", song);
        m.put("share", share);
        return m;
    }

    private synchronized Map<String, Object> hourlyBlock(Object b, long at, String clientId) {
        long id = num(b, "id");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("block_type", str(b, "block_type"));
        m.put("block_id", id * 10_000_000_000L + at);
        m.put("published_at", time(at));
        if ("hostevent".equals(str(b, "block_type"))) {
            m.put("social", feedItem(data.post(num(b, "post")), at));
        } else {
            Boolean liked = clientId == null ? null : likes.getOrDefault(clientId, Map.of()).get(id);
            m.put("id", id);
            m.put("title", str(b, "title"));
            m.put("text", str(b, "text"));
            m.put("image", str(b, "image"));
            m.put("likes", liked == null ? "" : liked.toString());
            m.put("like_count", countLikes(id, true));
            m.put("dislike_count", countLikes(id, false));
        }
        return m;
    }

    private static Map<String, Object> feedItem(Object post, long at) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String key : new String[]{"username", "realname", "provider", "type", "content", "title", "link", "userimage", "image",
                "like_count", "dislike_count", "comment_count", "retweet_count"}) {
            // "type" is required even when null (the app skips a "null" type); other nulls are left out, as for the artist.
            if (key.equals("type") || ((Map<?, ?>) post).get(key) != null) m.put(key, ((Map<?, ?>) post).get(key));
        }
        m.put("published_at", time(at));
        return m;
    }

    // Votes and likes

    /** Records a client's vote (direction up or down) on a song; the answer carries the song's totals. */
    private synchronized Object vote(Request r) {
        Object s = data.song(r.paramLong("song"));
        String clientId = (String) client(r.requireQuery("client_id")).get("id");
        String direction = r.requireQuery("direction");
        if (!direction.equals("up") && !direction.equals("down")) throw new HttpError(400, "direction must be up or down");
        Object c = data.channel(r.requireQuery("channel_id"));
        votes.computeIfAbsent(clientId, k -> new HashMap<>()).put(num(s, "id"), direction);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("song_id", num(s, "id"));
        m.put("client_id", clientId);
        m.put("channel_id", num(c, "id"));
        m.put("direction", direction);
        m.put("votes_up", countVotes(num(s, "id"), "up"));
        m.put("votes_down", countVotes(num(s, "id"), "down"));
        return m;
    }

    private long countVotes(long songId, String direction) {
        return votes.values().stream().filter(v -> direction.equals(v.get(songId))).count();
    }

    /** Records a client's like or dislike of an editorial (a benchmark block); the answer carries its totals. */
    private synchronized Object like(Request r, boolean like) {
        long id = r.paramLong("editorial");
        Object editorial = null;
        for (Object b : list(data.social, "blocks")) {
            if (num(b, "id") == id && "benchmark".equals(str(b, "block_type"))) editorial = b;
        }
        if (editorial == null) throw new HttpError(404, "no editorial with id '" + id + "'");
        String clientId = (String) client(r.requireQuery("client_id")).get("id");
        Object c = data.channel(r.requireQuery("channel_id"));
        if (num(c, "id") != num(editorial, "channel_id")) throw new HttpError(404, "editorial " + id + " is not on channel " + str(c, "id"));
        likes.computeIfAbsent(clientId, k -> new HashMap<>()).put(id, like);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("editorial_id", id);
        m.put("client_id", clientId);
        m.put("channel_id", num(c, "id"));
        m.put("likes", String.valueOf(like));
        m.put("like_count", countLikes(id, true));
        m.put("dislike_count", countLikes(id, false));
        return m;
    }

    private long countLikes(long editorialId, boolean like) {
        return likes.values().stream().filter(l -> Boolean.valueOf(like).equals(l.get(editorialId))).count();
    }

    // Ads

    /** The ad set-ups for an app version (version required): those whose min_version it reaches. */
    private Object ads(Request r) {
        String version = r.requireQuery("version");
        List<Object> result = new ArrayList<>();
        for (Object ad : list(data.ads, "station")) {
            if (Data.compareVersions(version, str(ad, "min_version")) < 0) continue;
            List<Object> sites = new ArrayList<>();
            List<Object> sids = list(ad, "sids");
            for (int i = 0; i < sids.size(); i++) {
                Map<String, Object> site = new LinkedHashMap<>();
                site.put("id", num(ad, "id") * 100 + i + 1);
                site.put("ad_id", num(ad, "id"));
                site.put("sid", sids.get(i));
                site.put("order", i + 1);
                site.put("channel_id", num(ad, "channel_id"));
                sites.add(site);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            for (String key : new String[]{"id", "channel_id", "ad_type", "network", "interval", "initial_offset", "view_option"}) {
                m.put(key, ((Map<?, ?>) ad).get(key));
            }
            m.put("ad_sites", sites);
            result.add(m);
        }
        return result;
    }
}
