package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static standin.Json.list;
import static standin.Json.num;
import static standin.Json.str;

/**
 * The data files under standin/data (read from the class path) and what both programs' answers
 * compute from them: lookups by id or slug, what a channel plays at a given time (its playlist
 * runs in a loop from the epoch), which program of its day schedule is on, and paging.
 */
final class Data {

    /** Time stamps in the form program B's parsers read, always UTC. */
    static final DateTimeFormatter UTC_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);

    final Clock clock;
    final List<Object> channels;
    final List<Object> songs;
    final List<Object> artists;
    final List<Object> podcasts;
    final List<Object> feeds;
    final Map<String, Object> social;
    final Map<String, Object> ads;
    final Map<String, Object> settings;
    final Map<String, Object> pages;

    @SuppressWarnings("unchecked")
    Data(Clock clock) {
        this.clock = clock;
        channels = (List<Object>) load("channels.json");
        channels.sort(Comparator.comparingLong(c -> num(c, "weight")));
        songs = (List<Object>) load("songs.json");
        artists = (List<Object>) load("artists.json");
        podcasts = (List<Object>) load("podcasts.json");
        feeds = (List<Object>) load("feeds.json");
        social = (Map<String, Object>) load("social.json");
        ads = (Map<String, Object>) load("ads.json");
        settings = (Map<String, Object>) load("settings.json");
        pages = (Map<String, Object>) load("pages.json");
    }

    static byte[] resource(String path) {
        try (InputStream in = Data.class.getResourceAsStream(path)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Object load(String name) {
        byte[] bytes = resource("data/" + name);
        if (bytes == null) throw new IllegalStateException("data file missing from the class path: standin/data/" + name);
        return Json.parse(new String(bytes, StandardCharsets.UTF_8));
    }

    long now() {
        return clock.instant().getEpochSecond();
    }

    // Lookups: a number is an id, anything else a slug; an unknown one is a 404.

    static Object find(List<Object> items, String idOrSlug, String what) {
        for (Object item : items) {
            if (idOrSlug.equals(str(item, "id")) || idOrSlug.equals(str(item, "slug"))) return item;
        }
        throw new HttpError(404, "no " + what + " with id or slug '" + idOrSlug + "'");
    }

    Object channel(String idOrSlug) {
        return find(channels, idOrSlug, "channel");
    }

    Object podcast(String idOrSlug) {
        return find(podcasts, idOrSlug, "podcast");
    }

    Object song(long id) {
        return find(songs, String.valueOf(id), "song");
    }

    Object artist(Object song) {
        return find(artists, str(song, "artist"), "artist");
    }

    Object post(long id) {
        return find(list(social, "posts"), String.valueOf(id), "post");
    }

    /** The podcast an episode belongs to, found by the episode's id. */
    Object podcastOfEpisode(long episodeId) {
        for (Object p : podcasts) {
            for (Object e : list(p, "episodes")) {
                if (num(e, "id") == episodeId) return p;
            }
        }
        throw new HttpError(404, "no episode with id '" + episodeId + "'");
    }

    static Object episodeIn(Object podcast, long episodeId) {
        return find(list(podcast, "episodes"), String.valueOf(episodeId), "episode");
    }

    /** Every episode of the given podcasts, newest first. */
    static List<Object> episodesNewestFirst(List<Object> podcastList) {
        List<Object> all = new ArrayList<>();
        for (Object p : podcastList) all.addAll(list(p, "episodes"));
        all.sort(Comparator.comparing((Object e) -> str(e, "published_at")).reversed());
        return all;
    }

    /** The podcasts (program B: categories) directly under the given parent id. */
    List<Object> childrenOf(long parentId) {
        List<Object> children = new ArrayList<>();
        for (Object p : podcasts) {
            if (num(p, "parent") == parentId) children.add(p);
        }
        return children;
    }

    static Instant parseUtc(String time) {
        return ZonedDateTime.parse(time, UTC_TIME).toInstant();
    }

    // What a channel plays: its playlist in a loop that started at the epoch.

    /** One play of a song on a channel, from start (epoch seconds) for the song's length. */
    static final class Play {
        final Object song;
        final long start;

        Play(Object song, long start) {
            this.song = song;
            this.start = start;
        }
    }

    Play playAt(Object channel, long epochSecond) {
        List<Object> playlist = list(channel, "playlist");
        long loop = 0;
        for (Object id : playlist) loop += num(song(((Number) id).longValue()), "length");
        long position = Math.floorMod(epochSecond, loop);
        long start = epochSecond - position;
        for (Object id : playlist) {
            Object song = song(((Number) id).longValue());
            long length = num(song, "length");
            if (position < length) return new Play(song, start);
            position -= length;
            start += length;
        }
        throw new IllegalStateException("empty playlist");
    }

    /** Plays that started between from and to (epoch seconds, both included), newest first, at most limit. */
    List<Play> plays(Object channel, long from, long to, int limit) {
        List<Play> result = new ArrayList<>();
        Play play = playAt(channel, to);
        while (play.start >= from && result.size() < limit) {
            result.add(play);
            play = playAt(channel, play.start - 1);
        }
        return result;
    }

    /** The most recent play of the song on the channel at or before the given time, or null when its playlist lacks it. */
    Play lastPlayOf(Object channel, Object song, long at) {
        if (!list(channel, "playlist").contains(num(song, "id"))) return null;
        Play play = playAt(channel, at);
        while (num(play.song, "id") != num(song, "id")) play = playAt(channel, play.start - 1);
        return play;
    }

    // Which program is on: each entry of a channel's day schedule runs from start to end in the channel's time zone.

    static final class Slot {
        final Object program;
        final Instant start;
        final Instant end;

        Slot(Object program, Instant start, Instant end) {
            this.program = program;
            this.start = start;
            this.end = end;
        }
    }

    Slot programAt(Object channel, long epochSecond) {
        ZoneId zone = ZoneId.of(str(channel, "timezone"));
        Instant at = Instant.ofEpochSecond(epochSecond);
        LocalDate today = at.atZone(zone).toLocalDate();
        // A slot that runs past midnight may have started yesterday.
        for (LocalDate day : new LocalDate[]{today, today.minusDays(1)}) {
            for (Object program : list(channel, "schedule")) {
                ZonedDateTime start = day.atTime(time(str(program, "start"))).atZone(zone);
                ZonedDateTime end = day.atTime(time(str(program, "end"))).atZone(zone);
                if (!end.isAfter(start)) end = end.plusDays(1);
                if (!at.isBefore(start.toInstant()) && at.isBefore(end.toInstant())) {
                    return new Slot(program, start.toInstant(), end.toInstant());
                }
            }
        }
        throw new IllegalStateException("schedule of channel " + str(channel, "id") + " has a gap at " + at);
    }

    private static LocalTime time(String hhmm) {
        return "24:00".equals(hhmm) ? LocalTime.MIDNIGHT : LocalTime.parse(hhmm);
    }

    /** Absolute URL of a media file this server serves, with the query that names what plays it. */
    static String mediaUrl(String origin, String file, String query) {
        return origin + "/media/" + file + "?" + query;
    }

    /** Settings values that start with "/" are pages of this server. */
    static String absolute(String origin, String value) {
        return value != null && value.startsWith("/") ? origin + value : value;
    }

    /** Page bounds for one page of total items: {fromIndex, toIndex} (toIndex exclusive), empty past the end. */
    static int[] page(int total, long page, long perPage) {
        long from = Math.min(total, (page - 1) * perPage);
        long to = Math.min(total, from + perPage);
        return new int[]{(int) from, (int) to};
    }

    /** Compares dotted version strings number by number, e.g. "4.6.6" is below "4.10". */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseOrZero(x[i]) : 0;
            int q = i < y.length ? parseOrZero(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parseOrZero(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D.*", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
