// Stand-in for the Bukkit API's Material: a small world of the game's materials in place of
// Minecraft's data. AIR is empty and no item; the rest stack to 64 unless given.
package org.bukkit;

import java.util.Locale;

public enum Material {
    AIR(0, false),
    OAK_LOG, BIRCH_LOG, CRIMSON_STEM, OAK_PLANKS, BIRCH_PLANKS,
    COAL, CHARCOAL, COBBLESTONE, COBBLED_DEEPSLATE,
    IRON_INGOT, GOLD_INGOT, DIAMOND, EMERALD,
    CARROT, POTATO, BEETROOT, WHITE_WOOL, RED_WOOL,
    WHITE_BED(1), RED_BED(1), IRON_SWORD(1), DIAMOND_SWORD(1), WRITABLE_BOOK(1),
    EGG(16), DIRT, SAND;

    private final int maxStackSize;
    private final boolean item;

    Material() {
        this(64, true);
    }

    Material(int maxStackSize) {
        this(maxStackSize, true);
    }

    Material(int maxStackSize, boolean item) {
        this.maxStackSize = maxStackSize;
        this.item = item;
    }

    public boolean isItem() {
        return item;
    }

    public boolean isEmpty() {
        return this == AIR;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    public NamespacedKey getKey() {
        return NamespacedKey.minecraft(name().toLowerCase(Locale.ROOT));
    }
}
