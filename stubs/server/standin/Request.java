package standin;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One request as the routes see it: method, decoded path segments and their named captures, query, body, origin. */
final class Request {

    final String method;
    final List<String> segments = new ArrayList<>();
    final Map<String, String> query = new HashMap<>();
    final Map<String, String> params = new HashMap<>();
    final Map<String, List<String>> headers;
    final String body;
    /** Scheme, host and port the client used, e.g. http://127.0.0.1:8090; absolute URLs in answers start with it. */
    final String origin;

    Request(String method, String rawPath, String rawQuery, Map<String, List<String>> headers, String body, String origin) {
        this.method = method;
        this.headers = headers;
        this.body = body;
        this.origin = origin;
        // Empty segments are dropped, so a base URL given with or without a trailing slash both work.
        for (String s : rawPath.split("/")) {
            if (!s.isEmpty()) segments.add(decode(s.replace("+", "%2B")));
        }
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String name = decode(eq < 0 ? pair : pair.substring(0, eq));
                query.putIfAbsent(name, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    String param(String name) {
        return params.get(name);
    }

    long paramLong(String name) {
        try {
            return Long.parseLong(params.get(name));
        } catch (NumberFormatException e) {
            throw new HttpError(404, name + " must be a number: '" + params.get(name) + "'");
        }
    }

    /** A query value, or null when absent or empty. */
    String query(String name) {
        String v = query.get(name);
        return v == null || v.isEmpty() ? null : v;
    }

    String requireQuery(String name) {
        String v = query(name);
        if (v == null) throw new HttpError(400, "query parameter '" + name + "' is required");
        return v;
    }

    /** A whole-number query value of at least min; fallback when absent. */
    long queryLong(String name, long fallback, long min) {
        String v = query(name);
        if (v == null) return fallback;
        try {
            long n = Long.parseLong(v.trim());
            if (n < min) throw new HttpError(400, "query parameter '" + name + "' must be at least " + min);
            return n;
        } catch (NumberFormatException e) {
            throw new HttpError(400, "query parameter '" + name + "' must be a whole number: '" + v + "'");
        }
    }

    String header(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) return e.getValue().get(0);
        }
        return null;
    }
}
