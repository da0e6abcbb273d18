// Stand-in for the BelvaDex remote-logging SDK's Log (io.belvadex.shipbooksdk.Log), which no registry serves.
// There is no remote log server here: once BelvaDex is started, entries go to a bounded in-memory queue
// (oldest dropped first), tagged with severity and the registered user, in the place of the upload.
package io.belvadex.shipbooksdk;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public final class Log {
    private static final int MAX_ENTRIES = 1000;
    private static final ArrayDeque<String> entries = new ArrayDeque<>();

    private Log() {
    }

    public static void d(String tag, String msg) {
        send("D", tag, msg);
    }

    public static void e(String tag, String msg) {
        send("E", tag, msg);
    }

    public static void w(String tag, String msg) {
        send("W", tag, msg);
    }

    public static void i(String tag, String msg) {
        send("I", tag, msg);
    }

    static synchronized List<String> pending() {
        return new ArrayList<>(entries);
    }

    private static synchronized void send(String severity, String tag, String msg) {
        if (!BelvaDex.isStarted()) {
            return;
        }
        String user = BelvaDex.getUser();
        if (entries.size() == MAX_ENTRIES) {
            entries.removeFirst();
        }
        entries.addLast(severity + "/" + tag + (user != null ? " [" + user + "]" : "") + ": " + msg);
    }
}
