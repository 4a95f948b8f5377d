// Stand-in for Minecraft 1.19.2's ItemCooldowns: items a player cannot use for a while.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, Integer> remaining = new HashMap<>();

    public void m_41524_(Item item, int ticks) { remaining.put(item, ticks); }

    public boolean isOnCooldown(Item item) { return remaining.getOrDefault(item, 0) > 0; }

    public int getRemaining(Item item) { return remaining.getOrDefault(item, 0); }

    /** Counts every cooldown down by one tick. */
    public void tick() {
        remaining.replaceAll((i, t) -> t - 1);
        remaining.values().removeIf(t -> t <= 0);
    }
}
