/*
 * Runs the plug-in end to end: enable() builds a fresh StandInServer on the test's temporary
 * folder and loads Main through the test's class loader, so plugin.yml and the bundled YAML files
 * come from the test classpath. Files written with write() before enable() are the ones the
 * plug-in reads. Tests then drive joins, quits, typed console lines and ticks through the server
 * and compare each sender's received list, where &-codes already appear as §-codes.
 */
package me.tucker.serverbasics;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Loads the plug-in into the stand-in server as the server does, and reads what each player and
 * the console received.
 */
class MainTest {

    /**
     * These are the plug-in's four data files. The first test compares each with its bundled copy,
     * and the last test deletes all four before stop.
     */
    private static final String[] FILES = {"config.yml", "messages.yml", "toggles.yml", "broadcast.yml"};

    /**
     * JUnit gives every test method a new empty folder, so no data file carries over between
     * tests.
     */
    @TempDir
    File folder;

    private StandInServer server;

    /**
     * Each call builds a new server, which Bukkit.setServer makes the global one, and a new Main.
     * Players who joined the earlier server are not online on the new one, so tests join them
     * again after a second enable.
     */
    private Main enable() throws ReflectiveOperationException {
        server = new StandInServer(folder);
        return (Main) server.load(getClass().getClassLoader());
    }

    private Path file(String name) {
        // This assumes plugin.yml names the plug-in ServerBasics, because JavaPlugin puts its data
        // folder at plugins/<name> under the server folder.
        return folder.toPath().resolve("plugins/ServerBasics/" + name);
    }

    private void write(String name, String yaml) throws Exception {
        Files.createDirectories(file(name).getParent());
        Files.writeString(file(name), yaml);
    }

    private static List<String> received(CommandSender sender) {
        return ((StandInServer.Sender) sender).received;
    }

    @Test
    void enableCreatesTheDefaultFilesAndKeepsAndLoadsEditedOnes() throws Exception {
        enable();
        for (String name : FILES) {
            assertArrayEquals(getClass().getResourceAsStream("/" + name).readAllBytes(), Files.readAllBytes(file(name)), name);
        }

        String edited = "player: {join: in, quit: out}\nrules: ['&cedited']\n";
        // Writing the edited file before the second enable checks that an existing file is kept
        // rather than replaced by the bundled default.
        write("messages.yml", edited);
        Main main = enable();
        assertEquals(edited, Files.readString(file("messages.yml")));
        CommandSender alex = server.join("alex");
        server.console("alex /rules");
        // With the file gone, loadConfig keeps the messages already loaded.
        Files.delete(file("messages.yml"));
        main.getMessages().loadConfig();
        server.console("alex /rules");
        // The first line, in, is alex's own join message from player.join. The &c comes out as §c
        // in both /rules replies.
        assertEquals(List.of("in", "§cedited", "§cedited"), received(alex));
    }

    @Test
    void eachCommandSendsItsListToThePlayerWhoTypedIt() throws Exception {
        String[] commands = {"discord", "help", "rules", "store", "website"};
        String messages = "player: {join: in, quit: out}\n";
        for (String command : commands) {
            // Each list tests two things. Its first entry checks %player% together with a colour
            // code, and its second checks that an upper-case &L comes out as §l.
            messages += command + ": ['&a" + command + " %player%', '" + command + " &Ltwo']\n";
        }
        write("messages.yml", messages);
        enable();
        CommandSender alex = server.join("alex");
        CommandSender bo = server.join("bo");
        for (String command : commands) {
            received(alex).clear();
            server.console("alex /" + command);
            assertEquals(List.of("§a" + command + " alex", command + " §ltwo"), received(alex));
        }
        // bo was not online for alex's join message and gets none of alex's command replies, so
        // only its own join line arrives.
        assertEquals(List.of("in"), received(bo));

        received(Bukkit.getConsoleSender()).clear();
        server.console("/rules");
        // No reply is expected at all: neither the list nor the usage line that PluginCommand
        // sends when the executor returns false.
        assertEquals(List.of(), received(Bukkit.getConsoleSender()));
    }

    @Test
    void joinAndQuitAreBroadcastToEveryoneOnline() throws Exception {
        enable();
        CommandSender alex = server.join("alex");
        CommandSender bo = server.join("bo");
        server.quit("bo");
        assertEquals(List.of("§ealex joined the server", "§ebo joined the server", "§ebo left the server"), received(alex));
        // bo sees only its own join, because alex joined before bo was online and bo is removed
        // before its quit message is broadcast.
        assertEquals(List.of("§ebo joined the server"), received(bo));
    }

    @Test
    void theTimedBroadcastSendsTheNextMessageEachInterval() throws Exception {
        // An interval of 2 seconds is 40 ticks. Each broadcast is a blank line, then the coloured
        // prefix and the message joined by a space, then another blank line.
        write("broadcast.yml", "interval: 2\nprefix: '&6[B]'\nmessages: [one, '&ctwo']\n");
        enable();
        CommandSender alex = server.join("alex");
        received(alex).clear();
        server.tick(40);
        assertEquals(List.of("", "§6[B] one", ""), received(alex));
        // Take a run at tick 0 and then one every 40 ticks. Ticks 0-39 hold one run, and ticks
        // 40-80 hold runs at 40 and 80; the run at 80 wraps back to one.
        server.tick(41);
        assertEquals(List.of("", "§6[B] one", "", "", "§6[B] §ctwo", "", "", "§6[B] one", ""), received(alex));

        // An interval that is not a number falls back to 180 seconds, 3600 ticks.
        write("broadcast.yml", "interval: soon\nprefix: p\nmessages: [one]\n");
        enable();
        alex = server.join("alex");
        received(alex).clear();
        server.tick(3601);
        assertEquals(List.of("", "p one", "", "", "p one", ""), received(alex));
    }

    @Test
    void anEmptyBroadcastListSendsNothing() throws Exception {
        write("broadcast.yml", "interval: 1\nprefix: p\nmessages: []\n");
        enable();
        CommandSender alex = server.join("alex");
        server.tick(100);
        assertEquals(1, received(alex).size());
    }

    @Test
    void togglesSetToFalseLeaveTheirJobsOff() throws Exception {
        // rules has no key in this file, yet it is expected to stay off like the keys set to
        // false.
        write("toggles.yml", "help: true\ndiscord: false\njoin-and-leave-messages: false\nauto-broadcast: false\n");
        enable();
        CommandSender alex = server.join("alex");
        server.join("bo");
        server.quit("bo");
        server.console("alex /discord");
        server.console("alex /rules");
        server.tick(10000);
        // Only the server's own join and quit messages arrive.
        assertEquals(List.of("alex joined the game", "bo joined the game", "bo left the game"), received(alex));
        server.console("alex /help");
        assertEquals(5, received(alex).size());
    }

    @Test
    void disableWritesEachConfigBackAndReportsOneThatCannotBeWritten() throws Exception {
        enable();
        for (String name : FILES) {
            Files.delete(file(name));
        }
        // A folder in place of toggles.yml makes writing that one file fail, so its error line is
        // expected on the console.
        Files.createDirectory(file("toggles.yml"));
        server.stop();

        assertTrue(Files.exists(file("config.yml")));
        assertEquals("&c1. &fBe kind to other players", YamlConfiguration.loadConfiguration(file("messages.yml").toFile()).getStringList("rules").get(0));
        assertEquals(180, YamlConfiguration.loadConfiguration(file("broadcast.yml").toFile()).getInt("interval", 0));
        assertTrue(received(Bukkit.getConsoleSender()).contains("[ServerBasics] toggles.yml could not be saved!"));
    }
}
