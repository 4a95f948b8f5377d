// Stand-in for Minecraft 1.19.2's Player: a named living entity with an inventory and item cooldowns.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Eye height is fixed here; Minecraft lowers it when the player crouches or swims.
 */
public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final String name;

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    public Inventory m_150109_() { return inventory; }

    public ItemCooldowns m_36335_() { return cooldowns; }

    @Override
    public Component m_7755_() { return Component.m_237113_(name); }

    @Override
    public float getEyeHeight() { return 1.62F; }

    @Override
    public ItemStack m_21120_(InteractionHand hand) {
        // Any hand but the main one gives the empty stack here; in Minecraft the off hand holds
        // its own item.
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : ItemStack.f_41583_;
    }

    public void setItemInHand(ItemStack stack) { inventory.m_6836_(inventory.selected, stack); }

    @Override
    protected void aiStep() {
        super.aiStep();
        f_20883_ = m_146908_();
        f_20885_ = m_146908_();
        cooldowns.tick();
    }
}
