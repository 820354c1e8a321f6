// Stand-in for Minecraft 1.21 (intermediary name), GameOptions: hide-GUI flag, fov option and the key bindings.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;

import org.lwjgl.glfw.GLFW;

public class class_315 {
    public boolean field_1842;
    private final class_7172<Integer> fov = new class_7172<>(70);
    /** Vanilla's social-interactions key, bound to P as in the game. */
    public final class_304 field_26845 = new class_304("key.socialInteractions", class_3675.class_307.field_1668, GLFW.GLFW_KEY_P, "key.categories.multiplayer");
    /** Every key binding: vanilla's first, then the ones mods registered. */
    public final List<class_304> keys = new ArrayList<>(List.of(field_26845));

    public class_315() { keys.addAll(KeyBindingHelper.REGISTERED); }

    public class_7172<Integer> method_41808() { return fov; }

    /** The binding a key code reaches: the first bound to it (vanilla's before the mods'), or null. */
    public class_304 boundTo(int code) {
        for (class_304 key : keys) if (key.code() == code) return key;
        return null;
    }

    /** The binding with this translation key, or null. */
    public class_304 named(String translationKey) {
        for (class_304 key : keys) if (key.method_1431().equals(translationKey)) return key;
        return null;
    }
}
