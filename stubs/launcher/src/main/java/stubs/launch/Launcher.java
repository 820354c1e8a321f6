// Part of the stand-in host (not Minecraft): the launcher. Starts the stand-in game and drives it with one action a line, printing what a player would see.
package stubs.launch;

import cyou.rimuru.shootingstardemo.client.fx.FxManager;
import cyou.rimuru.shootingstardemo.client.magic.WhiteSpace;
import cyou.rimuru.shootingstardemo.registry.ModItems;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.fabricmc.loader.impl.Agent;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2477;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_746;

import org.lwjgl.glfw.GLFW;

import stubs.host.Display;
import stubs.host.FrameRecord;
import stubs.host.Game;

public final class Launcher {
    /** The window size; -Dlauncher.width / -Dlauncher.height set another (the tests take an odd one). */
    private static final int WIDTH = Integer.getInteger("launcher.width", 640), HEIGHT = Integer.getInteger("launcher.height", 360);
    /** Key names the `key` and `rebind` actions take, besides single letters and digits. */
    private static final Map<String, Integer> KEYS = new LinkedHashMap<>();
    /** The game runs on one thread of its own, which holds the GL context. */
    private static final ExecutorService GAME = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "Render thread");
        t.setDaemon(true);
        return t;
    });

    static {
        KEYS.put("ESC", GLFW.GLFW_KEY_ESCAPE);
        for (int i = 1; i <= 12; i++) KEYS.put("F" + i, GLFW.GLFW_KEY_F1 + i - 1);
    }

    private Launcher() {}

    public static void main(String[] args) throws IOException {
        configureLogging();
        // What the player reads is UTF-8 whatever the locale (chat lines may hold any script).
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        onGameThread(Launcher::startGame);
        System.out.println("[launcher] game started (" + WIDTH + "x" + HEIGHT + "); one action a line");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String action = line;
            onGameThread(() -> execute(action));
        }
    }

    /**
     * Starts the game if this JVM has not yet, then runs the actions in order. Returns every line
     * they printed (chat, action bar, log lines, the launcher's own), which are also printed.
     */
    public static synchronized List<String> run(String... actions) {
        configureLogging();
        PrintStream original = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        PrintStream tee = new PrintStream(new Tee(original, captured), true, StandardCharsets.UTF_8);
        System.setOut(tee);
        try {
            onGameThread(() -> {
                startGame();
                for (String action : actions) execute(action);
            });
        } finally {
            tee.flush();
            System.setOut(original);
        }
        List<String> lines = new ArrayList<>();
        for (String line : captured.toString(StandardCharsets.UTF_8).split("\n")) lines.add(line.endsWith("\r") ? line.substring(0, line.length() - 1) : line);
        if (!lines.isEmpty() && lines.get(lines.size() - 1).isEmpty()) lines.remove(lines.size() - 1);
        return lines;
    }

    /** slf4j-simple prints to standard output without thread names (simplelogger.properties says the same, for loggers made before main). */
    private static void configureLogging() {
        if (System.getProperty("org.slf4j.simpleLogger.logFile") == null) System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        if (System.getProperty("org.slf4j.simpleLogger.showThreadName") == null) System.setProperty("org.slf4j.simpleLogger.showThreadName", "false");
    }

    private static void onGameThread(Runnable task) {
        try {
            GAME.submit(task).get();
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException r) throw r;
            if (cause instanceof Error err) throw err;
            throw new IllegalStateException(cause);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("interrupted while the game ran", e);
        }
    }

    private static void startGame() {
        if (Game.started()) return;
        class_1657.display = (text, actionBar) -> System.out.println((actionBar ? "[action bar] " : "[chat] ") + text.getString());
        Game.start(WIDTH, HEIGHT);
        FrameRecord.take();
    }

    /** Runs one action line; a failure is printed and the next action goes on. */
    static void execute(String line) {
        String trimmed = line.trim();
        if (trimmed.isEmpty() || trimmed.startsWith("#")) return;
        String[] words = trimmed.split("\\s+");
        try {
            if (!act(words[0].toLowerCase(Locale.ROOT), Arrays.copyOfRange(words, 1, words.length))) {
                System.out.println("[launcher] unknown action: " + trimmed);
            }
        } catch (BadAction e) {
            System.out.println("[launcher] " + e.getMessage() + ": " + trimmed);
        } catch (RuntimeException | IOException e) {
            System.out.println("[launcher] '" + trimmed + "' failed: " + e);
            e.printStackTrace();
        }
    }

    /** False for an unknown action. */
    private static boolean act(String verb, String[] args) throws IOException {
        class_310 mc = Game.client();
        switch (verb) {
            case "hold" -> {
                String what = word(args, 0);
                if (what.equals("attack")) {
                    String state = word(args, 1);
                    if (!state.equals("on") && !state.equals("off")) throw new BadAction("hold attack takes on or off");
                    mc.attackHeld = state.equals("on");
                } else {
                    Game.hold(switch (what) {
                        case "remote" -> new class_1799(ModItems.STELLAR_REMOTE);
                        case "stick" -> new class_1799(Game.STICK);
                        case "nothing" -> class_1799.field_8037;
                        default -> throw new BadAction("hold takes remote, stick, nothing or attack on|off");
                    });
                }
            }
            case "mode" -> Game.gameMode(switch (word(args, 0)) {
                case "survival" -> class_1934.field_9215;
                case "creative" -> class_1934.field_9220;
                case "adventure" -> class_1934.field_9216;
                case "spectator" -> class_1934.field_9219;
                default -> throw new BadAction("mode takes survival, creative, adventure or spectator");
            });
            case "ground" -> class_1937.groundY = word(args, 0).equals("void") ? null : (int) number(args, 0);
            case "pos" -> {
                Game.moveTo(new class_243(number(args, 0), number(args, 1), number(args, 2)));
                if (args.length > 3) Game.look((float) number(args, 3), (float) number(args, 4));
            }
            case "look" -> Game.look((float) number(args, 0), (float) number(args, 1));
            case "key" -> {
                int code = keyCode(word(args, 0));
                mc.field_1774.method_1466(Display.handle(), code, 0, 1, 0);
                mc.field_1774.method_1466(Display.handle(), code, 0, 0, 0);
            }
            case "rebind" -> {
                if (args.length < 2) throw new BadAction("rebind takes a translation key and a key");
                class_304 binding = mc.field_1690.named(args[0]);
                if (binding == null) throw new BadAction("no key binding " + args[0]);
                binding.rebind(keyCode(args[1].toUpperCase(Locale.ROOT)));
                System.out.println("[controls] " + class_2477.method_10517().method_4679(args[0]) + " = " + args[1].toUpperCase(Locale.ROOT));
            }
            case "click" -> {
                String button = word(args, 0);
                if (!button.equals("left") && !button.equals("right")) throw new BadAction("click takes left or right");
                // With a screen open the click is the screen's (which ignores it), as the mouse does in the game.
                if (mc.field_1755 != null) return true;
                if (button.equals("left")) mc.method_1536();
                else mc.method_1583();
            }
            case "tick" -> {
                int n = args.length == 0 ? 1 : (int) number(args, 0);
                for (int i = 0; i < n; i++) {
                    Game.tick();
                    FrameRecord.take();
                }
            }
            case "frame" -> {
                FrameRecord.take();
                Game.frame();
                for (String line : FrameRecord.take()) System.out.println("[frame] " + line);
            }
            case "menu" -> menu(args);
            case "tooltip" -> {
                class_1799 stack = mc.field_1724.method_6047();
                if (stack.method_7960()) System.out.println("[launcher] nothing held: no tooltip");
                else for (class_2561 line : Game.tooltip(stack)) System.out.println("[tooltip] " + line.getString());
            }
            case "status" -> status(mc);
            case "screenshot" -> {
                if (args.length < 1) throw new BadAction("screenshot takes a file name");
                Path file = Path.of(String.join(" ", args));
                Display.screenshot(file);
                System.out.println("[launcher] screenshot " + file);
            }
            case "mixins" -> {
                // The loader's audit: every mixin of every config applied to its targets, or what was not.
                List<String> problems = Agent.audit();
                if (problems.isEmpty()) System.out.println("[launcher] mixins: every mixin of every config applied");
                for (String problem : problems) System.out.println("[launcher] mixins: " + problem);
            }
            case "reset" -> {
                Game.reset();
                FrameRecord.take();
            }
            default -> {
                return false;
            }
        }
        return true;
    }

    /** The base mod's H menu, as the mouse would drive it. */
    private static void menu(String[] args) {
        switch (word(args, 0)) {
            case "open" -> WhiteSpace.open();
            case "close" -> WhiteSpace.close();
            case "click" -> WhiteSpace.leftClick(rest(args, 1));
            case "rightclick" -> WhiteSpace.rightClick(rest(args, 1));
            case "slider" -> {
                if (args.length < 3) throw new BadAction("menu slider takes a row and a value");
                WhiteSpace.slider(String.join(" ", Arrays.copyOfRange(args, 1, args.length - 1)), (float) number(args, args.length - 1));
            }
            default -> throw new BadAction("menu takes open, close, click ROW, rightclick ROW or slider ROW VALUE");
        }
    }

    private static void status(class_310 mc) {
        class_746 p = mc.field_1724;
        class_243 pos = p.method_19538();
        class_1799 held = p.method_6047();
        System.out.println(String.format(Locale.ROOT, "[status] pos %.2f %.2f %.2f look %.1f %.1f | ground %s | mode %s | holding %s",
                pos.field_1352, pos.field_1351, pos.field_1350, p.method_36454(), p.method_36455(),
                class_1937.groundY == null ? "void" : class_1937.groundY, p.gameMode().id,
                held.method_7960() ? "nothing" : Game.itemName(held.method_7909())));
        System.out.println("[status] screen " + (mc.field_1755 == null ? "none" : mc.field_1755.getClass().getSimpleName())
                + " | hideGui " + mc.field_1690.field_1842);
        System.out.println("[status] attacks " + mc.attacks + " | uses " + mc.uses + " | held-attack ticks " + mc.heldAttackTicks
                + " | swings " + p.swings + " | attack held " + (mc.attackHeld ? "on" : "off"));
        List<String> effects = FxManager.describe();
        if (effects.isEmpty()) System.out.println("[status] effects none");
        for (String effect : effects) System.out.println("[status] effect " + effect);
    }

    /** GLFW key code of a key name: a letter, a digit, or one of KEYS. */
    private static int keyCode(String name) {
        String key = name.toUpperCase(Locale.ROOT);
        if (key.length() == 1 && key.charAt(0) >= 'A' && key.charAt(0) <= 'Z') return GLFW.GLFW_KEY_A + key.charAt(0) - 'A';
        if (key.length() == 1 && key.charAt(0) >= '0' && key.charAt(0) <= '9') return GLFW.GLFW_KEY_0 + key.charAt(0) - '0';
        Integer code = KEYS.get(key);
        if (code == null) throw new BadAction("unknown key " + name);
        return code;
    }

    private static String word(String[] args, int i) {
        if (i >= args.length) throw new BadAction("missing argument");
        return args[i].toLowerCase(Locale.ROOT);
    }

    private static String rest(String[] args, int from) {
        if (from >= args.length) throw new BadAction("missing argument");
        return String.join(" ", Arrays.copyOfRange(args, from, args.length));
    }

    private static double number(String[] args, int i) {
        if (i >= args.length) throw new BadAction("missing argument");
        try {
            return Double.parseDouble(args[i]);
        } catch (NumberFormatException e) {
            throw new BadAction("not a number: " + args[i]);
        }
    }

    private static final class BadAction extends RuntimeException {
        BadAction(String message) { super(message); }
    }

    /** Writes to both streams (run's capture keeps printing too). */
    private static final class Tee extends OutputStream {
        private final OutputStream a, b;

        Tee(OutputStream a, OutputStream b) {
            this.a = a;
            this.b = b;
        }

        @Override
        public void write(int x) throws IOException {
            a.write(x);
            b.write(x);
        }

        @Override
        public void write(byte[] bytes, int off, int len) throws IOException {
            a.write(bytes, off, len);
            b.write(bytes, off, len);
        }

        @Override
        public void flush() throws IOException { a.flush(); }
    }
}
