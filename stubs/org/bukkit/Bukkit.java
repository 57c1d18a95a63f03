// Bukkit API stand-in.
package org.bukkit;

import java.util.UUID;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class Bukkit {
    static Server server;

    public static Server getServer() { return server; }

    public static Player getPlayer(UUID id) {
        return server.players.values().stream().filter(p -> p.getUniqueId().equals(id)).findAny().orElse(null);
    }

    /**
     * Bukkit returns a PluginManager here, but this stub hands back the server.
     */
    public static Server getPluginManager() { return server; }

    public static CommandSender getConsoleSender() { return server; }
}
