// Stand-in for Minecraft's AttributeSupplier: the attributes a living entity type has, with bases.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeSupplier {
    private final Map<Attribute, Double> bases;

    private AttributeSupplier(Map<Attribute, Double> bases) {
        this.bases = Map.copyOf(bases);
    }

    public Map<Attribute, AttributeInstance> createInstances() {
        Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();
        bases.forEach((attribute, base) -> instances.put(attribute, new AttributeInstance(attribute, base)));
        return instances;
    }

    public static class Builder {
        private final Map<Attribute, Double> bases = new LinkedHashMap<>();

        public Builder m_22268_(Attribute attribute, double base) {
            bases.put(attribute, base);
            return this;
        }

        public AttributeSupplier m_22265_() {
            return new AttributeSupplier(bases);
        }
    }
}
