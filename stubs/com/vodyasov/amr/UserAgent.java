/*
 * Stand-in for the amr stream metadata reader (stubs/, see README): the User-Agent that the
 * reader sends, as some stations answer ICY metadata only to known players.
 */
package com.vodyasov.amr;

public enum UserAgent {

    WINDOWS_MEDIA_PLAYER("Windows-Media-Player/12.0");

    final String header;

    UserAgent(String header) {
        this.header = header;
    }
}
