// Stand-in for Minecraft 1.19.2's SoundEvents: the vanilla sounds the mod plays, registered by id.
package net.minecraft.sounds;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;

/**
 * Holds only the sounds listed, each registered under the minecraft namespace when the class
 * loads; Minecraft's class holds every vanilla sound.
 */
public class SoundEvents {
    public static final SoundEvent f_11668_ = register("block.anvil.land"); // ANVIL_LAND
    public static final SoundEvent f_11689_ = register("ambient.cave"); // AMBIENT_CAVE
    public static final SoundEvent f_11708_ = register("block.bone_block.break"); // BONE_BLOCK_BREAK
    public static final SoundEvent f_11749_ = register("block.chest.open"); // CHEST_OPEN
    public static final SoundEvent f_11850_ = register("entity.enderman.scream"); // ENDERMAN_SCREAM
    public static final SoundEvent f_11851_ = register("entity.enderman.stare"); // ENDERMAN_STARE
    public static final SoundEvent f_11852_ = register("entity.enderman.teleport"); // ENDERMAN_TELEPORT
    public static final SoundEvent f_11880_ = register("entity.elder_guardian.curse"); // ELDER_GUARDIAN_CURSE
    public static final SoundEvent f_11894_ = register("entity.ender_dragon.growl"); // ENDER_DRAGON_GROWL
    public static final SoundEvent f_11899_ = register("entity.enderman.ambient"); // ENDERMAN_AMBIENT
    public static final SoundEvent f_11913_ = register("entity.generic.explode"); // GENERIC_EXPLODE
    public static final SoundEvent f_11919_ = register("entity.ghast.ambient"); // GHAST_AMBIENT
    public static final SoundEvent f_11937_ = register("block.fire.extinguish"); // FIRE_EXTINGUISH
    public static final SoundEvent f_11983_ = register("block.glass.break"); // GLASS_BREAK
    public static final SoundEvent f_11993_ = register("block.gravel.break"); // GRAVEL_BREAK
    public static final SoundEvent f_12056_ = register("block.iron_door.open"); // IRON_DOOR_OPEN
    public static final SoundEvent f_12084_ = register("music_disc.11"); // MUSIC_DISC_11
    public static final SoundEvent f_12090_ = register("entity.lightning_bolt.thunder"); // LIGHTNING_BOLT_THUNDER
    public static final SoundEvent f_12209_ = register("block.note_block.bass"); // NOTE_BLOCK_BASS
    public static final SoundEvent f_12228_ = register("entity.phantom.bite"); // PHANTOM_BITE
    public static final SoundEvent f_12275_ = register("entity.player.levelup"); // PLAYER_LEVELUP
    public static final SoundEvent f_12320_ = register("entity.player.breath"); // PLAYER_BREATH
    public static final SoundEvent f_12417_ = register("entity.shulker.shoot"); // SHULKER_SHOOT
    public static final SoundEvent f_12423_ = register("entity.skeleton.ambient"); // SKELETON_AMBIENT
    public static final SoundEvent f_12432_ = register("entity.spider.ambient"); // SPIDER_AMBIENT
    public static final SoundEvent f_12442_ = register("block.stone.break"); // STONE_BREAK
    public static final SoundEvent f_12549_ = register("entity.witch.celebrate"); // WITCH_CELEBRATE
    public static final SoundEvent f_12563_ = register("entity.wither.spawn"); // WITHER_SPAWN
    public static final SoundEvent f_12614_ = register("entity.zombie.step"); // ZOMBIE_STEP
    public static final SoundEvent f_12627_ = register("block.wooden_door.open"); // WOODEN_DOOR_OPEN
    public static final SoundEvent f_12630_ = register("block.wood.break"); // WOOD_BREAK
    public static final SoundEvent f_12644_ = register("entity.zombie_villager.cure"); // ZOMBIE_VILLAGER_CURE
    public static final SoundEvent f_215750_ = register("block.sculk_shrieker.shriek"); // SCULK_SHRIEKER_SHRIEK
    public static final SoundEvent f_215762_ = register("entity.warden.heartbeat"); // WARDEN_HEARTBEAT
    public static final SoundEvent f_215768_ = register("entity.warden.nearby_closest"); // WARDEN_NEARBY_CLOSEST
    public static final SoundEvent f_215769_ = register("entity.warden.roar"); // WARDEN_ROAR
    public static final SoundEvent f_215778_ = register("entity.warden.attack_impact"); // WARDEN_ATTACK_IMPACT

    private static SoundEvent register(String path) {
        ResourceLocation id = new ResourceLocation("minecraft", path);
        return Registry.SOUND_EVENT.register(id, new SoundEvent(id));
    }
}
