// Spigot server stand-in, also the console and the plugin manager.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.inventory.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class Server implements CommandSender {
    final Map<String, Player> players = new HashMap<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<BukkitRunnable, long[]> tasks = new LinkedHashMap<>();
    private long tick;

    @Override
    public void sendMessage(String message) { System.out.println(message); }

    @Override
    public boolean hasPermission(String permission) { return true; }

    public Command getPluginCommand(String name) { return commands.get(name); }

    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

    public void schedule(BukkitRunnable task, long delay, long period) { tasks.put(task, new long[] {tick + delay, period}); }

    public static void main(String[] args) throws Exception {
        Server server = Bukkit.server = new Server();
        Map<String, Map<String, ?>> plugin = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        plugin.get("commands").keySet().forEach(name -> server.commands.put(name, new Command(name)));
        ((JavaPlugin) Class.forName("" + plugin.get("main")).getConstructor().newInstance()).onEnable();
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine())
            server.run(in.nextLine().trim().split(" +"));
    }

    /**
     * Script lines form a test protocol rather than Bukkit behaviour: join, quit, tick, click,
     * wear, armor, or a slash command led by a player name, or by nothing for the console.
     */
    private void run(String[] words) throws ReflectiveOperationException {
        switch (words[0]) {
            case "join" -> players.put(words[1], new Player(words[1], List.of(words).subList(2, words.length)));
            case "quit" -> players.remove(words[1]);
            case "tick" -> {
                for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                    tick++;
                    tasks.forEach((task, timing) -> {
                        if (tick >= timing[0] && (tick - timing[0]) % timing[1] == 0)
                            task.run();
                    });
                }
            }
            case "click" -> {
                var event = new InventoryClickEvent(players.get(words[1]), InventoryType.SlotType.valueOf(words[2]));
                // Every @EventHandler method is called with the event whatever its parameter type
                // or priority, unlike Bukkit's type-matched, priority-ordered dispatch.
                for (Listener listener : listeners)
                    for (Method method : listener.getClass().getMethods())
                        if (method.isAnnotationPresent(EventHandler.class))
                            method.invoke(listener, event);
                System.out.println(event.isCancelled() ? "cancelled" : "allowed");
            }
            case "wear" -> players.get(words[1]).getInventory().setBoots(new org.bukkit.inventory.ItemStack(Material.LEATHER_BOOTS));
            case "armor" -> System.out.println(players.get(words[1]).getInventory());
            default -> {
                int at = words[0].startsWith("/") ? 0 : 1;
                String label = words[at].substring(1);
                commands.get(label).execute(at == 0 ? this : players.get(words[0]), label, Arrays.copyOfRange(words, at + 1, words.length));
            }
        }
    }
}
