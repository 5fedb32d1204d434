package com.drasanex;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

/**
 * One listener instance serves every player, so the double-click state below is kept per player:
 * a click by one player cannot complete another player's double click.
 */
public class InventoryListener implements Listener {

    private final DrasaNexPlugin plugin;

    /**
     * Time of each player's last single click that armed a double click, in milliseconds, by unique
     * id; no entry means nothing is armed.
     */
    private final Map<UUID, Long> lastClickTime = new HashMap<>();
    /**
     * Raw slot of each player's armed click; with no entry -1 is read, which never matches a real
     * slot, so the next click cannot count as a double click.
     */
    private final Map<UUID, Integer> lastClickSlot = new HashMap<>();

    public InventoryListener(DrasaNexPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        int rawSlot = event.getRawSlot();
        int topSize = event.getView().getTopInventory().getSize();
        UUID playerId = event.getWhoClicked().getUniqueId();

        long currentTime = System.currentTimeMillis();
        // Double-click window in milliseconds, read on every click so config changes apply without
        // restart. Example: clicks 250 ms apart on the same slot sort with the default 300.
        long doubleClickTime = plugin.getConfig().getLong("sort-double-click-time", 300L);

        InventoryType topType = event.getView().getTopInventory().getType();
        // The player's own inventory view has a CRAFTING top with four grid slots, which shifts
        // where the storage rows begin in raw slot numbering.
        boolean inCraftingUI = topType == InventoryType.CRAFTING;

         
        // Quick move all matching -- click outside inventory
        if (rawSlot == InventoryView.OUTSIDE) {
            // Raw slot -999 is a click outside the window. Left pushes matching items from the
            // player into the open top inventory, right pulls them back.
            if (event.getClick() == ClickType.LEFT) {
                ItemMover.moveMatchingItems(event.getWhoClicked().getInventory(), event.getView().getTopInventory());
                return;
            } else if (event.getClick() == ClickType.RIGHT) {
                ItemMover.moveMatchingItems(event.getView().getTopInventory(), event.getWhoClicked().getInventory());
                return;
            } else {
                return;
            }
        } 

         
        // Container sort -- double click top
        if (rawSlot >= 0 && rawSlot < topSize) {

            // check for container type
            if (!isSortableContainer(topType)) {
                return;
            }

            // Only a plain left click on an empty slot can arm or trigger a sort, so normal item
            // handling is left alone.
            if (event.getClick() != ClickType.LEFT) {
                return;
            }

            // Block sort only if the clicked slot has an item
            if (event.getCurrentItem() != null &&
                !event.getCurrentItem().getType().isEmpty()) {
                return;
            }

            // A second left click on the same empty top slot within the window counts as a double
            // click.
            boolean doubleClick = rawSlot == lastClickSlot.getOrDefault(playerId, -1)
                && (currentTime - lastClickTime.getOrDefault(playerId, 0L)) <= doubleClickTime;

            // position tracker
            if (!doubleClick) {
                lastClickTime.put(playerId, currentTime);
                lastClickSlot.put(playerId, rawSlot);
                return;
            }

            // sort if double click
            Inventory inventory = event.getView().getTopInventory();
            
            InventoryView view = event.getView();

            // The click is cancelled and the sort deferred to the next tick, so the server's own
            // handling of this click cannot overwrite the rearranged contents.
            event.setCancelled(true);
            plugin.getServer().getScheduler().runTask(plugin, () -> {
                // Clears whatever the cursor holds before the contents are rebuilt.
                view.setCursor(null);
                Sorter.sortContainer(
                    inventory,
                    plugin.getSortOrder()
                );
            });

            // Disarm the tracker so a third quick click starts a new pair instead of sorting
            // again.
            lastClickTime.remove(playerId);
            lastClickSlot.remove(playerId);
            return;
        }

        // --------------------------------------
        // Player inventory sort -- double click bottom
        if (
            (inCraftingUI && rawSlot >= topSize + 4 && rawSlot < topSize + 31) ||
            (!inCraftingUI && rawSlot >= topSize && rawSlot < topSize + 27)
        ) {
            // Ranges cover only the 27 main storage rows. With the crafting view, raw slots
            // topSize+4 to topSize+30; otherwise topSize to topSize+26. Hotbar and armour are
            // never a target.
            if (event.getClick() != ClickType.LEFT) {
                return;
            }

            // block if creative
            if (event.getWhoClicked().getGameMode() == GameMode.CREATIVE) {
                return;
            }

            // Block sort only if the clicked slot has an item 
            if (event.getCurrentItem() != null &&
                !event.getCurrentItem().getType().isEmpty()) {
                return;
            }

            boolean doubleClick = rawSlot == lastClickSlot.getOrDefault(playerId, -1)
                && (currentTime - lastClickTime.getOrDefault(playerId, 0L)) <= doubleClickTime;

            // position tracker
            if (!doubleClick) {
                lastClickTime.put(playerId, currentTime);
                lastClickSlot.put(playerId, rawSlot);
                return;
            }

            // sort if player inventory double click
            PlayerInventory inventory =
                event.getWhoClicked().getInventory();
            InventoryView view = event.getView();

            event.setCancelled(true);
            plugin.getServer().getScheduler().runTask(plugin, () -> {
                view.setCursor(null);
                Sorter.sortPlayerInventory(
                    inventory,
                    plugin.getSortOrder()
                );
            });

            lastClickTime.remove(playerId);
            lastClickSlot.remove(playerId);
            return;
        }
    }

    /**
     * The config list holds InventoryType enum names such as CHEST; an empty or missing list
     * disables every container sort.
     */
    private boolean isSortableContainer(InventoryType inventoryType) {
        List<String> containers = plugin.getConfig().getStringList("sort-containers");
        return containers.contains(inventoryType.name());
    }
}
