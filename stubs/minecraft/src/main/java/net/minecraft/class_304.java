// Stand-in for Minecraft 1.21 (intermediary name), KeyBinding: counts presses; wasPressed drains them one at a time.
package net.minecraft;

public class class_304 {
    private final String translationKey;
    private int code;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.code = code;
    }

    public String method_1431() { return translationKey; }

    public int code() { return code; }

    /** Rebinds the key, as the controls screen does. */
    public void rebind(int code) { this.code = code; }

    public void press() { timesPressed++; }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }
}
