/* Stand-in for the Bukkit server API: only what ServerBasics calls. */
package org.bukkit.command;

public final class PluginCommand extends Command {

    private CommandExecutor executor;

    public PluginCommand(String name) {
        super(name);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /** A command with no executor set does nothing; one whose executor fails sends its usage. */
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        if (executor == null) {
            return false;
        }
        boolean done = executor.onCommand(sender, this, commandLabel, args);
        if (!done) {
            sender.sendMessage("/" + getName());
        }
        return done;
    }
}
