// Stand-in for Minecraft 1.21 (intermediary name), GameMode, with the name the game shows for each.
package net.minecraft;

public enum class_1934 {
    field_9215("survival"), field_9220("creative"), field_9216("adventure"), field_9219("spectator");

    public final String id;

    class_1934(String id) { this.id = id; }
}
