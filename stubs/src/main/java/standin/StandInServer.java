/*
 * Stand-in for a Bukkit server: it loads one plug-in, ticks its scheduler 20 times a second and
 * takes the console lines that the README lists, printing what each player receives.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, BukkitScheduler {

    /** java -jar bukkit-stand-in.jar PLUGIN.jar, run in the server's folder. */
    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        StandInServer server = new StandInServer(new File("."));
        server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}));
        new Timer(true).scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                server.tick(1);
            }
        }, 50, 50);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
            server.console(line);
        }
        server.stop();
    }

    private record Handler(Listener listener, Method method) {
    }

    private record Task(Runnable task, long first, long period) {
    }

    private final File folder;
    private final Console console = new Console();
    private final Map<String, OnlinePlayer> players = new LinkedHashMap<>();
    private final List<Handler> handlers = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private JavaPlugin plugin;
    private long ticks;

    public StandInServer(File folder) {
        this.folder = folder;
        Bukkit.setServer(this);
    }

    /** Creates the main class that plugin.yml names and enables it. */
    public synchronized JavaPlugin load(ClassLoader loader) throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
        return plugin;
    }

    public synchronized void stop() {
        plugin.onDisable();
        tasks.clear();
    }

    public synchronized void console(String line) {
        String[] words = line.trim().split("\\s+");
        if (words.length == 2 && words[0].equals("join")) {
            join(words[1]);
        } else if (words.length == 2 && words[0].equals("quit")) {
            quit(words[1]);
        } else if (words[0].startsWith("/")) {
            dispatch(console, words);
        } else if (words.length > 1 && words[1].startsWith("/") && players.containsKey(words[0])) {
            dispatch(players.get(words[0]), Arrays.copyOfRange(words, 1, words.length));
        } else {
            System.out.println("Unknown line: " + line);
        }
    }

    private void dispatch(CommandSender sender, String[] words) {
        String label = words[0].substring(1);
        // Only names that plugin.yml declares match here, and only exactly; Bukkit also accepts
        // aliases and ignores letter case.
        PluginCommand command = plugin.getCommand(label);
        if (command == null) {
            sender.sendMessage("Unknown command.");
        } else {
            command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
        }
    }

    public synchronized OnlinePlayer join(String name) {
        OnlinePlayer player = new OnlinePlayer(name);
        players.put(name, player);
        // The default join and quit messages here carry no colour code, whereas Bukkit's defaults
        // are yellow.
        PlayerJoinEvent event = new PlayerJoinEvent(player, name + " joined the game");
        callEvent(event);
        if (event.getJoinMessage() != null) {
            broadcastMessage(event.getJoinMessage());
        }
        return player;
    }

    public synchronized void quit(String name) {
        OnlinePlayer player = players.remove(name);
        if (player != null) {
            PlayerQuitEvent event = new PlayerQuitEvent(player, name + " left the game");
            callEvent(event);
            if (event.getQuitMessage() != null) {
                broadcastMessage(event.getQuitMessage());
            }
        }
    }

    private void callEvent(Object event) {
        for (Handler handler : handlers) {
            if (handler.method().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method().invoke(handler.listener(), event);
                } catch (ReflectiveOperationException e) {
                    // A handler that throws stops the event here and the error reaches the caller;
                    // Bukkit logs it and goes on to the next handler.
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    public synchronized void tick(long count) {
        for (long end = ticks + count; ticks < end; ticks++) {
            for (Task task : tasks) {
                if (ticks >= task.first() && (ticks - task.first()) % Math.max(task.period(), 1) == 0) {
                    task.task().run();
                }
            }
        }
    }

    @Override
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        tasks.add(new Task(task, ticks + delay, period));
        return tasks.size();
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // getMethods sees only public methods, so non-public @EventHandler methods are skipped
        // here, while Bukkit registers those as well. Handlers also run in registration order,
        // with no priorities.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.add(new Handler(listener, method));
            }
        }
    }

    @Override
    public int broadcastMessage(String message) {
        for (Player player : players.values()) {
            player.sendMessage(message);
        }
        console.sendMessage(message);
        return players.size() + 1;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public File getWorldContainer() {
        return folder;
    }

    /** Prints each line it receives, after the name for a player, and keeps them in received. */
    public static class Sender implements CommandSender {

        public final List<String> received = new ArrayList<>();
        private final String name;

        Sender(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public void sendMessage(String message) {
            received.add(message);
            System.out.println(this instanceof Player ? name + ": " + message : message);
        }
    }

    static class Console extends Sender implements ConsoleCommandSender {

        Console() {
            super("CONSOLE");
        }
    }

    public static class OnlinePlayer extends Sender implements Player {

        OnlinePlayer(String name) {
            super(name);
        }
    }
}
