/*
 * Wraps one YAML file in the plugin's data folder, or in a subfolder of it when folder is
 * non-null. setup must run first: it fixes the file location, copies the bundled resource when the
 * file is absent and loads it. After that, getConfig serves reads and save writes the in-memory
 * state back.
 */
package me.tucker.serverbasics.utils;

import java.io.File;
import java.io.IOException;

import me.tucker.serverbasics.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigManager
{
    private Main plugin;

    private String name;
    private File path;
    private String folder;

    /**
     * Stays null until setup runs, so loadConfig, save and getFile all depend on setup having been
     * called first.
     */
    private File file = null;
    private YamlConfiguration config;

    private ConsoleCommandSender console;

    public ConfigManager(String name, File path, String folder, Main plugin)
    {
        this.name = name;
        this.path = path;
        this.folder = folder;
        this.plugin = plugin;

        console = Bukkit.getServer().getConsoleSender();
    }

    public void setup()
    {
        if (folder == null) file = new File(path, name);
        else file = new File(path + File.separator + folder, name);
        if (!file.exists())
        {
            if (folder != null)
            {
                // The false flag keeps saveResource from overwriting an existing file, and the
                // resource path mirrors the on-disk folder and name.
                plugin.saveResource(folder + File.separator + name, false);
            }
            else
            {
                plugin.saveResource(name, false);
            }
            config = YamlConfiguration.loadConfiguration(file);
            console.sendMessage(plugin.getConsolePrefix() + " " + name + " has been created!");
        }
        else
        {
            loadConfig();
            console.sendMessage(plugin.getConsolePrefix() + " " + name + " already exists. Loaded saved " + name);
        }
    }

    public void loadConfig()
    {
        // If the file has been deleted, nothing happens and the previously loaded config stays in
        // place.
        if (file.exists())
        {
            if (folder == null) file = new File(path, name);
            else file = new File(path + File.separator + folder, name);
            config = YamlConfiguration.loadConfiguration(file);
            console.sendMessage(plugin.getConsolePrefix() + " " + name + " has been loaded!");
        }
    }

    public void save()
    {
        try {
            getConfig().save(getFile());
            console.sendMessage(plugin.getConsolePrefix() + " " + name + " has been saved!");
        } catch (IOException e) {
            e.printStackTrace();
            console.sendMessage(plugin.getConsolePrefix() + " " + name + " could not be saved!");
        }
    }

    public File getFile() {
        return file;
    }

    public YamlConfiguration getConfig()
    {
        return this.config;
    }
}
