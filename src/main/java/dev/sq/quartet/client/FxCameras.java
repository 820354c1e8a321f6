package dev.sq.quartet.client;

import cyou.rimuru.shootingstardemo.client.fx.FxManager;

import dev.sq.quartet.StarQuartet;
import dev.sq.quartet.mixin.CameraAccessor;

import java.lang.reflect.Field;

import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4184;

import org.joml.Matrix4f;

/**
 * Keeps the shot each quadrant was rendered with and puts it back onto FxManager's global render state.
 *
 * FxManager holds a single captured view ({@code CAPTURED_VIEW}), projection ({@code CAPTURED_PROJECTION}),
 * combined view-projection ({@code LAST_VIEW_PROJECTION}) and last camera position ({@code lastCamera}).
 * After every quadrant pass these are snapshotted, and {@link #use(int)} re-applies one quadrant's snapshot.
 *
 * The live camera's position / XRot / YRot are moved onto the quadrant's view as well, and
 * {@link #begin()} / {@link #end()} save and restore the original state around the whole pass.
 */
public final class FxCameras {
    private static Field viewField;
    private static Field projField;
    private static Field lastViewProjField;
    private static Field cameraField;
    private static boolean ready, failed;

    /**
     * Copies of FxManager's matrices per quadrant, indexed 0..3. A slot stays null until that
     * quadrant has been captured.
     */
    private static final Matrix4f[] VIEW = new Matrix4f[4];
    private static final Matrix4f[] PROJ = new Matrix4f[4];
    // FxManager.lastCamera per quadrant; only kept when it holds a position vector.
    private static final class_243[] CAM = new class_243[4];

    /**
     * Saved in begin() and applied in end(). end() does nothing while savedView is still null.
     */
    private static Matrix4f savedView, savedProj, savedLastViewProj;
    private static Object savedCamera;

    // Live camera pose saved in begin() and put back in end().
    private static class_243 savedPosePos;
    private static float savedPoseXRot, savedPoseYRot;

    private FxCameras() {}

    /**
     * Looks up the FxManager fields once. A failure is sticky, so the error is logged only once
     * and every later call returns at once.
     */
    private static boolean ensure() {
        if (failed) return false;
        if (ready) return true;
        try {
            viewField = FxManager.class.getDeclaredField("CAPTURED_VIEW");
            viewField.setAccessible(true);
            projField = FxManager.class.getDeclaredField("CAPTURED_PROJECTION");
            projField.setAccessible(true);
            lastViewProjField = FxManager.class.getDeclaredField("LAST_VIEW_PROJECTION");
            lastViewProjField.setAccessible(true);
            cameraField = FxManager.class.getDeclaredField("lastCamera");
            cameraField.setAccessible(true);
            ready = true;
            return true;
        } catch (Throwable t) {
            failed = true;
            StarQuartet.LOGGER.error("[Star Quartet] fx camera hooks unavailable", t);
            return false;
        }
    }

    /** Call right after quadrant {@code i}'s render pass. Snapshots the shot so it can be replayed later. */
    public static void captureQuadrant(int i) {
        // An index outside 0..3 is ignored instead of throwing.
        if (!ensure() || i < 0 || i > 3) return;
        try {
            // The values are copied because use() and end() write into these same Matrix4f objects
            // with set(). A plain reference would change along with the live state.
            VIEW[i] = new Matrix4f((Matrix4f) viewField.get(null));
            PROJ[i] = new Matrix4f((Matrix4f) projField.get(null));
            Object cam = cameraField.get(null);
            // A null slot makes use() leave lastCamera as it is.
            CAM[i] = (cam instanceof class_243 v) ? v : null;
        } catch (Throwable t) {
            // best effort: the quadrant keeps whatever was snapshotted before.
        }
    }

    /**
     * Call once at the head of the pass.
     * Saves the original matrices and FxManager's last camera, as well as the live camera pose.
     */
    public static void begin() {
        if (!ensure()) return;
        try {
            // The values are copied for the same reason as in captureQuadrant: the live matrices
            // are overwritten in place during the pass.
            savedView = new Matrix4f((Matrix4f) viewField.get(null));
            savedProj = new Matrix4f((Matrix4f) projField.get(null));
            savedLastViewProj = new Matrix4f((Matrix4f) lastViewProjField.get(null));
            // The old lastCamera object is kept by reference and written back as is.
            savedCamera = cameraField.get(null);
            class_4184 cam = liveCamera();
            // With no live camera the pose fields keep their earlier values. end() then restores
            // the pose only if savedPosePos is non-null.
            if (cam != null) {
                var acc = (CameraAccessor) cam;
                savedPosePos = acc.starQuartet$getPosition();
                savedPoseXRot = acc.starQuartet$getXRot();
                savedPoseYRot = acc.starQuartet$getYRot();
            }
        } catch (Throwable t) {
            // best effort: nothing more is saved.
        }
    }

    /** Make quadrant {@code i}'s shot and camera pose current. */
    public static void use(int i) {
        // A quadrant that was never captured has null matrices and leaves the current shot
        // untouched.
        if (!ensure() || i < 0 || i > 3 || VIEW[i] == null || PROJ[i] == null) return;
        try {
            ((Matrix4f) viewField.get(null)).set(VIEW[i]);
            ((Matrix4f) projField.get(null)).set(PROJ[i]);
            ((Matrix4f) lastViewProjField.get(null)).set(PROJ[i]).mul(VIEW[i]);
            if (CAM[i] != null) cameraField.set(null, CAM[i]);
            // Move the live camera onto quadrant i's view.
            class_4184 cam = liveCamera();
            QuadState.View v = QuadState.VIEWS[i];
            if (v != null && cam != null) {
                var acc = (CameraAccessor) cam;
                acc.starQuartet$setPosition(v.pos());
                acc.starQuartet$setXRot(v.pitch());
                acc.starQuartet$setYRot(v.yaw());
            }
        } catch (Throwable t) {
            // this quadrant keeps the current shot, but it will not crash the frame.
        }
    }

    /** Put the saved shot and the live camera pose back. */
    public static void end() {
        // If begin() never saved a view, nothing is restored, including the camera pose.
        if (!ensure() || savedView == null) return;
        try {
            ((Matrix4f) viewField.get(null)).set(savedView);
            ((Matrix4f) projField.get(null)).set(savedProj);
            ((Matrix4f) lastViewProjField.get(null)).set(savedLastViewProj);
            if (savedCamera != null) cameraField.set(null, savedCamera);
            class_4184 cam = liveCamera();
            if (cam != null && savedPosePos != null) {
                var acc = (CameraAccessor) cam;
                acc.starQuartet$setPosition(savedPosePos);
                acc.starQuartet$setXRot(savedPoseXRot);
                acc.starQuartet$setYRot(savedPoseYRot);
            }
        } catch (Throwable t) {
            // best effort: a failed restore leaves the current state as it is.
        }
    }

    /**
     * Returns null when the field_1773 field is null, so callers must check for it.
     */
    private static class_4184 liveCamera() {
        class_310 mc = class_310.method_1551();
        return mc.field_1773 == null ? null : mc.field_1773.method_19418();
    }
}
