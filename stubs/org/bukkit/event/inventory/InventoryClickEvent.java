// Bukkit API stand-in.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;

public class InventoryClickEvent {
    private final Player whoClicked;
    private final InventoryType.SlotType slotType;
    private boolean cancelled;

    public InventoryClickEvent(Player whoClicked, InventoryType.SlotType slotType) {
        this.whoClicked = whoClicked;
        this.slotType = slotType;
    }

    public InventoryType.SlotType getSlotType() { return slotType; }

    /**
     * Typed as Player here, while Bukkit returns HumanEntity.
     */
    public Player getWhoClicked() { return whoClicked; }

    public boolean isCancelled() { return cancelled; }

    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
