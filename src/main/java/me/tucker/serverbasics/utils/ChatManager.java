package me.tucker.serverbasics.utils;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Turns the &-colour codes of a text into chat colours, after filling in a player's placeholders.
 */
public class ChatManager
{
    public static String translate(String text)
    {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    //%player% becomes the name of the player the text is for
    public static String translate(String text, Player player)
    {
        return translate(text.replace("%player%", player.getName()));
    }
}
