// Stand-in for the base mod Shooting Star Demo, SkillTuning: each skill's power, damage and speed, kept in a properties file.
package cyou.rimuru.shootingstardemo.client.magic;

import cyou.rimuru.shootingstardemo.magic.Power;
import cyou.rimuru.shootingstardemo.magic.Skill;
import cyou.rimuru.shootingstardemo.magic.SkillSet;
import cyou.rimuru.shootingstardemo.magic.Tuning;
import cyou.rimuru.shootingstardemo.registry.ModSkills;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SkillTuning {
    private static final Logger LOGGER = LoggerFactory.getLogger("shootingstardemo");
    /** Keys "<set id path>.<skill id>.power|damage|speed", e.g. "stellar_remote.gungnir.power". */
    private static final Path CONFIG = FabricLoader.getInstance().getConfigDir().resolve("shootingstardemo-tuning.properties");
    /** {power, damage, speed} per skill. */
    private static final Map<Skill, float[]> VALUES = new HashMap<>();
    /** Everything the file held, so that saving keeps the keys of skills this build does not know. */
    private static final Properties FILE = new Properties();

    static {
        load();
    }

    private SkillTuning() {}

    public static float power(Skill skill) {
        float[] v = VALUES.get(skill);
        return v == null ? 1f : v[0];
    }

    public static float damage(Skill skill) {
        float[] v = VALUES.get(skill);
        return v == null ? Float.POSITIVE_INFINITY : v[1];
    }

    public static float speed(Skill skill) {
        float[] v = VALUES.get(skill);
        return v == null ? 1f : v[2];
    }

    /** The power slider moved: clamped to the skill's range, stored and saved. */
    public static void setPower(Skill skill, float value) {
        Power range = skill.power();
        values(skill)[0] = range == null ? value : range.clamp(value);
        save();
    }

    private static float[] values(Skill skill) {
        return VALUES.computeIfAbsent(skill, s -> new float[] {1f, Float.POSITIVE_INFINITY, 1f});
    }

    private static String prefix(SkillSet set, Skill skill) {
        return set.id.method_12832() + "." + skill.id() + ".";
    }

    private static void load() {
        if (!Files.exists(CONFIG)) return;
        try (Reader in = Files.newBufferedReader(CONFIG)) {
            FILE.load(in);
        } catch (IOException e) {
            LOGGER.warn("[Shooting Star Demo] tuning file unreadable: {}", CONFIG, e);
            return;
        }
        for (SkillSet set : ModSkills.SETS) {
            for (Skill skill : set.skills()) {
                String prefix = prefix(set, skill);
                Float power = number(FILE.getProperty(prefix + "power"));
                String damage = FILE.getProperty(prefix + "damage");
                Float speed = number(FILE.getProperty(prefix + "speed"));
                if (power == null && damage == null && speed == null) continue;
                float[] v = values(skill);
                if (power != null) v[0] = skill.power() == null ? power : skill.power().clamp(power);
                if (damage != null && damage.trim().equalsIgnoreCase("infinite")) v[1] = Float.POSITIVE_INFINITY;
                else if (number(damage) != null) v[1] = Tuning.DAMAGE_STEPS[Tuning.damageStep(Math.max(number(damage), Tuning.DAMAGE_STEPS[0]))];
                if (speed != null) v[2] = Tuning.SPEED.clamp(speed);
            }
        }
    }

    /** A finite number, or null. */
    private static Float number(String text) {
        if (text == null) return null;
        try {
            float v = Float.parseFloat(text.trim());
            return Float.isNaN(v) ? null : v;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static void save() {
        for (Map.Entry<Skill, float[]> e : VALUES.entrySet()) {
            SkillSet owner = SkillSet.of(e.getKey());
            if (owner == null) continue;
            String prefix = prefix(owner, e.getKey());
            float[] v = e.getValue();
            FILE.setProperty(prefix + "power", Float.toString(v[0]));
            FILE.setProperty(prefix + "damage", Float.isInfinite(v[1]) ? "infinite" : Float.toString(v[1]));
            FILE.setProperty(prefix + "speed", Float.toString(v[2]));
        }
        List<String> lines = new ArrayList<>();
        lines.add("# Shooting Star Demo: per-skill tuning");
        FILE.stringPropertyNames().stream().sorted().forEach(k -> lines.add(k + "=" + FILE.getProperty(k)));
        try {
            Files.createDirectories(CONFIG.getParent());
            Files.write(CONFIG, lines);
        } catch (IOException e) {
            LOGGER.warn("[Shooting Star Demo] tuning file not saved: {}", CONFIG, e);
        }
    }
}
