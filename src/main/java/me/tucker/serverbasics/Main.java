package me.tucker.serverbasics;

import java.util.ArrayList;
import java.util.List;

import me.tucker.serverbasics.events.JoinEvent;
import me.tucker.serverbasics.events.LeaveEvent;
import me.tucker.serverbasics.handlers.CommandHandler;
import me.tucker.serverbasics.utils.ChatManager;
import me.tucker.serverbasics.utils.ConfigManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point. It owns the four YAML files and the auto-broadcast rotation.
 */
public class Main extends JavaPlugin {

    //Creating the prefix to print out in console
    public String consolePrefix = "[ServerBasics]";

    //Creating a variable for the main class of the plugin
    public static Main plugin;

    //Creating a config variable and instantiating the config utils class
    private ConfigManager config = new ConfigManager("config.yml", getDataFolder(), null, this);

    //Public as it is used everywhere too much for it to be convenient
    public ConfigManager messages = new ConfigManager("messages.yml", getDataFolder(), null, this);

    //Creating a toggles variable and instantiating the config utils class
    private ConfigManager toggles = new ConfigManager("toggles.yml", getDataFolder(), null, this);

    //Creating a broadcast variable and instantiating the config utils class
    private ConfigManager broadcast = new ConfigManager("broadcast.yml", getDataFolder(), null, this);

    //Creating list to store broadcasts
    private List<String> broadcasts = new ArrayList<>();

    //Creating an int to keep track of the current line;
    private int line = 0;

    /**
     * config() has to run first. commands(), events() and startBroadcast() all read toggles.yml,
     * and its getConfig() is null until setup() runs.
     */
    @Override
    public void onEnable() {
        plugin = this;
        config();
        commands();
        events();
        startBroadcast();
        Bukkit.getConsoleSender().sendMessage(getConsolePrefix() + " Finished loading! Plugin made by PluginDev#0000");
    }

    /**
     * Writes each in-memory config back to disk. Edits made to the files while the server is
     * running are overwritten at shutdown.
     */
    @Override
    public void onDisable() {
        config.save();
        messages.save();
        toggles.save();
        broadcast.save();
    }

    private void config() {
        config.setup();
        messages.setup();
        toggles.setup();
        broadcast.setup();
    }

    /**
     * Each enabled name must be declared in plugin.yml, or getCommand returns null here. A toggle
     * set to false leaves that command without this executor.
     */
    private void commands() {
        if (toggles.getConfig().getBoolean("discord")) {
            this.getCommand("discord").setExecutor(new CommandHandler());
        }
        if (toggles.getConfig().getBoolean("help")) {
            this.getCommand("help").setExecutor(new CommandHandler());
        }
        if (toggles.getConfig().getBoolean("rules")) {
            this.getCommand("rules").setExecutor(new CommandHandler());
        }
        if (toggles.getConfig().getBoolean("store")) {
            this.getCommand("store").setExecutor(new CommandHandler());
        }
        if (toggles.getConfig().getBoolean("website")) {
            this.getCommand("website").setExecutor(new CommandHandler());
        }
    }

    private void events() {
        // One toggle covers both the join listener and the leave listener.
        if (toggles.getConfig().getBoolean("join-and-leave-messages")) {
            this.getServer().getPluginManager().registerEvents(new JoinEvent(), this);
            this.getServer().getPluginManager().registerEvents(new LeaveEvent(), this);
        }
    }

    private void startBroadcast() {
        if (toggles.getConfig().getBoolean("auto-broadcast")) {
            // 180 seconds is 3600 ticks at 20 ticks per second.
            int interval = 180;
            try {
                interval = broadcast.getConfig().getInt("interval", 180);
            }  catch (NumberFormatException e) {
                interval = 180;
            }
            // & colour codes are translated once here, so changes to the message list only show on
            // the next enable. The prefix is read again on every broadcast.
            for (String s : broadcast.getConfig().getStringList("messages")) {
                broadcasts.add(ChatColor.translateAlternateColorCodes('&', s));
            }

            // A delay of 0 sends the first broadcast at once. The period is in ticks, so an
            // interval of 60 gives 1200.
            Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
                @Override
                public void run() {
                    Main.this.broadcast();
                }
            }, 0L, interval * 20);
        }
    }

    private void broadcast() {
        // An empty list leaves the task running but sending nothing.
        if (broadcasts.isEmpty()) {
            return;
        }

        // The index wraps after the last entry. With 3 messages the order is 0, 1, 2, 0 and so on;
        // with a single message it stays at 0.
        if (line > broadcasts.size() - 1) {
            line = 0;
        }

        // The blank lines set the message apart in chat.
        Bukkit.broadcastMessage("");
        Bukkit.broadcastMessage(ChatManager.translate(broadcast.getConfig().getString("prefix")) + " " + broadcasts.get(line));
        Bukkit.broadcastMessage("");

        line++;
    }

    //This method will return the instance plugin of this class
    public static Main getInstance(){
        return plugin;
    }

    //Getter method to retrieve the console prefix
    public String getConsolePrefix(){
        return consolePrefix;
    }

    //Getter method to retrieve config.yml
    public ConfigManager getMainConfig() {
        return config;
    }

    //Getter method to retrieve messages.yml
    public ConfigManager getMessages() {
        return messages;
    }

    //Getter method to retrieve toggles.yml
    public ConfigManager getToggles() {
        return toggles;
    }

    //Getter method to retrieve broadcast.yml
    public ConfigManager getBroadcast() {
        return broadcast;
    }
}
