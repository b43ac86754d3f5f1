// Stand-in for Forge's ForgeConfigSpec: values with defaults, comments and ranges, loaded from a
// TOML file with night-config; a missing file is written with the defaults and comments, and a
// missing, wrong-typed or out-of-range value falls back to its default.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Forge feeds a spec through its mod config system rather than a load method taking a file path.
 */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
    }

    public void load(Path file) {
        try {
            if (Files.notExists(file)) {
                CommentedConfig defaults = TomlFormat.instance().createConfig(LinkedHashMap::new);
                for (ConfigValue<?> value : values) {
                    defaults.set(value.path, value.defaultValue);
                    defaults.setComment(value.path, value.comment);
                }
                Files.createDirectories(file.toAbsolutePath().getParent());
                try (Writer writer = Files.newBufferedWriter(file)) {
                    TomlFormat.instance().createWriter().write(defaults, writer);
                }
            }
            CommentedConfig config;
            try (Reader reader = Files.newBufferedReader(file)) {
                config = TomlFormat.instance().createParser().parse(reader);
            }
            values.forEach(value -> value.read(config.get(value.path)));
        } catch (IOException e) {
            throw new IllegalStateException("Failed to load config " + file, e);
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final String comment;
        private final Function<Object, T> validator;
        private T value;

        ConfigValue(List<String> path, T defaultValue, String comment, Function<Object, T> validator) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.validator = validator;
        }

        private void read(Object raw) {
            // A missing or bad value is replaced only in memory and the file is left as it is;
            // Forge corrects the config and saves it back.
            T checked = raw == null ? null : validator.apply(raw);
            if (checked == null) {
                System.out.println("[config] " + String.join(".", path) + " = " + raw + " is invalid, using the default " + defaultValue);
            }
            this.value = checked == null ? defaultValue : checked;
        }

        @Override
        public T get() {
            return value == null ? defaultValue : value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue, String comment) {
            super(path, defaultValue, comment, raw -> raw instanceof Boolean flag ? flag : null);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, String comment, int min, int max) {
            super(path, defaultValue, comment, raw -> raw instanceof Integer number && number >= min && number <= max ? number : null);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double defaultValue, String comment, double min, double max) {
            super(path, defaultValue, comment, raw -> raw instanceof Number number && number.doubleValue() >= min
                    && number.doubleValue() <= max ? number.doubleValue() : null);
        }
    }

    public static class Builder {
        private final List<String> section = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder push(String name) {
            section.add(name);
            return this;
        }

        public Builder pop() {
            section.remove(section.size() - 1);
            return this;
        }

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = null;
            return value;
        }

        private List<String> path(String name) {
            List<String> path = new ArrayList<>(section);
            path.add(name);
            return List.copyOf(path);
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(name), defaultValue, comment));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(name), defaultValue, comment + "\nRange: " + min + " ~ " + max, min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(name), defaultValue, comment + "\nRange: " + min + " ~ " + max, min, max));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values);
        }
    }
}
