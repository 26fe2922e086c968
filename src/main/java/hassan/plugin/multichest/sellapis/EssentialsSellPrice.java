/*
 * Returns the Essentials worth of an item stack times its amount, or 0 when no price exists or it
 * is negative.
 */
package hassan.plugin.multichest.sellapis;

import com.earth2me.essentials.Essentials;

import java.math.BigDecimal;

import org.bukkit.Bukkit;
import org.bukkit.inventory.ItemStack;

public class EssentialsSellPrice {

    private static Essentials essentials;

    public static double getPrice(ItemStack item) {

        BigDecimal sellPrice;

        double moneyMade = 0;


        // Looked up again on every call.
        essentials = (Essentials) Bukkit.getPluginManager().getPlugin("Essentials");


        sellPrice = essentials.getWorth().getPrice(essentials, item);
        // Only positive prices are scaled, e.g. worth 2.5 with amount 4 gives 10.0.
        if (sellPrice != null && sellPrice.signum() > 0) {
            sellPrice = sellPrice.multiply(new BigDecimal(item.getAmount()));
        }

        // A null or negative price leaves moneyMade at 0.
        if(sellPrice != null && sellPrice.signum()!= -1) {
            moneyMade = moneyMade + sellPrice.doubleValue();

        }


        return moneyMade;

    }
}
