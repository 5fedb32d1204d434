/*
 * Tests the plugin's sorting and quick-move behaviour by sending clicks through Server, which
 * hands each click to the registered listeners and then runs one scheduler tick. Any task the
 * plugin queues for that click has therefore finished before the next click or assertion. JUnit
 * builds a new instance per test, so the player, its views and the chest start empty each time,
 * and load builds a new Server over a new temporary folder. Expected contents are compared as
 * strings in show's slot:MATERIAL xAMOUNT form.
 */
package com.drasanex;

import static org.bukkit.Server.show;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test loads the plugin as the stand-in server does and sends a player's clicks through the
 * server's plugin manager. Contents are written and compared as the server's show prints them.
 */
class DrasaNexTest {

    /**
     * JUnit makes a new empty directory for each test and injects it before load runs, so every
     * Server writes its files into a folder with nothing in it yet.
     */
    @TempDir
    File plugins;

    private Server server;
    private final HumanEntity player = new HumanEntity();
    private final PlayerInventory own = player.getInventory();
    /**
     * A CRAFTING top of five slots makes this the player's own view, where raw slots 5-8 are
     * armour, 9-35 storage, 36-44 hotbar and 45 the offhand.
     */
    private final InventoryView ownView = new InventoryView(new Inventory(InventoryType.CRAFTING), player);
    /**
     * Under the 27-slot chest, raw slots 27-53 map to the player's storage and 54-62 to the
     * hotbar.
     */
    private final InventoryView chestView = new InventoryView(new Inventory(InventoryType.CHEST), player);
    private final Inventory chest = chestView.getTopInventory();

    @BeforeEach
    void load() throws Exception {
        // Building the Server enables the plugin, so the config and ranking files that the first
        // tests read already exist when a test body starts.
        server = new Server(plugins);
    }

    /** Sets the slots written as show prints them, such as "4:COAL x40 9:DIRT x5". */
    private static void put(Inventory inventory, String slots) {
        // Each match sets one slot from its number, Material name and amount, and text between
        // matches is skipped. An unknown material name makes valueOf throw.
        Matcher matcher = Pattern.compile("(\\d+):(\\w+) x(\\d+)").matcher(slots);
        while (matcher.find()) {
            inventory.setItem(Integer.parseInt(matcher.group(1)),
                    new ItemStack(Material.valueOf(matcher.group(2)), Integer.parseInt(matcher.group(3))));
        }
    }

    /**
     * Every click is followed by one tick inside server.click, so tasks queued by one click have
     * run before the next click is sent.
     */
    private void click(InventoryView view, int rawSlot, ClickType... clicks) {
        for (ClickType click : clicks) {
            server.click(view, rawSlot, click);
        }
    }

    private void doubleClick(InventoryView view, int rawSlot) {
        // The two LEFT events come with no pause between them, well inside the configured 300 ms.
        // The plugin sees two separate clicks, never ClickType.DOUBLE_CLICK.
        click(view, rawSlot, ClickType.LEFT, ClickType.LEFT);
    }

    @Test
    void enableWritesDefaultConfig() throws Exception {
        String config = Files.readString(new File(plugins, "DrasaNex/config.yml").toPath());
        assertTrue(config.contains("sort-double-click-time: 300"), config);
        assertTrue(config.contains("- CHEST"), config);
    }

    @Test
    void enableWritesTheTagAndItemRanking() throws Exception {
        String ranking = Files.readString(new File(plugins, "DrasaNex/tag-order.txt").toPath());
        // Each tag line gives rank, score, member count and key. The exact spacing and the
        // trailing newline are part of what is checked.
        assertTrue(ranking.contains("Rank: 1 | Score: 5 | Items: 3 | minecraft:logs\n"), ranking);
        // pig_food and book_cloning_target both expect rank 0, and their members sort as untagged
        // in the last test.
        assertTrue(ranking.contains("Rank: 0 | Score: 3 | Items: 3 | minecraft:pig_food\n"), ranking);
        assertTrue(ranking.contains("Rank: 0 | Score: 1 | Items: 1 | minecraft:book_cloning_target\n"), ranking);
        assertTrue(ranking.contains("1 | BIRCH_LOG | [1, 3]\n2 | OAK_LOG | [1, 3]\n3 | CRIMSON_STEM | [1]\n"), ranking);
    }

    @Test
    void enablePrintsTheTagInspectorListing() throws Exception {
        // System.out is swapped only around a second construction so that the listing printed on
        // enable is captured. Restoring it in finally keeps later output on the console even if
        // construction throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            new Server(plugins);
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("TAG: minecraft:logs | Items: 3\n    minecraft:oak_log\n"), printed.toString());
    }

    @Test
    void doubleClickOnEmptyChestSlotMergesAndPacksSorted() {
        put(chest, "4:COAL x40 9:DIRT x5 13:COAL x30 20:OAK_LOG x12");
        doubleClick(chestView, 26);
        // COAL 40+30=70 exceeds 64, so it splits into 64 and 6. The log's tag ranks first, coals
        // next, and the untagged DIRT comes last, all packed from slot 0.
        assertEquals("0:OAK_LOG x12 1:COAL x64 2:COAL x6 3:DIRT x5", show(chest));
    }

    @Test
    void doubleClickOnEmptyStorageSlotSortsStorageOnly() {
        put(own, "0:DIRT x1 8:COAL x2 12:DIRT x3 20:COAL x5 30:DIRT x4 36:DIRT x1");
        // Raw slot 10 maps to storage slot 10, which is empty.
        doubleClick(ownView, 10);
        // Only storage slots 9-35 are gathered, giving DIRT 3+4=7 and COAL 5. Hotbar slots 0 and 8
        // and armour slot 36 keep their items.
        assertEquals("0:DIRT x1 8:COAL x2 9:COAL x5 10:DIRT x7 36:DIRT x1", show(own));
    }

    @Test
    void clickOutsideMovesMatchingItemsInAndBack() {
        put(chest, "0:COAL x10 1:SAND x4");
        put(own, "3:COAL x5 9:COAL x20 10:DIRT x8");
        click(chestView, -999, ClickType.LEFT);
        // A left click outside moves the player's stacks whose material the chest already holds
        // into the chest: COAL 10+5+20=35. DIRT stays because the chest has none.
        assertEquals("0:COAL x35 1:SAND x4", show(chest));
        assertEquals("10:DIRT x8", show(own));
        put(own, "20:COAL x1");
        click(chestView, -999, ClickType.RIGHT);
        assertEquals("1:SAND x4", show(chest));
        // A right click moves the chest's COAL back onto the player's existing COAL stack,
        // 1+35=36. SAND stays because the player holds none.
        assertEquals("10:DIRT x8 20:COAL x36", show(own));
    }

    @Test
    void clicksThatAreNoDoubleClickOnAnEmptySlotLeaveThingsAsTheyWere() throws Exception {
        String unsorted = "4:COAL x40 13:COAL x30";
        put(chest, unsorted);
        click(chestView, 26, ClickType.RIGHT, ClickType.RIGHT);
        click(chestView, 4, ClickType.LEFT, ClickType.LEFT);
        click(chestView, 26, ClickType.LEFT);
        // 400 ms is longer than the configured 300 ms, so this pair of left clicks is too slow to
        // count.
        Thread.sleep(400);
        click(chestView, 26, ClickType.LEFT);
        assertEquals(unsorted, show(chest));

        InventoryView hopperView = new InventoryView(new Inventory(InventoryType.HOPPER), player);
        put(hopperView.getTopInventory(), "1:COAL x3 3:COAL x40");
        // Even a quick double click on an empty slot leaves the hopper unsorted, so the container
        // type also decides.
        doubleClick(hopperView, 0);
        assertEquals("1:COAL x3 3:COAL x40", show(hopperView.getTopInventory()));
    }

    @Test
    void aClickOfAnotherPlayerDoesNotCompleteADoubleClick() {
        InventoryView otherView = new InventoryView(new Inventory(InventoryType.CHEST), new HumanEntity());
        Inventory otherChest = otherView.getTopInventory();
        put(chest, "4:COAL x40");
        put(otherChest, "4:DIRT x5");
        click(chestView, 26, ClickType.LEFT);
        click(otherView, 26, ClickType.LEFT);
        // The other player's first click comes between this player's two clicks, and it neither
        // sorts nor resets anything.
        assertEquals("4:DIRT x5", show(otherChest));
        click(chestView, 26, ClickType.LEFT);
        click(otherView, 26, ClickType.LEFT);
        // The clicks are tracked per player, so each player's second click still completes that
        // player's own double click.
        assertEquals("0:COAL x40", show(chest));
        assertEquals("0:DIRT x5", show(otherChest));
    }

    @Test
    void thirdQuickClickDoesNotSortAgain() {
        put(chest, "4:COAL x40");
        doubleClick(chestView, 26);
        put(chest, "5:DIRT x1");
        click(chestView, 26, ClickType.LEFT);
        // The third click comes right after the sorting pair but leaves DIRT in slot 5.
        assertEquals("0:COAL x40 5:DIRT x1", show(chest));
    }

    @Test
    void playerSortIsBlockedInCreativeAndOutsideTheStorageRows() {
        String unsorted = "12:DIRT x3 20:COAL x5";
        put(own, unsorted);
        player.setGameMode(GameMode.CREATIVE);
        doubleClick(ownView, 10);
        // Survival is restored before the slot checks, so those checks test only the slot.
        player.setGameMode(GameMode.SURVIVAL);
        // the last armour slot, the first hotbar slot, and the first hotbar slot under a chest
        doubleClick(ownView, 8);
        doubleClick(ownView, 36);
        doubleClick(chestView, 54);
        assertEquals(unsorted, show(own));
    }

    @Test
    void mergingKeepsEachStackWithinItsMaxSize() {
        put(own, "9:EGG x10 10:EGG x10 11:WHITE_BED x1 12:WHITE_BED x1 14:DIRT x60 15:DIRT x10");
        doubleClick(ownView, 30);
        // Each material is capped at its own stack size: EGG 20 becomes 16+4, DIRT 70 becomes
        // 64+6, and the two beds stay apart at a size of 1. The beds' tag ranks first, and
        // untagged DIRT comes before EGG by name.
        assertEquals("9:WHITE_BED x1 10:WHITE_BED x1 11:DIRT x64 12:DIRT x6 13:EGG x16 14:EGG x4", show(own));
    }

    @Test
    void quickMoveKeepsWhatDoesNotFitAndNeverMovesArmourOrOffhand() {
        for (int slot = 1; slot < chest.getSize(); slot++) {
            put(chest, slot + ":COAL x64");
        }
        put(chest, "0:COAL x60");
        put(own, "9:COAL x10 36:COAL x5 40:COAL x7");
        click(chestView, -999, ClickType.LEFT);
        // The full chest has room for only 4 more COAL (64-60), so 6 of the 10 stay in storage.
        // Armour slot 36 and offhand slot 40 are never moved.
        assertEquals("9:COAL x6 36:COAL x5 40:COAL x7", show(own));
        put(chest, "0:COAL x1");
        click(chestView, -999, ClickType.LEFT);
        // Once the top slot holds 1 there is room for 63, so the remaining 6 move.
        assertEquals("36:COAL x5 40:COAL x7", show(own));
    }

    @Test
    void sortOrderRanksTagsAndPutsUntaggedItemsLastByName() {
        // logs outrank beacon_payment_items, which outranks coals; pig_food names a mob and
        // book_cloning_target has one member, so POTATO and WRITABLE_BOOK count as untagged.
        put(chest, "0:POTATO x1 1:WRITABLE_BOOK x1 2:DIRT x1 3:CRIMSON_STEM x1 4:OAK_LOG x1 5:COAL x1 "
                + "6:IRON_INGOT x1 7:BIRCH_LOG x1");
        doubleClick(chestView, 26);
        // After the ranked tags, the untagged items DIRT, POTATO and WRITABLE_BOOK follow in name
        // order.
        assertEquals("0:BIRCH_LOG x1 1:OAK_LOG x1 2:CRIMSON_STEM x1 3:IRON_INGOT x1 4:COAL x1 5:DIRT x1 "
                + "6:POTATO x1 7:WRITABLE_BOOK x1", show(chest));
    }
}
