/*
 * Moves items from one inventory into another, but only item kinds the target already holds at
 * least one similar stack of. Each source stack is offered whole to target.addItem, and whatever
 * the target reports as leftover stays in the source slot. Player inventories are read through
 * their storage contents, so armor and offhand slots are neither taken from nor checked for
 * matches.
 */
package com.drasanex;

import java.util.Map;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class ItemMover {

    public static void moveMatchingItems(Inventory source, Inventory target) {

        ItemStack[] sourceContents;

        if (source instanceof PlayerInventory player) {
            sourceContents = player.getStorageContents();
        } else {
            sourceContents = source.getContents();
        }

        for (int slot = 0; slot < sourceContents.length; slot++) {

            ItemStack item = sourceContents[slot];
            if (item == null || item.isEmpty()) continue;

            if (!containsSimilarItem(target, item)) continue;

            // The target receives the clone, so the source stack keeps its own amount until it is
            // reduced below.
            ItemStack transferItem = item.clone();

            Map<Integer, ItemStack> leftover =
                    target.addItem(transferItem);

            int remaining = 0;
            for (ItemStack left : leftover.values()) {
                remaining += left.getAmount();
            }

            // Example: 64 offered and 10 left over gives 54 moved, and the slot keeps 10; when
            // nothing fits, moved is 0 and the slot is left unchanged.
            int moved = item.getAmount() - remaining;
            if (moved <= 0) continue;

            item.setAmount(item.getAmount() - moved);

            if (source instanceof PlayerInventory player) {
                player.setItem(slot, item);
            } else {
                source.setItem(slot, item);
            }
        }
    }

    private static boolean containsSimilarItem(
            Inventory inventory,
            ItemStack item
    ) {

        ItemStack[] contents;

        if (inventory instanceof PlayerInventory player) {
            contents = player.getStorageContents();
        } else {
            contents = inventory.getContents();
        }

        for (ItemStack stack : contents) {
            if (stack == null || stack.isEmpty()) continue;
            if (stack.isSimilar(item)) return true;
        }

        return false;
    }
}
