// Stand-in for Minecraft's AttributeInstance: a base value and the modifiers added to it (as an
// effect or the host adds them) giving the value, clamped to the attribute's range.
package net.minecraft.world.entity.ai.attributes;

import java.util.ArrayList;
import java.util.List;

public class AttributeInstance {
    private final Attribute attribute;
    private final List<AttributeModifier> modifiers = new ArrayList<>();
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

    /** Adds a modifier that is not saved with the entity. */
    public void addTransientModifier(AttributeModifier modifier) {
        modifiers.add(modifier);
    }

    /** Additions first, then base multipliers on that sum, then total multipliers, as in Minecraft. */
    public double getValue() {
        double added = baseValue;
        for (AttributeModifier modifier : modifiers) {
            added += modifier.operation() == AttributeModifier.Operation.ADDITION ? modifier.getAmount() : 0.0D;
        }
        double value = added;
        for (AttributeModifier modifier : modifiers) {
            value += modifier.operation() == AttributeModifier.Operation.MULTIPLY_BASE ? added * modifier.getAmount() : 0.0D;
        }
        for (AttributeModifier modifier : modifiers) {
            value *= modifier.operation() == AttributeModifier.Operation.MULTIPLY_TOTAL ? 1.0D + modifier.getAmount() : 1.0D;
        }
        return attribute.sanitizeValue(value);
    }
}
