// Stand-in for the Bukkit API's ItemStack: an amount of one material, with no item meta.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {

    private final Material type;
    private int amount;

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public boolean isEmpty() {
        return type.isEmpty() || amount <= 0;
    }

    @Override
    public ItemStack clone() {
        return new ItemStack(type, amount);
    }

    /** Stacks are similar when they could share a slot: here, when their material is the same. */
    public boolean isSimilar(ItemStack other) {
        return other != null && other.type == type;
    }

    public int getMaxStackSize() {
        return type.getMaxStackSize();
    }
}
