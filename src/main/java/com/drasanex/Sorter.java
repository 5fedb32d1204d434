/*
 * Sorts a container, or the player's main storage rows, in four steps: it copies out the non-empty
 * stacks, merges similar stacks up to their max size, orders them with SortOrder.compareItems, and
 * writes them back. Containers are cleared and refilled with addItem. In the player inventory only
 * slots 9 through 35 are rewritten, leaving the hotbar and armor untouched.
 */
package com.drasanex;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Sorter {

    // Container Sorting
    public static void sortContainer(
        Inventory inventory,
        SortOrder sortOrder
    ) {
         
        // Collect items
        List<ItemStack> items = new ArrayList<>();

 
        for (ItemStack item : inventory.getContents()) {
            if (item == null || item.isEmpty()) {
                continue;
            }

            items.add(item.clone());
        }
        
        items = processItems(items, sortOrder);

 
        // Merging never yields more stacks than were collected, so after the clear they fit back;
        // addItem packs them from the first free slot, closing gaps.
        inventory.clear();

         
        for (ItemStack item : items) {
            inventory.addItem(item);
        }
    }

    // Player inventory sorting
    public static void sortPlayerInventory(
        PlayerInventory inventory,
        SortOrder sortOrder
    ) {
        // Collect items (slots 9-35)
        List<ItemStack> items = new ArrayList<>();

        int start = 9;
        // 9 + 26 = 35, and the loops are inclusive, so they cover the 27 storage slots above the
        // hotbar.
        int end = 9 + 26;

        for (int slot = start; slot <= end; slot++) {

            ItemStack item = inventory.getItem(slot);

            if (item == null || item.isEmpty()) {
                continue;
            }

            items.add(item.clone());
        }

        items = processItems(items, sortOrder);

        for (int slot = start; slot <= end; slot++) {
            inventory.setItem(slot, null);
        }

        int slot = start;

        for (ItemStack item : items) {

            inventory.setItem(slot, item);

            slot++;

            // The merged list holds at most 27 stacks, so this cap only stops writes past slot 35.
            if (slot > end) {
                break;
            }
        }
    }

    // Process items
    private static List<ItemStack> processItems(
        List<ItemStack> items,
        SortOrder sortOrder
    ) {

        // Merging happens before sorting, so the order applies to the final stacks.
        items = mergeStacks(items);

        items = sort(items, sortOrder);

        return items;
    }

    // STACK MERGING
    private static List<ItemStack> mergeStacks(
        List<ItemStack> items
    ) {

        List<ItemStack> result = new ArrayList<>();

        for (ItemStack item : items) {

            boolean merged = false;

            // Try merge into existing stacks
            for (ItemStack existing : result) {

                if (!existing.isSimilar(item)) {
                    continue;
                }

                int maxStack =
                        existing.getMaxStackSize();

                int space =
                        maxStack - existing.getAmount();

                if (space > 0) {

                    // Example: existing 50 with max 64 and an item of 20 gives space 14; existing
                    // becomes 64, and the item keeps 6 for the next similar stack or as a new one.
                    int amountToMove =
                            Math.min(space, item.getAmount());

                    existing.setAmount(
                            existing.getAmount() + amountToMove
                    );

                    item.setAmount(
                            item.getAmount() - amountToMove
                    );
                }

                // All items merged
                if (item.getAmount() == 0) {
                    merged = true;
                    break;
                }
            }

            // Add remaining stack
            if (!merged || item.getAmount() > 0) {
                // The remainder becomes a new stack after the existing ones, so stacks seen first
                // fill first.
                result.add(item);
            }
        }

        return result;
    }

    // SORTING
    private static List<ItemStack> sort(
        List<ItemStack> items,
        SortOrder sortOrder
    ) {

        items.sort(sortOrder::compareItems);

        return items;
    }
}
