/*
 * Stand-in for last.fm's web service (stubs/, see README), which can't be had here. It listens on
 * 127.0.0.1 and answers /2.0/?method=track.getinfo&artist=...&track=... from a JSON data file, a
 * list of {"artist", "track", "album", "images"} with the image addresses smallest first, in
 * last.fm's JSON form; a track that the file doesn't hold gets last.fm's error form.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class LastFm {

    private static final String[] SIZES = {"small", "medium", "large", "extralarge", "mega"};

    private final HttpServer server;
    private final JsonArray tracks;

    public LastFm(File data) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(data.toPath()), "UTF-8")) {
            tracks = new Gson().fromJson(reader, JsonArray.class);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/2.0/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = answer(query(exchange.getRequestURI().getRawQuery())).toString()
                        .getBytes(Charset.forName("UTF-8"));
                exchange.getResponseHeaders().add("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    /** The base address, for Constants.LAST_FM_URL. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/2.0/";
    }

    public void stop() {
        server.stop(0);
    }

    private JsonObject answer(Map<String, String> query) {
        // Only the method, artist and track parameters are read here. api_key and format are
        // ignored, whereas last.fm rejects a request without a valid api_key and answers in XML
        // unless format=json is given.
        if (!"track.getinfo".equalsIgnoreCase(query.get("method"))) {
            return error(3, "Invalid Method - No method with that name in this package");
        }
        for (JsonElement element : tracks) {
            JsonObject held = element.getAsJsonObject();
            if (held.get("artist").getAsString().equalsIgnoreCase(query.get("artist"))
                    && held.get("track").getAsString().equalsIgnoreCase(query.get("track"))) {
                return track(held);
            }
        }
        return error(6, "Track not found");
    }

    private static JsonObject track(JsonObject held) {
        JsonArray images = new JsonArray();
        JsonArray addresses = held.getAsJsonArray("images");
        for (int i = 0; i < addresses.size(); i++) {
            JsonObject image = new JsonObject();
            image.addProperty("#text", addresses.get(i).getAsString());
            image.addProperty("size", SIZES[Math.min(i, SIZES.length - 1)]);
            images.add(image);
        }
        JsonObject album = new JsonObject();
        album.add("artist", held.get("artist"));
        album.add("title", held.get("album"));
        album.add("image", images);
        JsonObject artist = new JsonObject();
        artist.add("name", held.get("artist"));
        // The answer carries only name, artist and album, unlike last.fm's track.getinfo, which
        // also gives fields such as url, duration, listeners and playcount.
        JsonObject track = new JsonObject();
        track.add("name", held.get("track"));
        track.add("artist", artist);
        track.add("album", album);
        JsonObject answer = new JsonObject();
        answer.add("track", track);
        return answer;
    }

    private static JsonObject error(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", code);
        answer.addProperty("message", message);
        answer.add("links", new JsonArray());
        return answer;
    }

    private static Map<String, String> query(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                query.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                        URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return query;
    }
}
