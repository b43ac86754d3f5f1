// Stand-in for Minecraft's CompoundTag: named values; a missing or mistyped key reads 0/false/empty.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    public void m_128356_(String key, long value) {
        values.put(key, value);
    }

    public void m_128379_(String key, boolean value) {
        values.put(key, (byte) (value ? 1 : 0));
    }

    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void put(String key, CompoundTag value) {
        values.put(key, value);
    }

    public void m_128362_(String key, UUID value) {
        // Kept as two longs; Minecraft stores a UUID as an array of four ints.
        values.put(key, new long[]{value.getMostSignificantBits(), value.getLeastSignificantBits()});
    }

    private Number number(String key) {
        return values.get(key) instanceof Number number ? number : 0;
    }

    public int m_128451_(String key) {
        return number(key).intValue();
    }

    public long m_128454_(String key) {
        return number(key).longValue();
    }

    public double getDouble(String key) {
        return number(key).doubleValue();
    }

    public boolean m_128471_(String key) {
        return number(key).byteValue() != 0;
    }

    public String getString(String key) {
        return values.get(key) instanceof String text ? text : "";
    }

    public CompoundTag getCompound(String key) {
        return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public boolean m_128403_(String key) {
        return values.get(key) instanceof long[];
    }

    public UUID m_128342_(String key) {
        long[] bits = values.get(key) instanceof long[] stored ? stored : new long[2];
        return new UUID(bits[0], bits[1]);
    }

    /**
     * Unlike Minecraft's SNBT text, values carry no type suffixes or quotes, and a UUID prints in
     * its usual dashed form.
     */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("{");
        values.forEach((key, value) -> text.append(text.length() > 1 ? ", " : "").append(key).append(':')
                .append(value instanceof long[] bits ? new UUID(bits[0], bits[1]) : value));
        return text.append('}').toString();
    }
}
