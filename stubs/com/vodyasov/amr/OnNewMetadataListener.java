/*
 * Stand-in for the amr stream metadata reader (stubs/, see README): told, on the main thread, of
 * a stream's ICY headers (icy-name, icy-description, icy-genre, icy-url, icy-br) and of each new
 * StreamTitle.
 */
package com.vodyasov.amr;

import java.util.List;

public interface OnNewMetadataListener {

    void onNewHeaders(String url, List<String> name, List<String> description, List<String> genre,
                      List<String> stationUrl, List<String> bitrate);

    void onNewStreamTitle(String url, String streamTitle);
}
