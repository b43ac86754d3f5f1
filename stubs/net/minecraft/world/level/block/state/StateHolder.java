// Stand-in for Minecraft's StateHolder: property values of a state.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

public abstract class StateHolder<S> {
    protected final Map<Property<?>, Comparable<?>> values;

    protected StateHolder(Map<Property<?>, Comparable<?>> values) {
        this.values = Map.copyOf(values);
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property.getName() + " as it does not exist in " + this);
        }
        return (T) value;
    }

    protected Map<Property<?>, Comparable<?>> with(Property<?> property, Comparable<?> value) {
        Map<Property<?>, Comparable<?>> changed = new HashMap<>(values);
        // Any property is accepted, even one the block lacks; Minecraft's setValue throws for
        // that.
        changed.put(property, value);
        return changed;
    }
}
