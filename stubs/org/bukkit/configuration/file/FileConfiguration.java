// Stand-in for the Bukkit API's FileConfiguration: the top-level keys of a YAML file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

    private final Map<String, Object> values;

    /** A file that is missing or empty reads as no keys. */
    public FileConfiguration(File file) {
        Map<String, Object> loaded = null;
        try (Reader reader = new FileReader(file)) {
            loaded = new Yaml().load(reader);
        } catch (IOException e) {
            // left with no keys, so every getter gives its default
        }
        values = loaded == null ? Map.of() : loaded;
    }

    public long getLong(String path, long def) {
        return values.get(path) instanceof Number number ? number.longValue() : def;
    }

    public List<String> getStringList(String path) {
        // Every entry becomes text here; Bukkit skips entries such as nested maps.
        return values.get(path) instanceof List<?> list ? list.stream().map(String::valueOf).toList() : List.of();
    }
}
