// Stand-in for the Bukkit API's PlayerInventory: slots 0-8 are the hotbar, 9-35 storage, 36-39
// armour and 40 the offhand. addItem fills storage slots 0-35 only.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.event.inventory.InventoryType;

public class PlayerInventory extends Inventory {

    public PlayerInventory() {
        super(InventoryType.PLAYER, 36);
    }

    public ItemStack[] getStorageContents() {
        return Arrays.copyOf(getContents(), 36);
    }
}
