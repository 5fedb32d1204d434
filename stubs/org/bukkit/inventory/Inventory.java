// Stand-in for the Bukkit API's Inventory: numbered slots of item stacks, null when empty.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.event.inventory.InventoryType;

public class Inventory {

    private final InventoryType type;
    private final ItemStack[] items;
    /** addItem fills slots below this one only. */
    private final int storageSize;

    public Inventory(InventoryType type) {
        this(type, type.getDefaultSize());
    }

    protected Inventory(InventoryType type, int storageSize) {
        this.type = type;
        this.items = new ItemStack[type.getDefaultSize()];
        this.storageSize = storageSize;
    }

    public int getSize() {
        return items.length;
    }

    public InventoryType getType() {
        return type;
    }

    /** A copy of the slots that holds the live stacks. */
    public ItemStack[] getContents() {
        return items.clone();
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item == null || item.isEmpty() ? null : item;
    }

    public void clear() {
        Arrays.fill(items, null);
    }

    /**
     * Tops up similar part stacks first, then fills the first empty slots, each up to the stack's
     * max size. Returns what did not fit, keyed by the index of the stack given.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < stacks.length; i++) {
            ItemStack rest = stacks[i].clone();
            for (int slot = 0; slot < storageSize && !rest.isEmpty(); slot++) {
                if (items[slot] != null && items[slot].isSimilar(rest)) {
                    rest.setAmount(rest.getAmount() - fill(items[slot], rest.getAmount()));
                }
            }
            for (int slot = 0; slot < storageSize && !rest.isEmpty(); slot++) {
                if (items[slot] == null) {
                    items[slot] = new ItemStack(rest.getType(), 0);
                    rest.setAmount(rest.getAmount() - fill(items[slot], rest.getAmount()));
                }
            }
            if (!rest.isEmpty()) {
                leftover.put(i, rest);
            }
        }
        return leftover;
    }

    /** Adds up to the given amount to the stack within its max size; returns how many it took. */
    private static int fill(ItemStack stack, int amount) {
        int taken = Math.max(0, Math.min(amount, stack.getMaxStackSize() - stack.getAmount()));
        stack.setAmount(stack.getAmount() + taken);
        return taken;
    }
}
