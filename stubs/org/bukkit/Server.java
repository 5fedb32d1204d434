// Stand-in for the Minecraft server: loads the plugin as a server does (plugin.yml on the class
// path, its data folder under plugins/) and feeds it one player's actions from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Map;
import java.util.StringJoiner;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * In Bukkit, Server is an interface that the server software implements. This class instead builds
 * and enables the plugin in its constructor and adds click, run and show, which Bukkit's Server
 * does not have.
 */
public class Server {

    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final JavaPlugin plugin;
    private final HumanEntity player = new HumanEntity();
    private InventoryView view = new InventoryView(new Inventory(InventoryType.CRAFTING), player);

    /** Creates the main class named in plugin.yml, gives it its data folder and enables it. */
    public Server(File pluginsFolder) throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        String name = (String) description.get("name");
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.init(this, name, new File(pluginsFolder, name));
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        new Server(new File("plugins")).run(new BufferedReader(new InputStreamReader(System.in)), System.out);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    /** Dispatches the click to the plugins, then runs the next tick's tasks. */
    public void click(InventoryView view, int rawSlot, ClickType click) {
        pluginManager.callEvent(new InventoryClickEvent(view, rawSlot, click));
        // Each click is followed by exactly one scheduler tick. A real server ticks on its own
        // clock, about twenty times a second, whether or not anyone clicks.
        scheduler.tick();
    }

    /** Carries out an action a line, reports a line it cannot read, then disables the plugin. */
    public void run(BufferedReader in, PrintStream out) throws IOException, InterruptedException {
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) {
                continue;
            }
            String[] words = line.trim().split("\\s+");
            try {
                switch (words[0]) {
                    case "open" -> view = new InventoryView(new Inventory(InventoryType.valueOf(words[1])), player);
                    case "close" -> view = new InventoryView(new Inventory(InventoryType.CRAFTING), player);
                    case "set" -> inventory(words[1]).setItem(Integer.parseInt(words[2]),
                            new ItemStack(Material.valueOf(words[3]), Integer.parseInt(words[4])));
                    case "gamemode" -> player.setGameMode(GameMode.valueOf(words[1]));
                    case "click" -> click(view, Integer.parseInt(words[1]), ClickType.valueOf(words[2]));
                    case "sleep" -> Thread.sleep(Long.parseLong(words[1]));
                    case "show" -> {
                        out.println("top: " + show(view.getTopInventory()));
                        out.println("player: " + show(player.getInventory()));
                    }
                    default -> throw new IllegalArgumentException();
                }
            } catch (RuntimeException e) {
                out.println("cannot read: " + line);
            }
        }
        plugin.onDisable();
    }

    private Inventory inventory(String name) {
        return switch (name) {
            case "top" -> view.getTopInventory();
            case "player" -> player.getInventory();
            default -> throw new IllegalArgumentException(name);
        };
    }

    /** The non-empty slots as slot:MATERIAL xAMOUNT. */
    public static String show(Inventory inventory) {
        StringJoiner slots = new StringJoiner(" ");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) {
                slots.add(slot + ":" + item.getType() + " x" + item.getAmount());
            }
        }
        return slots.toString();
    }
}
