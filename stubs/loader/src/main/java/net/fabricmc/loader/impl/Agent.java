// Stand-in for Fabric Loader, part of the stand-in host used to run the mod.
package net.fabricmc.loader.impl;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.FabricUtil;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/**
 * The Java agent (Premain-Class). Before the program's main: finds every fabric.mod.json on the
 * class path, boots Mixin (side CLIENT) with the mods' mixin configs, installs a class file
 * transformer that applies them, then runs the mods' "main" and then "client" entry points.
 * Any failure is printed on stderr and halts the JVM with status 1.
 * Everything it prints goes to the process's stderr, never stdout.
 */
public final class Agent {
    static final boolean VERBOSE = Boolean.getBoolean("loader.verbose");
    /** The process's own stderr: a test runner may replace System.err with a buffer that a halt would lose. */
    static final PrintStream ERR = new PrintStream(new FileOutputStream(FileDescriptor.err), true, StandardCharsets.UTF_8);

    /** What fabric.mod.json says that this loader uses. */
    record Mod(String id, List<String> main, List<String> client, List<String> mixinConfigs) { }

    public static final FabricLoader LOADER = new FabricLoader() {
        @Override public boolean isModLoaded(String id) {
            // Only mods with a fabric.mod.json on the class path count here. Fabric Loader also
            // reports its built-in mods, such as minecraft, java and fabricloader, as loaded, but
            // this stub answers false for them.
            return mods().stream().anyMatch(m -> m.id().equals(id));
        }

        @Override public Path getConfigDir() {
            Path dir = Paths.get(System.getProperty("user.dir"), "config");
            try {
                Files.createDirectories(dir);
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            return dir;
        }
    };

    private static List<Mod> mods;
    private static volatile IMixinTransformer transformer;
    /** Mixin class name -> config name, for every mixin that the registered configs declare. */
    private static final Map<String, String> declaredMixins = new LinkedHashMap<>();
    /** Config name -> its package. */
    private static final Map<String, String> configPackages = new LinkedHashMap<>();
    /** "mixin class -> target class", for each application reported by Mixin. */
    private static final Set<String> applied = ConcurrentHashMap.newKeySet();

    private Agent() { }

    public static void premain(String args, Instrumentation inst) {
        try {
            start(inst);
        } catch (Throwable t) {
            fail("could not start the mods", t);
        }
    }

    private static void start(Instrumentation inst) throws Exception {
        List<Mod> found = mods();

        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        List<String> configs = new ArrayList<>();
        for (Mod mod : found) {
            for (String config : mod.mixinConfigs()) {
                try {
                    declare(config);
                    Mixins.addConfiguration(config);
                } catch (Throwable t) {
                    throw new IllegalStateException("mixin config " + config + " of mod " + mod.id() + ": " + t, t);
                }
                for (Config c : Mixins.getConfigs()) {
                    if (c.getName().equals(config) && !c.getConfig().hasDecoration(FabricUtil.KEY_MOD_ID)) {
                        c.getConfig().decorate(FabricUtil.KEY_MOD_ID, mod.id());
                    }
                }
                configs.add(config);
            }
        }
        LoaderMixinService service = (LoaderMixinService) MixinService.getService();
        service.phaseConsumer.accept(MixinEnvironment.Phase.INIT);
        service.phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);
        transformer = service.transformerFactory.createTransformer();

        // Select and prepare the configs now, so that their errors are not blamed on whichever class loads first.
        ClassNode probe = new ClassNode();
        probe.visit(Opcodes.V17, Opcodes.ACC_PUBLIC, "net/fabricmc/loader/impl/Agent$Probe", null, "java/lang/Object", null);
        transformer.transformClass(MixinEnvironment.getCurrentEnvironment(), "net.fabricmc.loader.impl.Agent$Probe", probe);

        inst.addTransformer(new MixinClassFileTransformer());
        ERR.println("[loader] mods: " + found.stream().map(Mod::id).toList() + "; mixin configs: " + configs);

        // Fabric Loader runs these entry points while the game itself starts up. This stub runs
        // them inside premain, so they finish before the program's main is entered.
        for (Mod mod : found) {
            for (String name : mod.main()) {
                try {
                    entryPoint(name, ModInitializer.class).onInitialize();
                } catch (Throwable t) {
                    throw new IllegalStateException("main entry point " + name + " of mod " + mod.id() + " failed", t);
                }
            }
        }
        for (Mod mod : found) {
            for (String name : mod.client()) {
                try {
                    entryPoint(name, ClientModInitializer.class).onInitializeClient();
                } catch (Throwable t) {
                    throw new IllegalStateException("client entry point " + name + " of mod " + mod.id() + " failed", t);
                }
            }
        }
    }

    /**
     * The name must be a plain class with a no-argument constructor. Fabric Loader's default
     * adapter also accepts Class::method and Class::field references, but here such a reference
     * fails in Class.forName.
     */
    private static <T> T entryPoint(String name, Class<T> type) throws Exception {
        Class<?> c = Class.forName(name, true, ClassLoader.getSystemClassLoader());
        if (!type.isAssignableFrom(c)) throw new ClassCastException(name + " is not a " + type.getName());
        return type.cast(c.getDeclaredConstructor().newInstance());
    }

    /** The mods on the class path (read once). */
    static synchronized List<Mod> mods() {
        if (mods == null) {
            List<Mod> list = new ArrayList<>();
            try {
                Enumeration<URL> urls = ClassLoader.getSystemResources("fabric.mod.json");
                while (urls.hasMoreElements()) {
                    URL url = urls.nextElement();
                    try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        list.add(parseMod(new JsonParser().parse(r).getAsJsonObject()));
                    } catch (RuntimeException e) {
                        throw new IllegalStateException("bad fabric.mod.json at " + url + ": " + e, e);
                    }
                }
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            mods = Collections.unmodifiableList(list);
        }
        return mods;
    }

    private static Mod parseMod(JsonObject json) {
        JsonObject entrypoints = json.has("entrypoints") ? json.getAsJsonObject("entrypoints") : new JsonObject();
        List<String> configs = new ArrayList<>();
        if (json.has("mixins")) {
            for (JsonElement e : json.getAsJsonArray("mixins")) {
                if (e.isJsonObject()) {
                    JsonObject o = e.getAsJsonObject();
                    String env = o.has("environment") ? o.get("environment").getAsString() : "*";
                    if (!env.equals("server")) configs.add(o.get("config").getAsString());
                } else {
                    configs.add(e.getAsString());
                }
            }
        }
        return new Mod(json.get("id").getAsString(), strings(entrypoints, "main"), strings(entrypoints, "client"), configs);
    }

    private static List<String> strings(JsonObject json, String key) {
        List<String> list = new ArrayList<>();
        if (json.has(key)) {
            // Each entry must be a string here. Fabric Loader also accepts an entry point written
            // as an object with adapter and value, but in this stub getAsString throws on it, and
            // mods() reports the file as a bad fabric.mod.json.
            for (JsonElement e : json.getAsJsonArray(key)) list.add(e.getAsString());
        }
        return list;
    }

    /** Notes the mixins that a config declares for this (client) side, for audit(). */
    private static void declare(String config) throws IOException {
        JsonObject json;
        try (InputStream in = ClassLoader.getSystemResourceAsStream(config)) {
            if (in == null) throw new IOException("not found on the class path");
            json = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        String pkg = json.has("package") ? json.get("package").getAsString() : "";
        configPackages.put(config, pkg);
        for (String list : new String[] {"mixins", "client"}) {
            if (json.has(list)) {
                for (JsonElement e : json.getAsJsonArray(list)) declaredMixins.put(pkg + "." + e.getAsString(), config);
            }
        }
    }

    /** Called by Mixin (audit trail) each time it applies a mixin; mixin is "config:Name from mod id". */
    static void onApply(String target, String mixin) {
        int colon = mixin.indexOf(':');
        int from = mixin.lastIndexOf(" from mod ");
        String config = mixin.substring(0, colon);
        String name = mixin.substring(colon + 1, from < 0 ? mixin.length() : from);
        String pkg = configPackages.get(config);
        String line = (pkg == null ? mixin : pkg + "." + name) + " -> " + target.replace('/', '.');
        applied.add(line);
        if (VERBOSE) ERR.println("[loader] mixin " + line);
    }

    /**
     * Forces Mixin's audit (loads every target class not loaded yet, so that its mixins apply or
     * fail), then checks that each mixin of each registered config was applied to each of its
     * targets. Returns the problems found (with the errors Mixin logged), empty when all is fine.
     */
    public static synchronized List<String> audit() {
        List<String> problems = new ArrayList<>();
        if (transformer == null) {
            problems.add("the loader agent is not active (run with -javaagent:<loader-stub jar>)");
            return problems;
        }
        try {
            MixinEnvironment.getCurrentEnvironment().audit();
        } catch (Throwable t) {
            problems.add("Mixin audit failed: " + t);
        }
        problems.addAll(LoaderMixinService.StderrLogger.ERRORS);
        for (Map.Entry<String, String> mixin : declaredMixins.entrySet()) {
            List<String> targets;
            try {
                targets = targets(mixin.getKey());
            } catch (IOException e) {
                problems.add("mixin " + mixin.getKey() + " (" + mixin.getValue() + "): cannot read it: " + e);
                continue;
            }
            if (targets.isEmpty()) problems.add("mixin " + mixin.getKey() + " (" + mixin.getValue() + ") has no @Mixin target");
            for (String target : targets) {
                if (!applied.contains(mixin.getKey() + " -> " + target)) {
                    problems.add("mixin " + mixin.getKey() + " (" + mixin.getValue() + ") was not applied to " + target);
                }
            }
        }
        return problems;
    }

    /** The targets named by the @Mixin annotation of a mixin class. */
    private static List<String> targets(String mixinClass) throws IOException {
        byte[] bytes = LoaderMixinService.classBytes(mixinClass);
        if (bytes == null) throw new IOException("class not found");
        ClassNode node = new ClassNode();
        new org.objectweb.asm.ClassReader(bytes).accept(node, org.objectweb.asm.ClassReader.SKIP_CODE);
        List<String> targets = new ArrayList<>();
        List<AnnotationNode> annotations = new ArrayList<>();
        if (node.invisibleAnnotations != null) annotations.addAll(node.invisibleAnnotations);
        if (node.visibleAnnotations != null) annotations.addAll(node.visibleAnnotations);
        for (AnnotationNode a : annotations) {
            if (!a.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;") || a.values == null) continue;
            for (int i = 0; i < a.values.size(); i += 2) {
                Object key = a.values.get(i);
                if (!key.equals("value") && !key.equals("targets")) continue;
                for (Object v : (List<?>) a.values.get(i + 1)) {
                    if (key.equals("value")) targets.add(((Type) v).getClassName());
                    if (key.equals("targets")) targets.add(((String) v).replace('/', '.'));
                }
            }
        }
        return targets;
    }

    /** Prints the failure on stderr and stops the JVM at once (status 1). */
    static void fail(String what, Throwable t) {
        Throwable root = t;
        while (root.getCause() != null && root.getCause() != root) root = root.getCause();
        String message = "[loader] FATAL: " + what + ": " + t + (root == t ? "" : "; cause: " + root);
        synchronized (ERR) {
            ERR.println(message);
            t.printStackTrace(ERR);
            ERR.println(message + " -- halting the JVM");
            ERR.flush();
        }
        Runtime.getRuntime().halt(1);
    }

    /** Passes the bytes of each class being loaded through Mixin. */
    private static final class MixinClassFileTransformer implements ClassFileTransformer {
        private static final String[] SKIPPED = {
            "java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/asm/",
            "com/google/common/", "com/google/thirdparty/", "com/google/gson/", "org/lwjgl/", "org/joml/",
            "org/slf4j/", "org/junit/", "junit/", "org/opentest4j/", "org/apiguardian/",
            "org/apache/maven/surefire/", "net/fabricmc/loader/impl/",
        };
        private final ThreadLocal<Boolean> busy = ThreadLocal.withInitial(() -> false);

        @Override
        public byte[] transform(ClassLoader loader, String className, Class<?> redefined,
                                ProtectionDomain domain, byte[] bytes) {
            if (className == null || loader == null || redefined != null || busy.get()) return null;
            for (String prefix : SKIPPED) {
                if (className.startsWith(prefix)) return null;
            }
            String name = className.replace('/', '.');
            busy.set(true);
            try {
                byte[] result = transformer.transformClassBytes(name, name, bytes);
                return result == bytes ? null : result;
            } catch (Throwable t) {
                fail("mixin failed on class " + name, t);
                return null;
            } finally {
                LoaderMixinService.LOADED.add(name);
                busy.set(false);
            }
        }
    }
}
