/*
 * Drives client-side horror effects from nearby RallaVoEntity instances and their phase. The tick
 * handler updates shared static state: shake intensity, FOV offset, and the fake-crash and
 * HUD-corruption timers. It may also show a toast. The camera, FOV and GUI handlers only read that
 * state and draw from it. clientTick is the shared clock, so each timed roll fires only on a
 * multiple of it. The fake crash screen takes precedence over HUD corruption, and
 * isFakeCrashActive exposes its flag to other code.
 */
package com.rallavo.client;

import com.rallavo.RallaVoMod;
import com.rallavo.entity.RallaVoEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.client.gui.components.toasts.SystemToast;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = RallaVoMod.MOD_ID, value = Dist.CLIENT)
public class ScreenEffectsHandler {

    private static final Random random = new Random();
    /**
     * Counts only ticks where a player and level exist, so the periodic rolls pause otherwise;
     * rendering also reads it for blinking and pulsing.
     */
    private static int clientTick = 0;

    private static boolean fakeCrashActive = false;
    private static int fakeCrashTimer = 0;
    private static int fakeCrashDuration = 0;

    private static float currentShakeIntensity = 0f;
    private static float targetFovMod = 0f;
    private static float currentFovMod = 0f;

    private static int hudCorruptionTimer = 0;

    private static final String[] FAKE_ACHIEVEMENTS = {
        "Tu ne peux pas partir",
        "Il t'a trouve",
        "JUST ME",
        "Personne ne viendra t'aider",
        "Tu es seul",
        "error",
        "Il te regarde",
        "Cours.",
        "Fin de partie",
        "Il n'y a que lui",
        "Ne te retourne pas",
        "Derriere toi"
    };

    private static final String[] CRASH_LINES = {
        "---- Minecraft Crash Report ----",
        "// JUST ME",
        "",
        "Time: ERROR",
        "Description: Il est la.",
        "",
        "java.lang.RuntimeException: JUST ME",
        "  at com.rallavo.entity.RallaVoEntity.tick(RallaVoEntity.java:666)",
        "  at net.minecraft.world.level.Level.error(Level.java:404)",
        "  at net.minecraft.server.MinecraftServer.run(ERROR)",
        "  at java.lang.Thread.run(Thread.java:ERROR)",
        "",
        "-- System Details --",
        "Minecraft Version: ERROR",
        "Operating System: Il sait ou tu habites.",
        "Java Version: CORRUPTED",
        "Memory: 0 bytes / 0 bytes",
        "",
        "§4§lJUST ME JUST ME JUST ME JUST ME",
        "§4§lJUST ME JUST ME JUST ME JUST ME",
        "",
        "Saving world... §4FAILED",
        "§cLe monde a ete corrompu.",
        "",
        "§4§k§lxxxxxxxxxxxxxxxxxxxxxxxxxxx"
    };

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, so every counter and smoothing step advances once per
        // tick rather than twice.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;

        clientTick++;
        Player player = mc.f_91074_;

        // Only the first entity in this 50-block search is used for distance and phase, so the
        // list order decides which one counts.
        List<RallaVoEntity> justMes = mc.f_91073_.m_45976_(
            RallaVoEntity.class, player.m_20191_().m_82400_(50)
        );

        if (!justMes.isEmpty()) {
            double dist = player.m_20270_(justMes.get(0));
            // Target shake rises linearly inside 20 blocks: at distance 10 it is (20-10)/20*3 =
            // 1.5, doubled to 3.0 for HOSTILE or END; at 20 or more it is 0.
            float targetShake = (float) Math.max(0, (20 - dist) / 20.0) * 3.0f;

            RallaVoEntity.Phase phase = justMes.get(0).getCurrentPhase();
            if (phase == RallaVoEntity.Phase.HOSTILE || phase == RallaVoEntity.Phase.END) {
                targetShake *= 2.0f;
            } else if (phase == RallaVoEntity.Phase.CREEPY) {
                targetShake *= 1.5f;
            }

            // Moves 10% toward the target each tick; with no entity it decays 5% per tick and
            // never reaches exactly zero, hence the threshold in onCameraSetup.
            currentShakeIntensity = currentShakeIntensity * 0.9f + targetShake * 0.1f;
        } else {
            currentShakeIntensity *= 0.95f;
        }

        if (clientTick % 200 == 0 && random.nextFloat() < 0.15f) {
            // Picks an offset in [-7.5, 7.5); on multiples of 400, which are also multiples of
            // 200, the reset below overwrites it at once.
            targetFovMod = (random.nextFloat() - 0.5f) * 15.0f;
        }
        if (clientTick % 400 == 0) {
            targetFovMod = 0f;
        }
        // Eases the applied offset 3% per tick toward the target.
        currentFovMod = currentFovMod * 0.97f + targetFovMod * 0.03f;

        // No new crash can start while one shows; it ends once the timer exceeds the duration,
        // i.e. duration + 1 ticks after it began.
        if (fakeCrashActive) {
            fakeCrashTimer++;
            if (fakeCrashTimer > fakeCrashDuration) {
                fakeCrashActive = false;
                fakeCrashTimer = 0;
            }
        } else if (clientTick % 3000 == 0 && random.nextFloat() < 0.08f && !justMes.isEmpty()
                && (justMes.get(0).getCurrentPhase() == RallaVoEntity.Phase.HOSTILE
                    || justMes.get(0).getCurrentPhase() == RallaVoEntity.Phase.END)) {
            fakeCrashActive = true;
            fakeCrashTimer = 0;
            // Lasts 60 to 139 ticks.
            fakeCrashDuration = 60 + random.nextInt(80);
        }

        // Unlike the crash and corruption effects, the toast needs only an entity nearby, whatever
        // its phase.
        if (clientTick % 1500 == 0 && random.nextFloat() < 0.12f && !justMes.isEmpty()) {
            String achiev = FAKE_ACHIEVEMENTS[random.nextInt(FAKE_ACHIEVEMENTS.length)];
            mc.m_91300_().m_94922_(new SystemToast(
                SystemToast.SystemToastIds.TUTORIAL_HINT,
                Component.m_237113_("§4Progres accompli !"),
                Component.m_237113_("§c" + achiev)
            ));
        }

        if (clientTick % 800 == 0 && random.nextFloat() < 0.15f && !justMes.isEmpty()) {
            RallaVoEntity.Phase phase = justMes.get(0).getCurrentPhase();
            if (phase == RallaVoEntity.Phase.CREEPY || phase == RallaVoEntity.Phase.HOSTILE || phase == RallaVoEntity.Phase.END) {
                // 40 to 99 ticks; the decrement below also runs on this same tick.
                hudCorruptionTimer = 40 + random.nextInt(60);
            }
        }
        if (hudCorruptionTimer > 0) hudCorruptionTimer--;
    }

    @SubscribeEvent
    public static void onCameraSetup(ViewportEvent.ComputeCameraAngles event) {
        // Below 0.05 the decaying intensity no longer jitters the view; pitch and roll use half
        // and 0.3 of the yaw spread.
        if (currentShakeIntensity > 0.05f) {
            event.setYaw(event.getYaw() + (float)(random.nextGaussian() * currentShakeIntensity));
            event.setPitch(event.getPitch() + (float)(random.nextGaussian() * currentShakeIntensity * 0.5));
            event.setRoll(event.getRoll() + (float)(random.nextGaussian() * currentShakeIntensity * 0.3f));
        }
    }

    @SubscribeEvent
    public static void onFOV(ViewportEvent.ComputeFov event) {
        // Ignores offsets within 0.1 so the easing tail stops touching the FOV.
        if (Math.abs(currentFovMod) > 0.1f) {
            event.setFOV(event.getFOV() + currentFovMod);
        }
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        PoseStack pose = event.getPoseStack();
        int w = mc.m_91268_().m_85445_();
        int h = mc.m_91268_().m_85446_();

        // The opaque fill plus the early return keep HUD corruption from drawing over the crash
        // screen.
        if (fakeCrashActive) {
            GuiComponent.m_93172_(pose, 0, 0, w, h, 0xFF000020);

            int y = 10;
            // Lines sit 10 pixels apart and stop above the bottom 10 pixels, so a short window
            // truncates the report.
            for (int i = 0; i < CRASH_LINES.length && y < h - 10; i++) {
                String line = CRASH_LINES[i];
                mc.f_91062_.m_92883_(pose, line, 10, y, 0xFFCCCCCC);
                y += 10;
            }

            // Parity of clientTick/10 flips every 10 ticks, blinking the cursor 10 ticks on, 10
            // off.
            if ((clientTick / 10) % 2 == 0) {
                mc.f_91062_.m_92883_(pose, "_", 10, y + 5, 0xFFFFFFFF);
            }

            // Rolled per frame, not per tick, so flash frequency follows frame rate.
            if (random.nextFloat() < 0.05f) {
                GuiComponent.m_93172_(pose, 0, 0, w, h, 0x40FF0000);
            }
            return;
        }

        if (hudCorruptionTimer > 0) {
            // Pulse spans 0 to 1, giving alpha 0 to 30 with a period near 42 ticks (2π/0.15);
            // frames within one tick share it.
            float pulse = (float) Math.sin(clientTick * 0.15) * 0.5f + 0.5f;
            int alpha = (int)(pulse * 30);
            GuiComponent.m_93172_(pose, 0, 0, w, h, (alpha << 24) | 0xFF0000);

            if (random.nextFloat() < 0.3f) {
                int gy = random.nextInt(h);
                int gh = 1 + random.nextInt(3);
                GuiComponent.m_93172_(pose, 0, gy, w, gy + gh, 0x60FF0000);
            }

            if (random.nextFloat() < 0.2f) {
                int hx = random.nextInt(90);
                // Boxes land 40 to 49 pixels above the bottom edge; this set starts within the
                // first 90 pixels, the next 10 to 89 pixels right of center.
                int hy = h - 49 + random.nextInt(10);
                GuiComponent.m_93172_(pose, hx, hy, hx + 5 + random.nextInt(10), hy + 5, 0x80400000);
            }

            if (random.nextFloat() < 0.15f) {
                int hx = w / 2 + 10 + random.nextInt(80);
                int hy = h - 49 + random.nextInt(10);
                GuiComponent.m_93172_(pose, hx, hy, hx + 3 + random.nextInt(8), hy + 3, 0x80004000);
            }

            if (random.nextFloat() < 0.1f) {
                String[] glitchTexts = {"§4§kXXX", "§4JUST ME", "§4error"};
                mc.f_91062_.m_92883_(pose, glitchTexts[random.nextInt(glitchTexts.length)],
                        random.nextInt(w), random.nextInt(h), 0xFFFF0000);
            }
        }
    }

    public static boolean isFakeCrashActive() {
        return fakeCrashActive;
    }
}
