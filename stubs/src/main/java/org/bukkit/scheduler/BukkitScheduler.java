/* Stand-in for the Bukkit server API: only what ServerBasics calls. */
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {

    /** Runs the task after delay ticks, then every period ticks, at 20 ticks a second. */
    int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period);
}
