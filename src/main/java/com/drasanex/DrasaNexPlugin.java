/*
 * Plugin entry point: enabling saves the default config, builds the SortOrder that the listener's
 * sorts read, prints the item tags, then registers the click listener.
 */
package com.drasanex;

import org.bukkit.plugin.java.JavaPlugin;

public class DrasaNexPlugin extends JavaPlugin {

    private SortOrder sortOrder;

    public SortOrder getSortOrder() {
        return sortOrder;
    }

    @Override
    public void onEnable() {
        saveDefaultConfig();

        // Initialize SortOrder EARLY
        sortOrder = new SortOrder(this);

        TagInspector.inspect();

        // Registered after sortOrder is assigned, so sorts scheduled by the listener read a built
        // SortOrder.
        getServer().getPluginManager().registerEvents(new InventoryListener(this),this);

        getLogger().info("DrasaNex has been enabled!");
    }

    @Override
    public void onDisable() {
        getLogger().info("DrasaNex has been disabled!");
    }
}
