/*
 * Gives each player who toggles a command a set of leather armor whose dye cycles around the hue
 * circle every server tick, and gives back their earlier armor when they toggle off. The hue map
 * is also the set of players in rainbow mode. The command adds or removes entries, the repeating
 * task reads and advances them, and the click listener blocks armor-slot clicks for anyone in it.
 * Saved armor sits in a second map under the same UUID. The message texts, the prefix and the two
 * hue step sizes come from a YAML file, and any missing key is written back with its default.
 */
package de.talravio.rainbowarmor;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * RainbowArmor plugin for Spigot Minecraft Server
 *
 */
public class RainbowArmor extends JavaPlugin implements Listener {

    /**
     * Per-player base hue from 0 to 1 for the helmet; having a key here is what puts a player in
     * rainbow mode.
     */
    private HashMap<UUID, Double> hue;
    /**
     * Armor worn before rainbow mode began, stored on toggle-on and removed and put back on
     * toggle-off.
     */
    private HashMap<UUID, ItemStack[]> armor = new HashMap<>();
    private File file;
    private YamlConfiguration yml;
    private String prefix;

    /**
     * Hue added to each base hue per tick; at 0.002 a full cycle takes about 500 ticks.
     */
    private double speed = 0.002f;
    /**
     * Hue offset between successive armor pieces, so at 0.05 the boots sit 0.15 ahead of the
     * helmet.
     */
    private double gradientSpeed = 0.05f;

    /**
     * Defaults for the message texts; load replaces them with the configured texts after
     * translating color codes.
     */
    private String enabledMode = "You're in Rainbowmode now";
    private String disabledMode = "Your armor has been removed";
    private String nopermission = "You're not allowed to perform this command";

    /**
     * Field constructor of the Plugin.
     * Here the data structure is initialised and the config file is created and read
     */
    public RainbowArmor() {
        hue = new HashMap<>();

        // The parent folders are created first so that createNewFile has a directory to write
        // into.
        file = new File("plugins/Rainbowarmor/config.yml");
        if(!file.getParentFile().exists())
            file.getParentFile().mkdirs();
        if(!file.exists())
            try {
                file.createNewFile();
            } catch (Exception e){
                System.out.println(e.getMessage());
            }
        // Loaded here so that yml exists before onEnable calls load, which reads the same file
        // again.
        yml = YamlConfiguration.loadConfiguration(file);
    }

    @Override
    public void onEnable() {
        getCommand("rainbowarmor").setExecutor(this);
        load();
        // A delay of 1 and a period of 1 run the update once per server tick on the main thread.
        mainLoop().runTaskTimer(this, 1, 1);
        Bukkit.getPluginManager().registerEvents(this, this);
    }

    /**
     * Loops every server tick and recalculates the armor
     *
     * @return the task updating the armor of all players in rainbow mode
     */
    public BukkitRunnable mainLoop() {
        return new BukkitRunnable() {
            @Override
            public void run() {
                // Offline players keep their entry and hue, so they resume where they stopped; put
                // on an existing key only replaces its value, which HashMap allows during forEach.
                hue.forEach((uuid, h) -> {
                    Player player = Bukkit.getPlayer(uuid);
                    if(player == null || !player.isOnline())
                        return;
                    h = handleColor(h, speed);
                    setArmor(player, h, gradientSpeed);
                    hue.put(uuid, h);
                });
            }
        };
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("rainbowarmor")) {

            // Only a first argument of reload goes here; no argument or any other argument toggles
            // rainbow mode.
            if (args.length != 0 && args[0].equalsIgnoreCase("reload")) {
                if (args[0].equalsIgnoreCase("reload")) {
                    if (sender.hasPermission("rainbowarmor.reload")) {
                        load();
                        sender.sendMessage(prefix + "§aThe plugin has been reloaded");
                    } else {
                        sender.sendMessage(prefix + nopermission);
                    }
                }
            } else {
                // A sender that is not a player but has the permission gets no reply.
                if (sender.hasPermission("rainbowarmor.toggle")) {
                    if(sender instanceof Player) {
                        Player player = (Player) sender;
                        if (hue.containsKey(player.getUniqueId())) {
                            hue.remove(player.getUniqueId());
                            // The saved contents go back into the slots, and the armor entry is
                            // removed in the same step.
                            player.getInventory().setArmorContents(armor.remove(player.getUniqueId()));
                            player.sendMessage(prefix + disabledMode);
                        } else {
                            // Armor is saved before the hue entry exists, so the tick task
                            // replaces the slots only after the originals are kept.
                            armor.put(player.getUniqueId(), player.getInventory().getArmorContents());
                            hue.put(player.getUniqueId(), 0.0);
                            player.sendMessage(prefix + enabledMode);
                        }
                    }
                } else {
                    sender.sendMessage(prefix + nopermission);
                }
            }
        }

        // Returning true for every input means Bukkit never shows a usage message.
        return true;
    }

    /**
     * Handle if player is trying to remove the armor
     *
     * @param event the inventory click
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onInventoryClick(InventoryClickEvent event) {

        // Cancelling armor-slot clicks for players in the hue map keeps the generated pieces from
        // being taken out; UUIDs are matched by their string forms.
        if (event.getSlotType() == InventoryType.SlotType.ARMOR) {
            Player player = (Player) event.getWhoClicked();
            for (UUID uuid : hue.keySet()) {
                if (uuid.toString().equalsIgnoreCase(player.getUniqueId().toString())) {
                    event.setCancelled(true);
                }
            }
        }
    }

    /**
     * Set the armor of the player including names and colors for the leather armor
     *
     * @param player the player receiving the armor
     * @param hue the hue of the helmet
     * @param gradientSpeed the hue step between the armor parts
     */
    private void setArmor(Player player, double hue, double gradientSpeed) {
        //get the wanted items in their initial form
        ItemStack helme = new ItemStack(Material.LEATHER_HELMET);
        ItemStack chest = new ItemStack(Material.LEATHER_CHESTPLATE);
        ItemStack legg = new ItemStack(Material.LEATHER_LEGGINGS);
        ItemStack boots = new ItemStack(Material.LEATHER_BOOTS);

        //the hue of the specific armor part is kept track of separately
        java.awt.Color helmeC = getRGB(hue);
        // The helmet takes the base hue, and each later piece is stepped by gradientSpeed through
        // handleColor, so it wraps to 0 past 1 the same way the per-tick step does.
        Color helmeColor = Color.fromBGR(helmeC.getRed(), helmeC.getGreen(), helmeC.getBlue());
        hue = handleColor(hue, gradientSpeed);

        java.awt.Color chestC = getRGB(hue);
        Color chestColor = Color.fromBGR(chestC.getRed(), chestC.getGreen(), chestC.getBlue());
        hue = handleColor(hue, gradientSpeed);

        java.awt.Color leggC = getRGB(hue);
        Color leggColor = Color.fromBGR(leggC.getRed(), leggC.getGreen(), leggC.getBlue());
        hue = handleColor(hue, gradientSpeed);

        java.awt.Color bootsC = getRGB(hue);
        Color bootsColor = Color.fromBGR(bootsC.getRed(), bootsC.getGreen(), bootsC.getBlue());

        // Fresh items are built on every call, so each tick replaces the colors and names in all
        // four slots.
        LeatherArmorMeta h = (LeatherArmorMeta) helme.getItemMeta();
        h.setColor(helmeColor);
        h.setDisplayName("§4H§6E§eL§2M§9E§5T");
        helme.setItemMeta(h);

        LeatherArmorMeta c = (LeatherArmorMeta) chest.getItemMeta();
        c.setColor(chestColor);
        c.setDisplayName("§4C§6H§eE§2S§9P§5L§dA§4T§6E");
        chest.setItemMeta(c);

        LeatherArmorMeta l = (LeatherArmorMeta) legg.getItemMeta();
        l.setColor(leggColor);
        l.setDisplayName("§4L§6E§eG§2G§9I§5N§dG§4S");
        legg.setItemMeta(l);

        LeatherArmorMeta b = (LeatherArmorMeta) boots.getItemMeta();
        b.setColor(bootsColor);
        b.setDisplayName("§4B§6O§eO§2T§9S");
        boots.setItemMeta(b);

        player.getInventory().setHelmet(helme);
        player.getInventory().setChestplate(chest);
        player.getInventory().setLeggings(legg);
        player.getInventory().setBoots(boots);
    }

    /**
     * Increments or resets the hue if it's over 1
     *
     * @param hue the current hue
     * @param speed the increment
     * @return the new hue
     */
    private double handleColor(double hue, double speed) {
        // Example: 0.999 plus 0.002 gives 1.001, which is above 1, so the result is 0 rather than
        // 0.001; exactly 1 is kept.
        hue = hue + speed;
        if (hue > 1) {
            hue = 0;
        }
        return hue;
    }

    /**
     * Returns the supposed AWT-Color of the specified hue
     *
     * @param hue the hue
     * @return the fully saturated and bright color of that hue
     */
    private java.awt.Color getRGB(double hue) {
        // Saturation and brightness are both 1, so only the hue sets the color.
        return java.awt.Color.getHSBColor((float) hue, 1, 1);
    }

    private void load() {
        try {
            // Reading from disk again lets edits to the file take effect on reload; if reading
            // fails, the values already in memory are still used below.
            yml.load(file);
        } catch (Exception e) {
            Bukkit.getConsoleSender().sendMessage("§4WARNING: §7Could'nt load the §dplugin.yml §7File of the Rainbowarmor plugin");
        }
        // Codes written with & in the file become Minecraft section-sign color codes.
        prefix = ChatColor.translateAlternateColorCodes('&', (String) getOrCreate("prefix", "&7[&dRainbowArmor&7] &r"));
        nopermission = ChatColor.translateAlternateColorCodes('&', (String) getOrCreate("message.nopermission", nopermission));
        enabledMode = ChatColor.translateAlternateColorCodes('&', (String) getOrCreate("message.rbmode.enable", enabledMode));
        disabledMode = ChatColor.translateAlternateColorCodes('&', (String) getOrCreate("message.rbmode.disabled", disabledMode));

        // The stored speed and gradient values must be decimals such as 0.002, because the value
        // is cast to Double.
        speed = (double) getOrCreate("speed", speed);
        gradientSpeed = (double) getOrCreate("gradient", gradientSpeed);
    }

    /**
     * Each change is saved to disk at once; an IOException is only printed.
     */
    public void set(String key, Object val) {
        yml.set(key, val);
        try {
            yml.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored value if the key exists; otherwise it writes the default and returns it,
     * so the first start fills the file with every key.
     */
    public Object getOrCreate(String key, Object val) {
        if (yml.contains(key))
            return yml.get(key);
        set(key, val);
        return val;
    }
}
