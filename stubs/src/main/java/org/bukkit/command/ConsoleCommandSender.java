/* Stand-in for the Bukkit server API: only what ServerBasics calls. */
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
