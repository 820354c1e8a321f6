// Stand-in for the base mod Shooting Star Demo, FxManager: the live effects, their world render, film HUD and callouts.
package cyou.rimuru.shootingstardemo.client.fx;

import cyou.rimuru.shootingstardemo.client.cinematic.CutsceneDirector;
import cyou.rimuru.shootingstardemo.client.render.PostFxRenderer;
import cyou.rimuru.shootingstardemo.magic.Skill;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;
import org.lwjgl.opengl.GL11;

import stubs.host.FrameRecord;

public final class FxManager {
    /** Live effects, oldest first. */
    private static final List<SpellFx> ACTIVE = new ArrayList<>();
    /** The last world render's view and projection, their product, and the camera position. */
    private static final Matrix4f CAPTURED_VIEW = new Matrix4f();
    private static final Matrix4f CAPTURED_PROJECTION = new Matrix4f();
    private static final Matrix4f LAST_VIEW_PROJECTION = new Matrix4f();
    private static class_243 lastCamera = class_243.field_1353;

    private FxManager() {}

    /** A spell started: its effect goes live, and films itself when the director is automatic. */
    public static void spawn(SpellFx fx) {
        ACTIVE.add(fx);
        if (CutsceneDirector.automatic()) CutsceneDirector.play(fx.cutscene());
    }

    /** Once per client tick: ages every effect and drops the finished ones. */
    public static void tick() {
        for (SpellFx fx : new ArrayList<>(ACTIVE)) fx.tick();
        ACTIVE.removeIf(SpellFx::finished);
    }

    /** The newest live effect of that skill, or null. */
    public static SpellFx latest(Skill skill) {
        for (int i = ACTIVE.size() - 1; i >= 0; i--) {
            SpellFx fx = ACTIVE.get(i);
            if (fx.skill() == skill && !fx.finished()) return fx;
        }
        return null;
    }

    /** Any live effect. */
    public static boolean active() {
        for (SpellFx fx : ACTIVE) if (!fx.finished()) return true;
        return false;
    }

    /** One line per live effect: class, skill, age, finished. */
    public static List<String> describe() {
        List<String> lines = new ArrayList<>();
        for (SpellFx fx : ACTIVE) {
            lines.add(String.format(Locale.ROOT, "%s skill=%s age=%d finished=%s", fx.name(), fx.skill().id(), fx.age(), fx.finished()));
        }
        return lines;
    }

    /** WorldRenderEvents.LAST: captures the shot, then draws each live effect into the bound framebuffer. */
    public static void renderWorld(WorldRenderEvents.WorldRenderContext context) {
        CAPTURED_VIEW.set(context.positionMatrix());
        CAPTURED_PROJECTION.set(context.projectionMatrix());
        LAST_VIEW_PROJECTION.set(CAPTURED_PROJECTION).mul(CAPTURED_VIEW);
        lastCamera = context.camera().method_19326();
        float partial = context.tickCounter().method_60637(true);
        for (SpellFx fx : new ArrayList<>(ACTIVE)) {
            if (!fx.finished()) renderEffect(fx, partial);
        }
    }

    private static void renderEffect(SpellFx fx, float partial) {
        float weight = CutsceneDirector.weight(fx.subject());
        float time = CutsceneDirector.time(fx.subject(), partial);
        boolean frozen = Float.isNaN(time);
        if (frozen) time = fx.heldTime;
        else fx.heldTime = time;
        class_243 at = fx.position(time);
        Vector4f clip = project(at);
        String shown = "offscreen";
        if (clip.w > 1.0E-4f) {
            float x = clip.x / clip.w;
            float y = clip.y / clip.w;
            if (Math.abs(x) <= 1f && Math.abs(y) <= 1f) {
                shown = drawSquare(x, y, Math.round(8 + 24 * weight), fx.color());
            }
        }
        FrameRecord.add(String.format(Locale.ROOT, "effect %s age=%d weight=%.2f time=%.1f%s at %s %s", fx.name(), fx.age(),
                weight, time, frozen ? " (frozen)" : "", at, shown));
        PostFxRenderer.INSTANCE.render(fx.passes(), fx, CAPTURED_PROJECTION, CAPTURED_VIEW, partial);
    }

    /** Film HUD: letterbox bars by the filmed effect's weight, and its marker where the last shot saw it. */
    public static void renderFilmHud(class_332 g, float delta) {
        SpellFx filmed = null;
        float best = 0f;
        for (SpellFx fx : new ArrayList<>(ACTIVE)) {
            if (fx.finished()) continue;
            float w = CutsceneDirector.weight(fx.subject());
            if (w > best) {
                best = w;
                filmed = fx;
            }
        }
        if (filmed == null) return;
        int width = g.method_51421();
        int height = g.method_51443();
        int bar = Math.round(height * 0.12f * Math.min(1f, best));
        g.method_25294(0, 0, width, bar, 0xFF000000);
        g.method_25294(0, height - bar, width, height, 0xFF000000);
        float time = CutsceneDirector.time(filmed.subject(), delta);
        if (Float.isNaN(time)) time = filmed.heldTime;
        Vector4f clip = project(filmed.position(time));
        if (clip.w <= 1.0E-4f) return;
        int x = Math.round((clip.x / clip.w * 0.5f + 0.5f) * width);
        int y = Math.round((0.5f - clip.y / clip.w * 0.5f) * height);
        if (x < 0 || y < 0 || x > width || y > height) return;
        g.method_25294(x - 3, y - 3, x + 3, y + 3, 0xFF000000 | filmed.color());
        g.method_51433(class_310.method_1551().field_1772, filmed.skill().tier(), x + 6, y - 4, 0xFF000000 | filmed.color(), true);
    }

    /** Each live strike's callout, in ACTIVE order. */
    public static void renderHud(class_332 g, float delta) {
        for (SpellFx fx : new ArrayList<>(ACTIVE)) {
            if (!fx.finished()) fx.renderHud(g, delta);
        }
    }

    /** Clip coordinates of a world position in the last shot. */
    private static Vector4f project(class_243 world) {
        // Minecraft's view is a rotation only (positions relative to the camera); a view that also
        // moves by the camera takes world positions as they are.
        boolean relative = CAPTURED_VIEW.getTranslation(new Vector3f()).lengthSquared() < 1.0E-8f;
        class_243 from = relative ? lastCamera : class_243.field_1353;
        Vector4f v = new Vector4f((float) (world.field_1352 - from.field_1352), (float) (world.field_1351 - from.field_1351),
                (float) (world.field_1350 - from.field_1350), 1f);
        return LAST_VIEW_PROJECTION.transform(v);
    }

    /** A square of the effect's colour centred on the NDC point, cleared through a scissor box; returns where. */
    private static String drawSquare(float ndcX, float ndcY, int size, int rgb) {
        int[] viewport = new int[4];
        GL11.glGetIntegerv(GL11.GL_VIEWPORT, viewport);
        int cx = viewport[0] + Math.round((ndcX * 0.5f + 0.5f) * viewport[2]);
        int cy = viewport[1] + Math.round((ndcY * 0.5f + 0.5f) * viewport[3]);
        int x0 = cx - size / 2;
        int y0 = cy - size / 2;
        int x1 = x0 + size;
        int y1 = y0 + size;
        boolean scissorWas = GL11.glIsEnabled(GL11.GL_SCISSOR_TEST);
        int[] box = new int[4];
        GL11.glGetIntegerv(GL11.GL_SCISSOR_BOX, box);
        if (scissorWas) {
            // Stay inside a scissor that is already set.
            x0 = Math.max(x0, box[0]);
            y0 = Math.max(y0, box[1]);
            x1 = Math.min(x1, box[0] + box[2]);
            y1 = Math.min(y1, box[1] + box[3]);
        }
        if (x1 > x0 && y1 > y0) {
            float[] clear = new float[4];
            GL11.glGetFloatv(GL11.GL_COLOR_CLEAR_VALUE, clear);
            GL11.glEnable(GL11.GL_SCISSOR_TEST);
            GL11.glScissor(x0, y0, x1 - x0, y1 - y0);
            GL11.glClearColor(((rgb >> 16) & 0xFF) / 255f, ((rgb >> 8) & 0xFF) / 255f, (rgb & 0xFF) / 255f, 1f);
            GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
            GL11.glClearColor(clear[0], clear[1], clear[2], clear[3]);
            GL11.glScissor(box[0], box[1], box[2], box[3]);
            if (!scissorWas) GL11.glDisable(GL11.GL_SCISSOR_TEST);
        }
        // Reported from the viewport's top left, as a screenshot shows it.
        return String.format(Locale.ROOT, "screen (%d, %d) size %d", cx - viewport[0], viewport[1] + viewport[3] - cy, size);
    }
}
