// Stand-in for Minecraft's Holder: a registry entry with its key.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    T value();

    ResourceKey<T> key();

    default boolean m_203565_(ResourceKey<T> key) {
        return key().equals(key);
    }

    record Reference<T>(ResourceKey<T> key, T value) implements Holder<T> {
    }
}
