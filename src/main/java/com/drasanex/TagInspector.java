/*
 * Prints every item tag the server registers to standard output, with its member count and each
 * member material's key, then the total tag count; it keeps no state.
 */
package com.drasanex;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Tag;

public class TagInspector {
    public static void inspect() {

        System.out.println("========== DrasaNex Tag Inspector ==========");

        int tagCount = 0;

        // Use Bukkit API directly
        for (Tag<Material> tag : Bukkit.getTags("items", Material.class)) {

            tagCount++;

            System.out.println("TAG: " + tag.getKey() + " | Items: " + tag.getValues().size());

            for (Material material : tag.getValues()) {
                System.out.println("    " + material.getKey());
            }
        }

        System.out.println("========== Total Item Tags: " + tagCount + " ==========");
    }
}
