// Stand-in for the Bukkit API's InventoryView: a top inventory above the player's own. Raw slots
// are numbered as on a real server: the top's slots first; under a CRAFTING top (the player's own
// view) armour 5-8, storage 9-35, hotbar 36-44 and offhand 45; under a container, storage and then
// hotbar.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public class InventoryView {

    /** The raw slot of a click outside the window. */
    public static final int OUTSIDE = -999;

    private final Inventory top;
    private final HumanEntity player;

    public InventoryView(Inventory top, HumanEntity player) {
        this.top = top;
        this.player = player;
    }

    public Inventory getTopInventory() {
        return top;
    }

    public HumanEntity getPlayer() {
        return player;
    }

    /** The stand-in server puts nothing on the cursor, so it is always empty already. */
    public void setCursor(ItemStack item) {
    }

    /** The stack at a raw slot; null outside the window or in an empty slot. */
    public ItemStack getItem(int rawSlot) {
        if (rawSlot < 0) {
            return null;
        }
        if (rawSlot < top.getSize()) {
            return top.getItem(rawSlot);
        }
        int below = rawSlot - top.getSize();
        if (top.getType() == InventoryType.CRAFTING) {
            if (below < 4) {
                return player.getInventory().getItem(39 - below);
            }
            below -= 4;
        }
        return player.getInventory().getItem(below < 27 ? below + 9 : below < 36 ? below - 27 : 40);
    }
}
