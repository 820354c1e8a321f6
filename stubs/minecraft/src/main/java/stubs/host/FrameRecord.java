// Part of the stand-in host game (not Minecraft): the record of what one frame drew, printed by the launcher.
package stubs.host;

import java.util.ArrayList;
import java.util.List;

public final class FrameRecord {
    private static final List<String> LINES = new ArrayList<>();

    private FrameRecord() {}

    public static void add(String line) { LINES.add(line); }

    /** The lines recorded since the last call, then clears them. */
    public static List<String> take() {
        List<String> out = new ArrayList<>(LINES);
        LINES.clear();
        return out;
    }
}
