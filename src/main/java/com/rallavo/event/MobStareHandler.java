package com.rallavo.event;

import com.rallavo.world.RallaVoConfig;
import com.rallavo.world.RallaVoWorldData;

import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.entity.animal.Parrot;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class MobStareHandler {

    /**
     * Shared across every server level that fires the tick event; only the overworld's tick
     * raises it, so it counts game ticks.
     */
    private int tickCounter = 0;
    private final Random random = new Random();
    /** Mobs sent toward a player in phase 3: they keep their path until it ends. */
    private final Set<Mob> approachingMobs = Collections.newSetFromMap(new WeakHashMap<>());

    @SubscribeEvent
    public void onWorldTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel level)) return;
        if (level.m_46472_() == Level.f_46428_) tickCounter++;
        // Works every 3rd tick. The %100 and %600 checks below are only reached on multiples of 3,
        // so they fire every 300 and 600 ticks.
        if (tickCounter % 3 != 0) return;

        RallaVoConfig cfg = RallaVoConfig.get(level);
        if (!cfg.isModEnabled() || !cfg.isMobStaring()) return;

        RallaVoWorldData data = RallaVoWorldData.get(level);
        if (data.isModFinished()) return;

        int phase = cfg.getPhaseForDay(data.getCurrentDay());
        if (phase < 0) return;

        for (ServerPlayer player : level.m_6907_()) {
            AABB area = player.m_20191_().m_82400_(30.0);

            // Les animaux et villageois proches regardent le joueur en permanence
            List<Mob> mobs = level.m_6443_(Mob.class, area, e ->
                    e instanceof Cow || e instanceof Sheep || e instanceof Pig
                            || e instanceof Chicken || e instanceof Horse || e instanceof Wolf
                            || e instanceof Cat || e instanceof Villager || e instanceof Rabbit
                            || e instanceof Fox || e instanceof Parrot || e instanceof Goat
            );

            // A mob near two players is turned toward each one in loop order, and the last player
            // processed wins.
            for (Mob mob : mobs) {
                double dx = player.m_20185_() - mob.m_20185_();
                double dz = player.m_20189_() - mob.m_20189_();
                double dy = player.m_20188_() - mob.m_20188_();
                double dist = Math.sqrt(dx * dx + dz * dz);

                float targetYaw = (float) (Mth.m_14136_(dz, dx) * (180D / Math.PI)) - 90.0F;
                float targetPitch = (float) -(Mth.m_14136_(dy, dist) * (180D / Math.PI));

                // Forcer la rotation de la tête ET du corps d'un coup sec
                mob.m_146922_(targetYaw);
                mob.f_20883_ = targetYaw;
                mob.m_5616_(targetYaw);
                mob.m_146926_(targetPitch);

                // Mettre à jour les rotations précédentes pour éviter l'interpolation
                mob.f_19859_ = targetYaw;
                mob.f_20884_ = targetYaw;
                mob.f_20886_ = targetYaw;
                mob.f_19860_ = targetPitch;

                // Re-applied every run because other goals would otherwise turn the mob away
                // again. A mob sent toward the player is left on its path until it ends.
                mob.m_21563_().m_24960_(player, 360f, 360f);
                boolean approaching = approachingMobs.contains(mob) && !mob.m_21573_().m_26571_();
                if (!approaching) {
                    approachingMobs.remove(mob);
                    mob.m_21573_().m_26573_();
                }

                // Phase 2+ : gèle les mobs sur place
                if (phase >= 2 && !approaching) {
                    // Keeps the f_82480_ component and zeroes the other two. From phase 2 on this
                    // runs every 3 ticks.
                    mob.m_20334_(0, mob.m_20184_().f_82480_, 0);
                }

                // Phase 3+ : parfois les mobs s'approchent à quelques blocs du joueur
                if (phase >= 3 && tickCounter % 100 == 0 && random.nextFloat() < 0.15f) {
                    // The target lies 6 to 10 blocks from the player, on the side facing the mob.
                    // A mob already closer than that is sent back outward.
                    double targetDist = 6.0 + random.nextDouble() * 4.0;
                    double angle = Math.atan2(dz, dx);
                    double targetX = player.m_20185_() - Math.cos(angle) * targetDist;
                    double targetZ = player.m_20189_() - Math.sin(angle) * targetDist;
                    mob.m_21573_().m_26519_(targetX, mob.m_20186_(), targetZ, 0.4);
                    approachingMobs.add(mob);
                }
            }

            // Phase 2+ : les villageois chuchotent "il est là"
            if (phase >= 2 && tickCounter % 600 == 0 && random.nextFloat() < 0.2f) {
                List<Villager> villagers = level.m_45976_(Villager.class, area);
                if (!villagers.isEmpty()) {
                    String[] whispers = {
                            "§8§o[Villageois] ...il est la...",
                            "§8§o[Villageois] ...ne reste pas...",
                            "§8§o[Villageois] ...il les a tous pris...",
                            "§8§o[Villageois] ...\u00A7k\u00A7ojust me\u00A7r...",
                    };
                    player.m_213846_(Component.m_237113_(
                            whispers[random.nextInt(whispers.length)]));
                }
            }
        }
    }
}
