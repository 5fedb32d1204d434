// Stand-in for the Bukkit API's Tag: a named set of the game's materials.
package org.bukkit;

import java.util.Set;

public class Tag<T> {

    private final NamespacedKey key;
    private final Set<T> values;

    public Tag(NamespacedKey key, Set<T> values) {
        this.key = key;
        this.values = values;
    }

    public NamespacedKey getKey() {
        return key;
    }

    public Set<T> getValues() {
        return values;
    }

    public boolean isTagged(T item) {
        return values.contains(item);
    }
}
