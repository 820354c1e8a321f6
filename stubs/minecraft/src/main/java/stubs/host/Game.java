// Part of the stand-in host game (not Minecraft): starts the client and the integrated server, runs the game's ticks and keeps the player the same on both sides.
package stubs.host;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.class_1268;
import net.minecraft.class_156;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2477;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.server.MinecraftServer;

public final class Game {
    /** Vanilla's stick, the launcher's plain item. */
    public static final class_1792 STICK = new class_1792("minecraft:stick");

    private static class_310 client;
    private static MinecraftServer server;

    private Game() {}

    /** Opens the window and creates the client and the integrated server, once; later calls return the same client. */
    public static synchronized class_310 start(int width, int height) {
        if (client == null) {
            Display.open(width, height);
            client = new class_310();
            server = new MinecraftServer();
            reset();
        }
        return client;
    }

    public static boolean started() { return client != null; }

    public static class_310 client() { return client; }

    public static MinecraftServer server() { return server; }

    /** One game tick: the clock, the client's input and end-of-tick, the server's tick, the player synced back, then a frame. */
    public static void tick() {
        class_156.tickClock();
        client.method_1508();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        server.tick();
        // The server moves the player (a comet may lift its caster); the client follows.
        client.field_1724.method_33574(server.player.method_19538());
        frame();
    }

    /** Renders one frame and shows it in the window. */
    public static void frame() { Display.frame(client, client.field_1773, 1.0F); }

    private static List<class_1657> players() { return List.of(client.field_1724, server.player); }

    public static void moveTo(class_243 pos) { for (class_1657 p : players()) p.method_33574(pos); }

    public static void look(float yaw, float pitch) {
        for (class_1657 p : players()) {
            p.method_36456(yaw);
            p.method_36457(pitch);
        }
    }

    public static void hold(class_1799 stack) { for (class_1657 p : players()) p.method_6122(class_1268.field_5808, stack); }

    public static void gameMode(class_1934 mode) { for (class_1657 p : players()) p.setGameMode(mode); }

    /**
     * A fresh game state: no screen, nothing held, survival, ground at 64, the player at 0.5 65 0.5 looking south,
     * counters zeroed, no key press pending, no packet in flight.
     */
    public static void reset() {
        client.method_1507(null);
        hold(class_1799.field_8037);
        gameMode(class_1934.field_9215);
        class_1937.groundY = 64;
        moveTo(new class_243(0.5, 65, 0.5));
        look(0.0F, 0.0F);
        client.attacks = 0;
        client.uses = 0;
        client.heldAttackTicks = 0;
        client.attackHeld = false;
        for (class_304 key : client.field_1690.keys) {
            while (key.method_1436()) { }
        }
        Connection.clear();
        for (class_1657 p : players()) p.swings = 0;
    }

    /** An item's name as shown: its lang entry item.<namespace>.<path>, else its path in words. */
    public static String itemName(class_1792 item) {
        String id = item.id();
        int colon = id.indexOf(':');
        String namespace = colon < 0 ? "minecraft" : id.substring(0, colon), path = id.substring(colon + 1);
        String key = "item." + namespace + "." + path;
        String name = class_2477.method_10517().method_4679(key);
        if (!name.equals(key)) return name;
        StringBuilder words = new StringBuilder();
        for (String word : path.split("_")) {
            if (word.isEmpty()) continue;
            if (words.length() > 0) words.append(' ');
            words.append(word.substring(0, 1).toUpperCase(Locale.ROOT)).append(word.substring(1));
        }
        return words.toString();
    }

    /** A stack's tooltip: its name, then what the tooltip listeners add. */
    public static List<class_2561> tooltip(class_1799 stack) {
        List<class_2561> lines = new ArrayList<>();
        lines.add(class_2561.method_43470(itemName(stack.method_7909())));
        ItemTooltipCallback.EVENT.invoker().getTooltip(stack, class_1792.class_9635.field_51353, class_1836.field_41070, lines);
        return lines;
    }
}
