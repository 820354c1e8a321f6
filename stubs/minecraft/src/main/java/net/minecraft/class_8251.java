// Stand-in for Minecraft 1.21 (intermediary name), VertexSorter.
package net.minecraft;

public enum class_8251 { field_43360, field_43361 }
