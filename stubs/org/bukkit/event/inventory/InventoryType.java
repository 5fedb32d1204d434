// Stand-in for the Bukkit API's InventoryType, with a real server's sizes.
package org.bukkit.event.inventory;

public enum InventoryType {
    CRAFTING(5), CHEST(27), BARREL(27), SHULKER_BOX(27), HOPPER(5), PLAYER(41);

    private final int defaultSize;

    InventoryType(int defaultSize) {
        this.defaultSize = defaultSize;
    }

    public int getDefaultSize() {
        return defaultSize;
    }
}
