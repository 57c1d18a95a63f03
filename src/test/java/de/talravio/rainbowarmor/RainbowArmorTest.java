/*
 * Runs the plugin end to end on the stub server and compares console output or the written config
 * with exact text. run resets the config, feeds a command script as standard input and returns
 * everything printed, and can write a replacement config once the plugin is enabled.
 */
package de.talravio.rainbowarmor;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.*;
import java.nio.file.*;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;

class RainbowArmorTest {
    static final Path CONFIG = Path.of("plugins/Rainbowarmor/config.yml");
    static final String PREFIX = "§7[§dRainbowArmor§7] §r", ALICE = "join alice rainbowarmor.toggle\n";

    // config (if any) replaces CONFIG once the server is up
    static String run(String config, String lines) throws Exception {
        Files.deleteIfExists(CONFIG);
        // The first stream's read is first called by the server's Scanner after onEnable, so the
        // given text overwrites the defaults the plugin has just written.
        System.setIn(new SequenceInputStream(new InputStream() {
            public int read() throws IOException {
                if (config != null)
                    Files.writeString(CONFIG, config);
                // Returning -1 ends that stream at once, so the write happens once and adds no
                // input.
                return -1;
            }
        }, new ByteArrayInputStream(lines.getBytes(UTF_8))));
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, UTF_8));
        Server.main(null);
        System.setOut(console);
        return out.toString(UTF_8);
    }

    @Test
    void startWritesDefaultConfig() throws Exception {
        run(null, "");
        // Block style and key order come from the stub's save, so this checks both the default
        // values and the order in which the plugin sets them.
        assertEquals("""
        prefix: '&7[&dRainbowArmor&7] &r'
        message:
          nopermission: You're not allowed to perform this command
          rbmode:
            enable: You're in Rainbowmode now
            disabled: Your armor has been removed
        speed: 0.0020000000949949026
        gradient: 0.05000000074505806
        """, Files.readString(CONFIG));
    }

    @Test
    void toggleNeedsPermissionAndRestoresOwnArmor() throws Exception {
        // alice turns rainbow mode on and off with a tick after each, and then has only her own
        // uncoloured boots back; bob lacks the toggle permission and is refused, and the console's
        // toggle prints nothing.
        assertEquals("[alice] " + PREFIX + "You're in Rainbowmode now\n[alice] " + PREFIX + "Your armor has been removed\n"
                + "null\nnull\nnull\nLEATHER_BOOTS null null\n[bob] " + PREFIX + "You're not allowed to perform this command\n", run(null, ALICE
                + "wear alice\njoin bob rainbowarmor.reload\nalice /rainbowarmor toggle\ntick 1\nalice /rainbowarmor\ntick 1\narmor alice\n"
                + "bob /rainbowarmor\n/rainbowarmor\n"));
    }

    @Test
    void reloadReadsEditedConfig() throws Exception {
        // The reload reply already uses the edited prefix, and the other texts also come from the
        // file.
        assertEquals("[alice] §aRB §aThe plugin has been reloaded\n[alice] §aRB on\n[bob] §aRB no\n",
                run("prefix: '&aRB '\nmessage: {nopermission: 'no', rbmode: {enable: 'on'}}\n", "join alice rainbowarmor.reload rainbowarmor.toggle\n"
                + "join bob\nalice /rainbowarmor reload\nalice /rainbowarmor\nbob /rainbowarmor reload\n"));
    }

    @Test
    void reloadOfInvalidConfigWarnsAndGoesOn() throws Exception {
        assertEquals("§4WARNING: §7Could'nt load the §dplugin.yml §7File of the Rainbowarmor plugin\n"
                + PREFIX + "§aThe plugin has been reloaded\n", run("prefix: [", "/rainbowarmor reload\n"));
    }

    @Test
    void loopSkipsOfflinePlayersAndWrapsHue() throws Exception {
        // After the reload, alice leaves for five ticks and rejoins as a new Player whose fresh
        // inventory still gets the armor. Neighbouring pieces sit 36 degrees of hue apart, as
        // gradient 0.1 gives: 240, 204, 168 and 132.
        assertEquals("""
        LEATHER_HELMET §4H§6E§eL§2M§9E§5T #0000ff
        LEATHER_CHESTPLATE §4C§6H§eE§2S§9P§5L§dA§4T§6E #0099ff
        LEATHER_LEGGINGS §4L§6E§eG§2G§9I§5N§dG§4S #00ffcc
        LEATHER_BOOTS §4B§6O§eO§2T§9S #00ff33
        """, run("speed: 0.4\ngradient: 0.1\n", ALICE + "alice /rainbowarmor\n/rainbowarmor reload\n"
                + "tick 1\nquit alice\ntick 5\njoin alice\ntick 2\narmor alice\n").split("reloaded\n")[1]);
    }

    @Test
    void armorSlotsLockedOnlyInRainbowMode() throws Exception {
        // Only output after the enable message is compared, and only alice's armor-slot click is
        // cancelled.
        assertEquals("cancelled\nallowed\nallowed\n", run(null, ALICE
                + "join bob\nalice /rainbowarmor\nclick alice ARMOR\nclick alice CONTAINER\nclick bob ARMOR\n")
                .split("now\n")[1]);
    }
}
