// Stand-in for Minecraft's MutableComponent: literal text or a translation key with %s arguments.
package net.minecraft.network.chat;

import java.util.Arrays;

import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String literal;
    private final String key;
    private final Object[] args;

    MutableComponent(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String getString() {
        if (literal != null) {
            return literal;
        }
        Object[] resolved = Arrays.stream(args).map(arg -> arg instanceof Component c ? c.getString() : String.valueOf(arg)).toArray();
        return String.format(Language.getInstance().getOrDefault(key), resolved);
    }

    /**
     * Returns the displayed text, unlike Minecraft, whose toString describes the contents,
     * siblings and style.
     */
    @Override
    public String toString() {
        return getString();
    }
}
