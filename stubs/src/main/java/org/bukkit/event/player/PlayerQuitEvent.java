/* Stand-in for the Bukkit server API: only what ServerBasics calls. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent extends PlayerEvent {

    private String quitMessage;

    public PlayerQuitEvent(Player player, String quitMessage) {
        super(player);
        this.quitMessage = quitMessage;
    }

    public String getQuitMessage() {
        return quitMessage;
    }

    /** null sends no quit message. */
    public void setQuitMessage(String quitMessage) {
        this.quitMessage = quitMessage;
    }
}
