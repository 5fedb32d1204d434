// Stand-in for the Bukkit API's Bukkit: the item tags of the stand-in's small world, with the
// game's names. Tags share members, so their scores differ.
package org.bukkit;

import static org.bukkit.Material.*;

import java.util.LinkedHashSet;
import java.util.List;

public final class Bukkit {

    private static final List<Tag<Material>> ITEM_TAGS = List.of(
        tag("logs", OAK_LOG, BIRCH_LOG, CRIMSON_STEM),
        tag("logs_that_burn", OAK_LOG, BIRCH_LOG),
        tag("planks", OAK_PLANKS, BIRCH_PLANKS),
        tag("coals", COAL, CHARCOAL),
        tag("stone_tool_materials", COBBLESTONE, COBBLED_DEEPSLATE),
        tag("stone_crafting_materials", COBBLESTONE, COBBLED_DEEPSLATE),
        tag("beacon_payment_items", IRON_INGOT, GOLD_INGOT, DIAMOND, EMERALD),
        tag("pig_food", CARROT, POTATO, BEETROOT),
        tag("wool", WHITE_WOOL, RED_WOOL),
        tag("beds", WHITE_BED, RED_BED),
        tag("swords", IRON_SWORD, DIAMOND_SWORD),
        tag("book_cloning_target", WRITABLE_BOOK)
    );

    private Bukkit() {
    }

    private static Tag<Material> tag(String name, Material... members) {
        return new Tag<>(NamespacedKey.minecraft(name), new LinkedHashSet<>(List.of(members)));
    }

    /** Only the "items" registry of materials holds tags here. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> Iterable<Tag<T>> getTags(String registry, Class<T> type) {
        // Other registries give no tags here; the real call asks the running server.
        return registry.equals("items") && type == Material.class ? (List) ITEM_TAGS : List.of();
    }
}
