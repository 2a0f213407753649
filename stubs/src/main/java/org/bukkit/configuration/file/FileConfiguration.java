package org.bukkit.configuration.file;

import java.util.List;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

// Stand-in for Bukkit's YAML config: top-level keys only.
public class FileConfiguration {
    private final Map<String, Object> values;

    public FileConfiguration(String yaml) {
        values = new Yaml().load(yaml);
    }

    public String getString(String path) {
        Object value = values.get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        return values.get(path) instanceof Number number ? number.intValue() : 0;
    }

    public List<String> getStringList(String path) {
        return (List<String>) values.getOrDefault(path, List.of());
    }

    /**
     * Setting null stores a null value here, whereas Bukkit removes the key.
     */
    public void set(String path, Object value) {
        values.put(path, value);
    }

    public String saveToString() {
        return new Yaml().dumpAsMap(values);
    }
}
