// Bukkit API stand-in.
package org.bukkit.inventory;

public class PlayerInventory {
    private ItemStack[] armor = new ItemStack[4]; // boots, leggings, chestplate, helmet

    public void setHelmet(ItemStack helmet) { armor[3] = helmet; }

    public void setChestplate(ItemStack chestplate) { armor[2] = chestplate; }

    public void setLeggings(ItemStack leggings) { armor[1] = leggings; }

    public void setBoots(ItemStack boots) { armor[0] = boots; }

    public ItemStack[] getArmorContents() { return armor.clone(); }

    /**
     * Accepts any length, while Bukkit rejects more than four.
     */
    public void setArmorContents(ItemStack[] items) { armor = items.clone(); }

    @Override
    public String toString() { return armor[3] + "\n" + armor[2] + "\n" + armor[1] + "\n" + armor[0]; }
}
