// Bukkit API stand-in.
package org.bukkit.inventory.meta;

import org.bukkit.Color;

public class LeatherArmorMeta {
    private Color color;
    private String displayName;

    public void setColor(Color color) { this.color = color; }

    public void setDisplayName(String displayName) { this.displayName = displayName; }

    @Override
    public String toString() { return displayName + " " + color; }
}
