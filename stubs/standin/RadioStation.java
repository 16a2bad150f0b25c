/*
 * Stand-in for an internet radio station (stubs/, see README): the stations' streams are servers
 * that can't be had here. This one listens on 127.0.0.1 and answers every stream request with
 * silent audio; a request that asks for ICY metadata ("Icy-MetaData: 1") gets icy-metaint and,
 * after each interval of audio, a metadata block whose StreamTitle is the next of the titles it
 * was given, in turn.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RadioStation {

    static final int META_INT = 1024;
    private static final long BLOCK_MILLIS = 100;

    private final HttpServer server;
    private final ExecutorService listeners = Executors.newCachedThreadPool();

    public RadioStation(final String... titles) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                stream(exchange, titles);
            }
        });
        server.setExecutor(listeners);
        server.start();
    }

    /** The address of a stream at this station, such as "/live.mp3". */
    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
        listeners.shutdownNow();
    }

    private static void stream(HttpExchange exchange, String[] titles) throws IOException {
        boolean metadata = "1".equals(exchange.getRequestHeaders().getFirst("Icy-MetaData"));
        exchange.getResponseHeaders().add("Content-Type", "audio/mpeg");
        exchange.getResponseHeaders().add("icy-name", "Stand-in station");
        if (metadata) {
            exchange.getResponseHeaders().add("icy-metaint", String.valueOf(META_INT));
        }
        exchange.sendResponseHeaders(200, 0);
        try (OutputStream out = exchange.getResponseBody()) {
            for (int block = 0; !Thread.currentThread().isInterrupted(); block++) {
                out.write(new byte[META_INT]);
                if (metadata) {
                    out.write(metadataBlock(titles.length == 0 ? "" : titles[block % titles.length]));
                }
                out.flush();
                Thread.sleep(BLOCK_MILLIS);
            }
        } catch (IOException | InterruptedException e) {
            // The listener went away, or the station stopped.
        }
    }

    /** A length byte (in 16-byte units), then StreamTitle='...'; padded with zeros. */
    static byte[] metadataBlock(String title) {
        byte[] text = ("StreamTitle='" + title + "';").getBytes(Charset.forName("UTF-8"));
        int units = (text.length + 15) / 16;
        byte[] block = new byte[1 + units * 16];
        block[0] = (byte) units;
        System.arraycopy(text, 0, block, 1, text.length);
        return block;
    }
}
