/* Stand-in for the Bukkit server API: only what ServerBasics calls. */
package org.bukkit;

import java.io.File;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {

    ConsoleCommandSender getConsoleSender();

    PluginManager getPluginManager();

    BukkitScheduler getScheduler();

    /** Sends the message to every online player and to the console. */
    int broadcastMessage(String message);

    /** The server's folder; plug-ins keep their data under plugins/ in it. */
    File getWorldContainer();
}
