// Stand-in for Minecraft 1.21 (intermediary name), Item.
package net.minecraft;

public class class_1792 {
    private final String id;

    /**
     * Built from a bare id here; Minecraft's Item takes item settings.
     */
    public class_1792(String id) { this.id = id; }

    public String id() { return id; }

    @Override
    public String toString() { return id; }

    /** TooltipContext. */
    public interface class_9635 { class_9635 field_51353 = new class_9635() { }; }
}
