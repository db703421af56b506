// Stand-in for Minecraft 1.21.1 with NeoForge 21.1: a plain replacement that lets the mod build and run here.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** A TOML config file's values, with their defaults, comments and list validators. */
public final class ModConfigSpec {

    private final List<ConfigValue<?>> values;
    private CommentedFileConfig file;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /**
     * Reads the file: missing values get their defaults, list elements that fail the validator are
     * dropped, and the file is written back with the comments (a missing one is created).
     */
    public void load(Path path) {
        CommentedFileConfig config = CommentedFileConfig.builder(path, TomlFormat.instance()).sync().build();
        if (path.toFile().exists()) {
            config.load();
        }
        for (ConfigValue<?> value : values) {
            // Only a missing value takes its default here; NeoForge also resets a stored value of
            // the wrong type to the default.
            if (!config.contains(value.path)) {
                config.set(value.path, value.defaultValue);
            }
            if (value.elementValidator != null && config.get(value.path) instanceof List<?> list) {
                config.set(value.path, new ArrayList<>(list.stream().filter(value.elementValidator).toList()));
            }
            config.setComment(value.path, value.comment);
        }
        config.save();
        file = config;
    }

    public void save() {
        file.save();
    }

    public static final class Builder {

        private final List<String> sections = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder push(String section) {
            sections.add(section);
            return this;
        }

        public Builder pop() {
            sections.remove(sections.size() - 1);
            return this;
        }

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return add(name, defaultValue, null);
        }

        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue,
                                                             Predicate<Object> elementValidator) {
            return add(name, defaultValue, elementValidator);
        }

        private <T> ConfigValue<T> add(String name, T defaultValue, Predicate<Object> elementValidator) {
            List<String> path = new ArrayList<>(sections);
            path.add(name);
            ConfigValue<T> value = new ConfigValue<>(path, defaultValue, comment, elementValidator);
            values.add(value);
            comment = null;
            return value;
        }

        public ModConfigSpec build() {
            ModConfigSpec spec = new ModConfigSpec(List.copyOf(values));
            values.forEach(value -> value.spec = spec);
            return spec;
        }
    }

    public static final class ConfigValue<T> {

        private final List<String> path;
        private final T defaultValue;
        private final String comment;
        private final Predicate<Object> elementValidator;
        private ModConfigSpec spec;

        private ConfigValue(List<String> path, T defaultValue, String comment, Predicate<Object> elementValidator) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.elementValidator = elementValidator;
        }

        /** @throws IllegalStateException until the config file is loaded */
        public T get() {
            // Reads the file on every call, while NeoForge caches the value until the config is
            // loaded again.
            return loaded().get(path);
        }

        public void set(T value) {
            loaded().set(path, value);
        }

        private CommentedFileConfig loaded() {
            if (spec.file == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            }
            return spec.file;
        }
    }
}
