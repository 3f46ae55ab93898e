// Stands in for the app's backend (the feed server behind ApiUrl.HOSTNAME). It serves the channel
// list, the feed pages and the search from feeds.json, which sits beside this class.
// Start: mvn -q test-compile exec:java -Dexec.mainClass=feedserver.FeedServer -Dexec.classpathScope=test -Dexec.arguments=8080
package feedserver;

import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the channels and articles from feeds.json once, when the server is built, and then keeps
 * them in memory. Each article gets its channel's title and thumbnail as channel_name and
 * channel_image, and its date is stored as a string, with articles sorted newest first. serve
 * answers three requests: a GET for the channel list, a GET on load_data/data whose path
 * parameters _c, _d and _p choose channels, a date bound and its direction, returning up to ten
 * articles, and a POST to hindi_search that matches the query in title or content regardless of
 * case. Any other request gets 404, and a parse failure gets 400.
 */
public class FeedServer extends NanoHTTPD {

    private static final String JSON = "application/json";
    private static final int PAGE_SIZE = 10;

    private final JSONArray channels;
    private final List<JSONObject> articles = new ArrayList<>(); // newest first, fields as the app reads them

    public FeedServer(int port) {
        super("127.0.0.1", port);
        try (InputStream in = FeedServer.class.getResourceAsStream("feeds.json")) {
            if (in == null) throw new IllegalStateException("feeds.json not found beside FeedServer");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            JSONObject data = new JSONObject(new String(out.toByteArray(), "UTF-8"));
            channels = data.getJSONArray("channels");
            Map<Integer, JSONObject> byId = new HashMap<>();
            for (int i = 0; i < channels.length(); i++) {
                byId.put(channels.getJSONObject(i).getInt("channel_id"), channels.getJSONObject(i));
            }
            JSONArray raw = data.getJSONArray("articles");
            for (int i = 0; i < raw.length(); i++) {
                JSONObject a = raw.getJSONObject(i);
                JSONObject ch = byId.get(a.getInt("channel_id"));
                a.put("date", String.valueOf(a.getLong("date")));
                a.put("channel_name", ch.getString("title"));
                a.put("channel_image", ch.getString("thumbnail"));
                articles.add(a);
            }
            articles.sort((x, y) -> Long.compare(date(y), date(x)));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot load feeds.json", e);
        }
    }

    private static long date(JSONObject a) {
        return Long.parseLong(a.optString("date"));
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        try {
            if (Method.GET.equals(session.getMethod()) && uri.endsWith("/Channel/football")) {
                return json(new JSONObject().put("channels", channels));
            }
            int at = uri.indexOf("/load_data/data");
            if (Method.GET.equals(session.getMethod()) && at >= 0) {
                return feed(pathParams(uri.substring(at + "/load_data/data".length())));
            }
            if (Method.POST.equals(session.getMethod()) && uri.endsWith("/feeds/hindi_search")) {
                session.parseBody(new HashMap<String, String>());
                List<String> q = session.getParameters().get("query");
                return search(q == null || q.isEmpty() ? "" : q.get(0));
            }
        } catch (IOException | ResponseException | JSONException e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, "Bad request: " + e.getMessage());
        }
        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found: " + uri);
    }

    /** Parameters written into the path as "&_c=[...]&_d=...&_p=...", decoded or still percent-encoded. */
    private static Map<String, String> pathParams(String rest) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String part : rest.split("&")) {
            int eq = part.indexOf('=');
            if (eq <= 0) continue;
            String value = part.substring(eq + 1);
            if (value.contains("%")) {
                try {
                    value = URLDecoder.decode(value, "UTF-8");
                } catch (IllegalArgumentException ignored) {
                    // a literal '%' that is not an escape; keep the value as it is
                }
            }
            params.put(part.substring(0, eq), value);
        }
        return params;
    }

    private Response feed(Map<String, String> params) throws JSONException {
        Set<String> wanted = new HashSet<>();
        for (String id : params.getOrDefault("_c", "").split("[\\[\\]\",\\s]+")) {
            if (!id.isEmpty()) wanted.add(id);
        }
        long since = number(params.get("_d")); // "null", "0" or missing: no date
        long page = number(params.get("_p"));
        JSONArray feed = new JSONArray();
        for (JSONObject a : articles) {
            if (feed.length() == PAGE_SIZE) break;
            if (!wanted.contains(String.valueOf(a.getInt("channel_id")))) continue;
            if (since > 0 && page == 1 && date(a) <= since) continue;
            if (since > 0 && page == 2 && date(a) >= since) continue;
            feed.put(a);
        }
        return json(new JSONObject().put("status", "ok").put("feed", feed));
    }

    private Response search(String query) throws JSONException {
        String q = query.trim().toLowerCase();
        JSONArray feed = new JSONArray();
        for (JSONObject a : articles) {
            if (!q.isEmpty() && (a.getString("title").toLowerCase().contains(q)
                    || a.getString("content").toLowerCase().contains(q))) {
                feed.put(a);
            }
        }
        return json(new JSONObject().put("status", "ok").put("feed", feed));
    }

    private static long number(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Response json(JSONObject body) {
        return newFixedLengthResponse(Response.Status.OK, JSON, body.toString());
    }

    public static void main(String[] args) throws IOException {
        FeedServer server = new FeedServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
        System.out.println("FeedServer running at http://localhost:" + server.getListeningPort() + "/");
    }
}
