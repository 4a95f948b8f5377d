// Stand-in for Forge 43's PlayerSleepInBedEvent: a player lies down in a bed.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

public class PlayerSleepInBedEvent extends PlayerEvent {
    public PlayerSleepInBedEvent(Player player) { super(player); }
}
