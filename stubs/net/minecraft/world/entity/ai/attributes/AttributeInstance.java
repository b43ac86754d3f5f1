// Stand-in for Minecraft's AttributeInstance: a base value giving the value, clamped to the
// attribute's range (no modifier joins a living entity's attributes in the stand-in).
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
    private final Attribute attribute;
    private double baseValue;

    public AttributeInstance(Attribute attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public double getBaseValue() {
        return baseValue;
    }

    public void m_22100_(double value) {
        this.baseValue = value;
    }

    public double getValue() {
        return attribute.sanitizeValue(baseValue);
    }
}
