/*
 * Broadcasts a custom line to the whole server when a player joins. Main registers this listener
 * only when the join-and-leave-messages toggle is on.
 */
package me.tucker.serverbasics.events;

import me.tucker.serverbasics.Main;
import me.tucker.serverbasics.utils.ChatManager;
import me.tucker.serverbasics.utils.ConfigManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinEvent implements Listener {

    private Main plugin = Main.getPlugin(Main.class);
    private ConfigManager messages = plugin.messages;

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        Player player = e.getPlayer();
        // This message replaces the server's own join message.
        e.setJoinMessage(null);
        // The "player.join" text from messages.yml is translated with the joining player before it
        // is sent to everyone.
        String joinMessage = messages.getConfig().getString("player.join");
        plugin.getServer().broadcastMessage(ChatManager.translate(joinMessage, player));
    }

}
