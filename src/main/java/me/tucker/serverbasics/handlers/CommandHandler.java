/*
 * Routes the toggled plugin commands to their handlers: the constructor registers five
 * ICommandHandler objects, and onCommand runs every one whose getName equals the Bukkit command
 * name, ignoring case, passing along the player and the arguments. Main creates a separate
 * instance of this class for each enabled command.
 */
package me.tucker.serverbasics.handlers;

import java.util.ArrayList;

import me.tucker.serverbasics.Main;
import me.tucker.serverbasics.commands.DiscordCMD;
import me.tucker.serverbasics.commands.HelpCMD;
import me.tucker.serverbasics.commands.RulesCMD;
import me.tucker.serverbasics.commands.StoreCMD;
import me.tucker.serverbasics.commands.WebsiteCMD;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandHandler implements CommandExecutor {

    private ArrayList<ICommandHandler> commands = new ArrayList<>();

    private Main plugin = Main.getInstance();

    public CommandHandler() {
        commands.add(new DiscordCMD());
        commands.add(new HelpCMD());
        commands.add(new RulesCMD());
        commands.add(new StoreCMD());
        commands.add(new WebsiteCMD());
    }
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Senders that are not players, such as the console, get no output, yet the method still
        // returns true.
        if (sender instanceof Player) {
            Player player = (Player) sender;
            for (int i = 0; i < getCommands().size(); i++) {
                // Matching uses the command's registered name rather than the typed label, so
                // aliases reach the same handler.
                if (command.getName().equalsIgnoreCase(getCommands().get(i).getName())) {
                    getCommands().get(i).perform(player, args);
                }
            }
        }
        // true tells Bukkit the command was handled, so it sends no usage text.
        return true;
    }

    public ArrayList<ICommandHandler> getCommands() {
        return commands;
    }
}
