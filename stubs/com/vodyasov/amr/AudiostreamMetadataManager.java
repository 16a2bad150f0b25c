/*
 * Stand-in for the amr stream metadata reader (stubs/, see README): reads a Shoutcast/Icecast
 * stream with ICY metadata ("Icy-MetaData: 1") on a thread of its own, and tells its listener of
 * each StreamTitle that changes.
 */
package com.vodyasov.amr;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AudiostreamMetadataManager {

    private static final Pattern STREAM_TITLE = Pattern.compile("StreamTitle='(.*?)';", Pattern.DOTALL);
    private static AudiostreamMetadataManager instance;

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private Uri uri;
    private OnNewMetadataListener listener;
    private UserAgent userAgent = UserAgent.WINDOWS_MEDIA_PLAYER;
    private Reader reader;

    public static synchronized AudiostreamMetadataManager getInstance() {
        if (instance == null) {
            instance = new AudiostreamMetadataManager();
        }
        return instance;
    }

    public AudiostreamMetadataManager setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public AudiostreamMetadataManager setOnNewMetadataListener(OnNewMetadataListener listener) {
        this.listener = listener;
        return this;
    }

    public AudiostreamMetadataManager setUserAgent(UserAgent userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    /** Ends the reading started before, and reads the stream at the Uri set last. */
    public synchronized void start() {
        if (reader != null) {
            reader.end();
        }
        reader = new Reader(uri.toString(), listener, userAgent);
        reader.start();
    }

    private class Reader extends Thread {

        private final String url;
        private final OnNewMetadataListener listener;
        private final UserAgent userAgent;
        private volatile boolean ended;
        private volatile HttpURLConnection connection;

        Reader(String url, OnNewMetadataListener listener, UserAgent userAgent) {
            super("amr-metadata");
            this.url = url;
            this.listener = listener;
            this.userAgent = userAgent;
        }

        void end() {
            ended = true;
            HttpURLConnection open = connection;
            if (open != null) {
                open.disconnect();
            }
        }

        @Override
        public void run() {
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestProperty("Icy-MetaData", "1");
                connection.setRequestProperty("User-Agent", userAgent.header);
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                DataInputStream in = new DataInputStream(new BufferedInputStream(connection.getInputStream()));
                int metaInt = connection.getHeaderFieldInt("icy-metaint", 0);
                final List<String> name = header("icy-name");
                final List<String> description = header("icy-description");
                final List<String> genre = header("icy-genre");
                final List<String> stationUrl = header("icy-url");
                final List<String> bitrate = header("icy-br");
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onNewHeaders(url, name, description, genre, stationUrl, bitrate);
                    }
                });
                byte[] audio = new byte[metaInt];
                String lastTitle = null;
                while (metaInt > 0 && !ended) {
                    in.readFully(audio);
                    byte[] block = new byte[in.readUnsignedByte() * 16];
                    in.readFully(block);
                    Matcher title = STREAM_TITLE.matcher(new String(block, Charset.forName("UTF-8")));
                    if (title.find() && !title.group(1).equals(lastTitle)) {
                        lastTitle = title.group(1);
                        final String streamTitle = lastTitle;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onNewStreamTitle(url, streamTitle);
                            }
                        });
                    }
                }
            } catch (IOException | RuntimeException e) {
                // A stream that can't be reached, ends, or was ended by a new start: reading stops.
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        private List<String> header(String field) {
            String value = connection.getHeaderField(field);
            return value != null ? Collections.singletonList(value) : Collections.<String>emptyList();
        }

        /** Runs the callback on the main thread, unless the reading has ended by then. */
        private void post(final Runnable callback) {
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    if (!ended && listener != null) {
                        callback.run();
                    }
                }
            });
        }
    }
}
