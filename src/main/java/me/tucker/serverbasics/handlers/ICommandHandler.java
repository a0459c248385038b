package me.tucker.serverbasics.handlers;

import org.bukkit.entity.Player;

/**
 * One command that CommandHandler routes to by name.
 */
public abstract class ICommandHandler {

    public abstract String getName();

    public abstract String getDescription();

    public abstract String getSyntax();

    public abstract String getPermission();

    public abstract void perform(Player player, String args[]);

}
