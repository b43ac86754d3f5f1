// Stand-in for Minecraft's Attribute (as RangedAttribute): a default value clamped to a range.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String name, double defaultValue, double min, double max) {
    public double sanitizeValue(double value) {
        return Math.max(min, Math.min(max, value));
    }
}
