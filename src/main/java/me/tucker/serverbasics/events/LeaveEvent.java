/*
 * Broadcasts a custom line to the whole server when a player quits. Main registers this listener
 * only when the join-and-leave-messages toggle is on.
 */
package me.tucker.serverbasics.events;

import me.tucker.serverbasics.Main;
import me.tucker.serverbasics.utils.ChatManager;
import me.tucker.serverbasics.utils.ConfigManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class LeaveEvent implements Listener {

    private Main plugin = Main.getPlugin(Main.class);
    private ConfigManager messages = plugin.messages;

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent e) {
        Player player = e.getPlayer();
        // This message replaces the server's own quit message.
        e.setQuitMessage(null);
        // The "player.quit" text from messages.yml is translated with the leaving player before it
        // is sent to everyone.
        String quitMessage = messages.getConfig().getString("player.quit");
        plugin.getServer().broadcastMessage(ChatManager.translate(quitMessage, player));
    }
}
