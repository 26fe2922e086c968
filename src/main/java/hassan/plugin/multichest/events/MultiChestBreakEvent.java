/*
 * Turns breaking a tracked multi-chest into returning its item: when the block's location string
 * is a key in the plugin's data map, the break is cancelled, the block cleared, one chest of the
 * stored type given to the breaker, and the entry and hologram removed.
 */
package hassan.plugin.multichest.events;

import hassan.plugin.multichest.Messages;
import hassan.plugin.multichest.MultiChest;
import hassan.plugin.multichest.chestbuilder.ChestBuilder;
import hassan.plugin.multichest.chesttype.ChestType;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class MultiChestBreakEvent implements Listener {

    @EventHandler
    public void onBlockBreak(BlockBreakEvent e){
        Player player = e.getPlayer();
        Block block = e.getBlock();

        if(MultiChest.getInstance().data.containsKey(MultiChest.getInstance().StringFromLoc(block.getLocation()))) {
            // Checked after the lookup, so an already-cancelled break leaves the entry and
            // hologram in place.
            if(e.isCancelled()) {return;}

            // Cancelling blocks the normal break; setting AIR removes the block, so the player
            // gets the built chest rather than the usual drop.
            e.setCancelled(true);
            block.setType(Material.AIR);
            ChestBuilder builder = new ChestBuilder(ChestType.valueOf(MultiChest.getInstance().data.get(MultiChest.getInstance().StringFromLoc(block.getLocation())).getType()));
            builder.giveChests(player, 1);

            player.sendMessage(Messages.BLOCK_BREAK.getMessageFromConfig().replace("{type}", MultiChest.getInstance().data.get(MultiChest.getInstance().StringFromLoc(block.getLocation())).getType()));


            // Removal comes last because the lines above still read this entry.
            MultiChest.getInstance().data.remove(MultiChest.getInstance().StringFromLoc(block.getLocation()));
            MultiChest.getInstance().removeHologram(block.getLocation());

        }

    }
}
