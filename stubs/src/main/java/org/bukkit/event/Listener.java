/* Stand-in for the Bukkit server API: only what ServerBasics calls. */
package org.bukkit.event;

public interface Listener {
}
