package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the content servers both programs talk to, which can't be had: program A's content
 * API (under /api/v3, see {@link AppApi}) and program B's station API (under /v1, see
 * {@link StationApi}), plus the audio files, image placeholders and web pages their data links to.
 * Every answer is computed from the data files in standin/data and the request; program B's
 * clients, votes and likes are kept in memory for as long as the server runs.
 *
 * <p>Run: {@code java -cp stubs/target/classes standin.StandInServer [port]} (default 8090, bound to
 * 127.0.0.1). In tests: {@code new StandInServer().start(0)}, then {@link #port()} or
 * {@link #baseUrl()}, and {@link #stop()}.
 */
public final class StandInServer {

    public static final int DEFAULT_PORT = 8090;

    interface Handler {
        Object handle(Request request);
    }

    private static final class Route {
        final String method;
        final String[] pattern;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.pattern = Arrays.stream(path.split("/")).filter(s -> !s.isEmpty()).toArray(String[]::new);
            this.handler = handler;
        }

        /** Fills request.params and answers true when the path fits; "**" at the end takes the rest as "path". */
        boolean matches(Request request) {
            List<String> segments = request.segments;
            boolean tail = pattern.length > 0 && pattern[pattern.length - 1].equals("**");
            int fixed = tail ? pattern.length - 1 : pattern.length;
            if (tail ? segments.size() <= fixed : segments.size() != fixed) return false;
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < fixed; i++) {
                if (pattern[i].startsWith("{")) params.put(pattern[i].substring(1, pattern[i].length() - 1), segments.get(i));
                else if (!pattern[i].equals(segments.get(i))) return false;
            }
            if (tail) params.put("path", String.join("/", segments.subList(fixed, segments.size())));
            request.params.clear();
            request.params.putAll(params);
            return true;
        }
    }

    private final Data data;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, byte[]> placeholders = new ConcurrentHashMap<>();
    private HttpServer server;
    private ExecutorService executor;
    private boolean verbose;

    public StandInServer() {
        this(Clock.systemUTC());
    }

    /** With a clock of the test's choosing: what plays, which program is on, server_time and the social stream follow it. */
    public StandInServer(Clock clock) {
        data = new Data(clock);
        new AppApi(data).register(this);
        new StationApi(data).register(this);
        route("GET", "/media/{file}", this::media);
        route("GET", "/images/**", this::image);
        route("GET", "/pages/{slug}", this::page);
    }

    /** Program B's settings tell app versions below this one to update (force_update; the data file's min_version otherwise). */
    public StandInServer forceUpdateBelow(String minVersion) {
        Json.obj(Json.obj(data.settings, "station"), "force_update").put("min_version", minVersion);
        return this;
    }

    void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    /** Starts listening on 127.0.0.1 at the port (0: a free one). */
    public synchronized StandInServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(8);
        server.setExecutor(executor);
        server.createContext("/", this::exchange);
        server.start();
        return this;
    }

    public synchronized int port() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT, without a trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = new StandInServer();
        s.verbose = true;
        s.start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("stand-in server on " + s.baseUrl());
    }

    private void exchange(HttpExchange ex) {
        try (ex) {
            String host = ex.getRequestHeaders().getFirst("Host");
            String origin = "http://" + (host != null ? host : "127.0.0.1:" + port());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Request request = new Request(ex.getRequestMethod(), ex.getRequestURI().getRawPath(),
                    ex.getRequestURI().getRawQuery(), ex.getRequestHeaders(), body, origin);
            Reply reply;
            try {
                reply = dispatch(request);
            } catch (HttpError e) {
                reply = error(e.status, e.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = error(500, String.valueOf(e));
            }
            if (verbose) System.out.println(request.method + " " + ex.getRequestURI() + " -> " + reply.status);
            ex.getResponseHeaders().set("Content-Type", reply.contentType);
            ex.getResponseHeaders().set("Cache-Control", "no-cache");
            reply.headers.forEach(ex.getResponseHeaders()::set);
            boolean head = request.method.equals("HEAD");
            if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(reply.body.length));
            boolean noBody = head || reply.body.length == 0;
            ex.sendResponseHeaders(reply.status, noBody ? -1 : reply.body.length);
            if (!noBody) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        } catch (IOException e) {
            // The client went away; nothing to answer.
        }
    }

    private Reply dispatch(Request request) {
        String method = request.method.equals("HEAD") ? "GET" : request.method;
        boolean pathKnown = false;
        for (Route route : routes) {
            if (!route.matches(request)) continue;
            pathKnown = true;
            if (!route.method.equals(method)) continue;
            Object result = route.handler.handle(request);
            return result instanceof Reply ? (Reply) result : Reply.json(200, result);
        }
        if (pathKnown) throw new HttpError(405, request.method + " is not allowed on " + String.join("/", request.segments));
        throw new HttpError(404, "no route for /" + String.join("/", request.segments));
    }

    private static Reply error(int status, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", status);
        body.put("error", status == 404 ? "Not Found" : status == 400 ? "Bad Request" : status == 405 ? "Method Not Allowed" : "Error");
        body.put("message", message);
        return Reply.json(status, body);
    }

    // Audio: the files in standin/media, whole or by one byte range.

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    private Object media(Request request) {
        String file = request.param("file");
        byte[] bytes = file.endsWith(".mp3") ? Data.resource("media/" + file) : null;
        if (bytes == null) throw new HttpError(404, "no media file '" + file + "'");
        String range = request.header("Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        if (m == null || !m.matches() || (m.group(1).isEmpty() && m.group(2).isEmpty())) {
            return new Reply(200, "audio/mpeg", bytes).header("Accept-Ranges", "bytes");
        }
        int total = bytes.length;
        int first, last;
        if (m.group(1).isEmpty()) {
            first = Math.max(0, total - Integer.parseInt(m.group(2)));
            last = total - 1;
        } else {
            first = Integer.parseInt(m.group(1));
            last = m.group(2).isEmpty() ? total - 1 : Math.min(total - 1, Integer.parseInt(m.group(2)));
        }
        if (first >= total || first > last) {
            return new Reply(416, "audio/mpeg", new byte[0]).header("Content-Range", "bytes */" + total);
        }
        return new Reply(206, "audio/mpeg", Arrays.copyOfRange(bytes, first, last + 1))
                .header("Accept-Ranges", "bytes")
                .header("Content-Range", "bytes " + first + "-" + last + "/" + total);
    }

    // Images: any path under /images, with or without a WIDTHxHEIGHT segment, is a small solid PNG
    // whose colour follows the image's name, so different images tell apart.

    private Object image(Request request) {
        String name = request.param("path").replaceFirst("^\\d+x\\d+/", "");
        byte[] png = placeholders.computeIfAbsent(name, StandInServer::solidPng);
        return new Reply(200, "image/png", png);
    }

    private static byte[] solidPng(String name) {
        float hue = (name.hashCode() & 0xffff) / 65536f;
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(hue, 0.45f, 0.7f);
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    // Web pages the settings link to (privacy policy, contact, bug report).

    private Object page(Request request) {
        Object page = data.pages.get(request.param("slug"));
        if (page == null) throw new HttpError(404, "no page '" + request.param("slug") + "'");
        String title = escape(Json.str(page, "title"));
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + escape(Json.str(page, "body")) + "</p></body></html>";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
