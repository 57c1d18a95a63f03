// Bukkit API stand-in.
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public abstract class JavaPlugin {
    public void onEnable() {}

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

    /**
     * Any registered name resolves, whichever plugin owns it.
     */
    public Command getCommand(String name) { return Bukkit.getServer().getPluginCommand(name); }
}
