/*
 * Handles /discord: it supplies the name CommandHandler matches against and, when performed, sends
 * the player each line of the "discord" list from messages.yml in order, each passed through
 * ChatManager.translate with that player.
 */
package me.tucker.serverbasics.commands;

import java.util.List;

import me.tucker.serverbasics.Main;
import me.tucker.serverbasics.handlers.ICommandHandler;
import me.tucker.serverbasics.utils.ChatManager;
import me.tucker.serverbasics.utils.ConfigManager;

import org.bukkit.entity.Player;

public class DiscordCMD extends ICommandHandler {

    private Main plugin = Main.getPlugin(Main.class);
    /**
     * Holds the same messages.yml manager that Main created, so each use reads its current
     * contents.
     */
    private ConfigManager messages = plugin.messages;

    @Override
    public String getName() {
        return "discord";
    }

    @Override
    public String getDescription() {
        return "Discord Command";
    }

    @Override
    public String getSyntax() {
        return "/discord";
    }

    @Override
    public String getPermission() {
        return "basics.discord";
    }

    @Override
    public void perform(Player player, String args[]) {
        // A missing or non-list key yields an empty list, so nothing is sent.
        List<String> message = messages.getConfig().getStringList("discord");
        for (int i=0; i < message.size(); i++) {
            player.sendMessage(ChatManager.translate(message.get(i), player));
        }
    }

}
