// Bukkit API stand-in on snakeyaml.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.yaml.snakeyaml.*;

public class YamlConfiguration {
    private Map<Object, Object> root = new LinkedHashMap<>();

    /**
     * Any failure silently leaves an empty configuration; Bukkit also returns an empty one but
     * logs read and parse errors.
     */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration configuration = new YamlConfiguration();
        try {
            configuration.load(file);
        } catch (Exception e) {
        }
        return configuration;
    }

    public void load(File file) throws IOException {
        // Malformed YAML throws snakeyaml's unchecked exception here, where Bukkit throws
        // InvalidConfigurationException.
        Map<Object, Object> values = new Yaml().load(Files.readString(file.toPath()));
        root = values == null ? new LinkedHashMap<>() : values;
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Files.writeString(file.toPath(), new Yaml(options).dump(root));
    }

    public boolean contains(String path) { return get(path) != null; }

    public Object get(String path) {
        Object node = root;
        for (String key : path.split("\\."))
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        return node;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<Object, Object> section = root;
        for (int i = 0; i < keys.length - 1; i++)
            section = (Map<Object, Object>) section.compute(keys[i], (key, old) -> old instanceof Map ? old : new LinkedHashMap<>());
        section.put(keys[keys.length - 1], value);
    }
}
