/*
 * Records a chest placed from an item whose NBT has a Type key: it stores a ChestData under the
 * block's location string in the plugin's data map, tells the player, and shows a hologram for
 * that type.
 */
package hassan.plugin.multichest.events;

import hassan.plugin.multichest.Messages;
import hassan.plugin.multichest.MultiChest;
import hassan.plugin.multichest.chestdata.ChestData;
import hassan.plugin.multichest.chesttype.ChestType;
import hassan.plugin.multichest.safenbt.SafeNBT;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;

public class MultiChestPlaceEvent implements Listener {

    @EventHandler
    public void onChestPlace(BlockPlaceEvent e) {
        Player player = e.getPlayer();
        ItemStack item = player.getItemInHand();
        Block block = e.getBlock();

        SafeNBT nbt = SafeNBT.get(item);
        if(nbt.hasKey("Type")){

            // Cancelled placements are skipped so no entry exists for a block that was never
            // placed.
            if(e.isCancelled()) {return;}

            // valueOf throws IllegalArgumentException if the stored Type names no ChestType
            // constant.
            ChestType type = ChestType.valueOf(nbt.getString("Type"));

            ChestData data = new ChestData(type.toString(), MultiChest.getInstance().StringFromLoc(block.getLocation()), player.getUniqueId().toString());
            // Same key the break listener looks up; an existing entry at this location string is
            // replaced.
            MultiChest.getInstance().data.put(MultiChest.getInstance().StringFromLoc(block.getLocation()), data);
            player.sendMessage(Messages.BLOCK_PLACE.getMessageFromConfig().replace("{type}", type.toString()));

            MultiChest.getInstance().showHologram(type, block.getLocation());


        }
    }
}
