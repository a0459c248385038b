/* Stand-in for the Bukkit server API: only what ServerBasics calls. */
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {

    /** The listener's @EventHandler methods are called with each event they take. */
    void registerEvents(Listener listener, Plugin plugin);
}
