// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
    private final String name;
    private final List<String> permissions;
    private final PlayerInventory inventory = new PlayerInventory();

    public Player(String name, List<String> permissions) {
        this.name = name;
        this.permissions = permissions;
    }

    /**
     * The id is derived from the name, not from an account.
     */
    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(name.getBytes()); }

    public boolean isOnline() { return Bukkit.getPlayer(getUniqueId()) == this; }

    public PlayerInventory getInventory() { return inventory; }

    @Override
    public void sendMessage(String message) { System.out.println("[" + name + "] " + message); }

    /**
     * Only exact listed strings count, with no defaults or op status.
     */
    @Override
    public boolean hasPermission(String permission) { return permissions.contains(permission); }
}
