// Stand-in of Forge 47 (stubs/): plain behaviour for the mod's own code.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;

import java.util.ArrayList;
import java.util.List;

/** Defined settings, with defaults and comments, read from a loaded config. */
public class ForgeConfigSpec {
    private final List<BooleanValue> values;
    private CommentedConfig config;

    private ForgeConfigSpec(List<BooleanValue> values) {
        this.values = values;
    }

    public boolean isLoaded() {
        return config != null;
    }

    /** Sets each value the config lacks, or holds with the wrong type, to its default; returns how many. */
    public int correct(CommentedConfig config) {
        int corrections = 0;
        for (BooleanValue value : values) {
            if (!(config.get(value.path) instanceof Boolean)) {
                config.set(value.path, value.defaultValue);
                corrections++;
            }
            config.setComment(value.path, value.comment);
        }
        return corrections;
    }

    public void acceptConfig(CommentedConfig config) {
        this.config = config;
    }

    public static class Builder {
        private final List<BooleanValue> values = new ArrayList<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = " " + String.join("\n ", lines);
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            BooleanValue value = new BooleanValue(path, defaultValue, comment);
            comment = null;
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(List.copyOf(values));
            values.forEach(value -> value.spec = spec);
            return spec;
        }
    }

    public static class BooleanValue {
        private final String path;
        private final boolean defaultValue;
        private final String comment;
        private ForgeConfigSpec spec;

        private BooleanValue(String path, boolean defaultValue, String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
        }

        public Boolean get() {
            if (!spec.isLoaded()) throw new IllegalStateException("Cannot get config value before config is loaded");
            // This stub reads the loaded config on every call, whereas Forge's value keeps the
            // value it read in a cache until the config reloads.
            return spec.config.get(path);
        }
    }
}
