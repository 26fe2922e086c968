/*
 * Handles the plugin's command: with no arguments it prints each HELP_MESSAGE line from the
 * config, `give <player> <type> <amount>` hands chest items to an online player, and `reload`
 * re-reads the config, each gated by its own permission. Every matching branch returns true, and
 * replies come from Messages entries.
 */
package hassan.plugin.multichest.commands;

import hassan.plugin.multichest.Messages;
import hassan.plugin.multichest.MultiChest;
import hassan.plugin.multichest.chestbuilder.ChestBuilder;
import hassan.plugin.multichest.chesttype.ChestType;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MultiChestCmd implements CommandExecutor {


    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // Help lines pass through colorMessage; an absent or empty HELP_MESSAGE list sends nothing
        // but still returns true.
        if(args.length ==0) {
            for(String helpMessage : MultiChest.getInstance().getConfig().getStringList("HELP_MESSAGE")) {
                sender.sendMessage(MultiChest.getInstance().colorMessage(helpMessage));

            }
            return true;
        }

        // Give needs exactly four arguments; give with any other count falls through to return
        // false.
        if(args.length == 4 && args[0].equalsIgnoreCase("give")) {
            if(sender.hasPermission("multichest.give")) {

                // Bukkit.getPlayer only finds online players, so an offline name gives null and
                // the not-online reply.
                Player target = Bukkit.getPlayer(args[1]);
                if(target!=null) {
                    String type = args[2];
                    // valueOf throws for unknown names instead of returning null
                    ChestType chestType = null;
                    try {
                        // Uppercasing makes the lookup case-insensitive, e.g. the argument "abc"
                        // looks up constant ABC.
                        chestType = ChestType.valueOf(type.toUpperCase());
                    } catch (IllegalArgumentException ex) {
                        chestType = null;
                    }
                    if (chestType != null) {
                        // args[3] must be a whole number; Integer.valueOf throws
                        // NumberFormatException otherwise, after the target and type checks have
                        // already passed.
                        int amount = Integer.valueOf(args[3]);

                        ChestBuilder builder = new ChestBuilder(chestType);

                        builder.giveChests(target, amount);

                        String senderMessage = Messages.SENDER_GIVE_MESSAGE.getMessageFromConfig();
                        // {type} gets the raw argument as typed, not the enum name, so its case
                        // follows the sender's input.
                        senderMessage = senderMessage.replace("{type}", type);
                        senderMessage = senderMessage.replace("{target}", target.getName());
                        sender.sendMessage(senderMessage);

                        target.sendMessage(Messages.TARGET_GIVE_MESSAGE.getMessageFromConfig().replace("{type}", type));

                    }else {
                        sender.sendMessage(Messages.CHEST_TYPE_DOES_NOT_EXIST.getMessageFromConfig());
                    }
                }else {
                   sender.sendMessage(Messages.PLAYER_NOT_ONLINE.getMessageFromConfig());
                }

            }else {
                sender.sendMessage(Messages.NO_PERMISSION.getMessageFromConfig());
            }
            return true;
        }
            // Reload needs exactly one argument; after reloadConfig, later getConfig reads such as
            // HELP_MESSAGE see the file's new values.
            if(args.length == 1 && args[0].equalsIgnoreCase("reload")) {
                if(sender.hasPermission("multichest.reload")) {
                    MultiChest.getInstance().reloadConfig();
                    sender.sendMessage(ChatColor.GREEN + "You have reloded the config file");
                }else {
                    sender.sendMessage(Messages.NO_PERMISSION.getMessageFromConfig());
                }
                return true;
            }






        // Reached only when no branch ran, so Bukkit then sends the command's registered usage text.
        return false;
    }
}
