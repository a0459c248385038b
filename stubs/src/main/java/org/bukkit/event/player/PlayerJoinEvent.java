/* Stand-in for the Bukkit server API: only what ServerBasics calls. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent extends PlayerEvent {

    private String joinMessage;

    public PlayerJoinEvent(Player player, String joinMessage) {
        super(player);
        this.joinMessage = joinMessage;
    }

    public String getJoinMessage() {
        return joinMessage;
    }

    /** null sends no join message. */
    public void setJoinMessage(String joinMessage) {
        this.joinMessage = joinMessage;
    }
}
