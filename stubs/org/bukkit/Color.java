// Bukkit API stand-in.
package org.bukkit;

public final class Color {
    private final int rgb;

    private Color(int rgb) { this.rgb = rgb; }

    /**
     * There is no 0–255 range check here, unlike Bukkit, which throws.
     */
    public static Color fromBGR(int blue, int green, int red) { return new Color(red << 16 | green << 8 | blue); }

    @Override
    public String toString() { return String.format("#%06x", rgb); }
}
