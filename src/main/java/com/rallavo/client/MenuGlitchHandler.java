package com.rallavo.client;

import com.rallavo.RallaVoMod;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.ServerList;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * MenuGlitchHandler — menu principal glitché.
 *
 * Cache le bouton Realms, dessine par-dessus l'écran titre (overlay sombre,
 * vignette, scanlines, yeux, textes de corruption, "JUST ME" en rouge...)
 * et ajoute un faux serveur "Just me" dans la liste multijoueur.
 */
@Mod.EventBusSubscriber(modid = RallaVoMod.MOD_ID, value = Dist.CLIENT)
public class MenuGlitchHandler {

    /**
     * All of this state is static and shared by every screen. frameCount counts render calls, not
     * game ticks, so every animation below runs faster at a higher frame rate.
     */
    private static final Random random = new Random();
    private static int frameCount = 0;
    /**
     * This flag is set once per game run. After a restart it is false again, and the name check in
     * addFakeServer stops a second copy from being added.
     */
    private static boolean fakeServerAdded = false;

    // ── Textes de glitch que le menu peut afficher ────────────
    private static final String[] GLITCH_TEXTS = {
        "§4JUST ME",
        "§4§kerror_error_error",
        "§4Il te regarde",
        "§kMinecraft",
        "§4Ne joue pas",
        "§4§l§kxxxxxxxxx",
        "§4Tu reviens deja ?",
        "§8Ils sont tous morts",
        "§4error",
        "§4AIDE MOI",
        "§4§lJUST ME JUST ME JUST ME",
        "§4Derriere toi",
        "§4§oFerme le jeu",
        "§4§k???????????",
        "§4NE CLIQUE PAS",
        "§cTu n'aurais pas du revenir",
        "§4Il est dans ton ecran",
        "§8...aide...",
        "§4§oAlex est mort",
        "§4§oThomas est mort",
        "§4§oLucas est mort",
        "§4§oHugo est mort",
        "§4§oNathan est mort",
        "§4§l§oC'EST TA FAUTE",
        "§4§k§l!!!!!!!!!!!!!!!!!",
        "§8§o...tu entends ca ?...",
        "§4NE LIS PAS CA",
        "§c§oCours. Maintenant.",
        "§8§o...",
        "§4§o...",
        "§c..."
    };

    // ── Messages en bas du menu ────────────────────────────────
    private static final String[] BOTTOM_MESSAGES = {
        "§4§o...il est la...",
        "§4§o...error...",
        "§4§o...JUST ME...",
        "§4§o...ne joue pas...",
        "§4§o...ils sont morts...",
        "§4§o...derriere toi...",
        "§4§o...tu es le prochain...",
    };

    // ── Yeux dans le menu ──────────────────────────────────────
    private static float[] eyeX = new float[6];
    /**
     * eyeX, eyeY and eyeSpeed are parallel arrays indexed together. The loops use eyeX.length, so
     * all three must keep the same size.
     */
    private static float[] eyeY = new float[6];
    private static float[] eyeSpeed = new float[6];
    /**
     * Eye positions are drawn from the screen size at the first render. After a resize, eyes keep
     * their old positions until they wrap.
     */
    private static boolean eyesInit = false;

    // ────────────────────────────────────────────────────────────
    //  CACHER REALMS + MODIFIER LE MENU
    // ────────────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        // Only the title screen is touched. Every other screen keeps its widgets.
        if (!(event.getScreen() instanceof TitleScreen)) return;

        // Cacher le bouton REALMS — chercher par texte du message
        event.getScreen().m_6702_().stream()
            .filter(w -> w instanceof AbstractWidget)
            .map(w -> (AbstractWidget) w)
            .filter(w -> {
                // Widgets are matched by the text of their label. Only the first match is hidden,
                // and if no label contains "Realms" or "realms" nothing changes.
                String msg = w.m_6035_().getString();
                return msg.contains("Realms") || msg.contains("realms");
            })
            .findFirst()
            .ifPresent(w -> {
                w.f_93624_ = false;
                w.f_93623_ = false;
            });
    }

    // ────────────────────────────────────────────────────────────
    //  DESSINER LE HORREUR PAR-DESSUS LE MENU
    // ────────────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onScreenRender(ScreenEvent.Render.Post event) {
        // This counts up on every rendered frame of any screen, not only the title screen.
        frameCount++;

        if (event.getScreen() instanceof TitleScreen) {
            renderGlitchedTitleScreen(event);
        }
    }

    @SubscribeEvent
    public static void onScreenInitPre(ScreenEvent.Init.Pre event) {
        // Fake serveur "Just me" : ecrit avant que le screen multijoueur ne charge sa liste
        if (event.getScreen() instanceof JoinMultiplayerScreen && !fakeServerAdded) {
            addFakeServer();
            // The flag is set even when addFakeServer fails, so each run makes at most one
            // attempt.
            fakeServerAdded = true;
        }
    }

    /**
     * The layers are painted in order, and each fill covers the ones before it. Moving a step
     * changes what shows through.
     */
    private static void renderGlitchedTitleScreen(ScreenEvent.Render.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        PoseStack ps = event.getPoseStack();
        int w = mc.m_91268_().m_85445_();
        int h = mc.m_91268_().m_85446_();

        // ── 1. Overlay sombre (atmosphere) ────────────────────
        GuiComponent.m_93172_(ps, 0, 0, w, h, 0xEE000000);

        // ── 2. Vignette rouge sur les bords ───────────────────
        int vigAlpha = (int)(40 + Math.sin(frameCount * 0.02) * 20);
        // vigAlpha stays between 20 and 60. For example, sin = 1 gives 60, which becomes color
        // 0x3CAA0000.
        int vigColor = (Math.max(0, Math.min(255, vigAlpha)) << 24) | 0x00AA0000;
        GuiComponent.m_93172_(ps, 0, 0, w, 15, vigColor);
        GuiComponent.m_93172_(ps, 0, h - 15, w, h, vigColor);
        // The side strips overlap the top and bottom ones, so the 15x15 corners are blended twice
        // and look darker.
        GuiComponent.m_93172_(ps, 0, 0, 15, h, vigColor);
        GuiComponent.m_93172_(ps, w - 15, 0, w, h, vigColor);

        // ── 3. Scanlines de corruption ────────────────────────
        for (int y = 0; y < h; y += 3) {
            GuiComponent.m_93172_(ps, 0, y, w, y + 1, 0x08FFFFFF);
        }

        // ── 4. Yeux flottants dans l'ombre ────────────────────
        if (!eyesInit) {
            for (int i = 0; i < eyeX.length; i++) {
                eyeX[i] = random.nextFloat() * w;
                eyeY[i] = random.nextFloat() * h;
                // Each eye falls 0.2 to 0.7 pixels per frame.
                eyeSpeed[i] = 0.2f + random.nextFloat() * 0.5f;
            }
            eyesInit = true;
        }
        for (int i = 0; i < eyeX.length; i++) {
            eyeY[i] += eyeSpeed[i];
            // Once an eye is more than 10 pixels below the bottom edge, it restarts 10 pixels
            // above the top at a new x.
            if (eyeY[i] > h + 10) {
                eyeY[i] = -10;
                eyeX[i] = random.nextFloat() * w;
            }
            // Alpha ranges from 20 to 140. Adding i offsets the phase so the eyes do not pulse in
            // step.
            int alpha = (int)(80 + Math.sin(frameCount * 0.05 + i) * 60);
            alpha = Math.max(0, Math.min(255, alpha));
            int eyeColor = (alpha << 24) | 0x00FF0000;
            // Yeux = 2 petits carrés rouges
            GuiComponent.m_93172_(ps, (int)eyeX[i],     (int)eyeY[i], (int)eyeX[i]+3, (int)eyeY[i]+2, eyeColor);
            // Each eye is drawn as two 3x2 squares with a 3-pixel gap between them.
            GuiComponent.m_93172_(ps, (int)eyeX[i]+6,   (int)eyeY[i], (int)eyeX[i]+9, (int)eyeY[i]+2, eyeColor);
        }

        // ── 5. Mots de corruption qui apparaissent ────────────
        if (frameCount % 3 == 0) {
            // The loop bound calls random.nextInt(3) again on every check, so the count is not
            // fixed between 2 and 4. It is always at least 2.
            for (int i = 0; i < 2 + random.nextInt(3); i++) {
                String text = GLITCH_TEXTS[random.nextInt(GLITCH_TEXTS.length)];
                // Math.max(1, ...) keeps the bound positive when the window is narrower than 50 or
                // shorter than 10 pixels, because nextInt rejects a bound of 0 or less.
                int x = random.nextInt(Math.max(1, w - 50));
                int y = random.nextInt(Math.max(1, h - 10));
                int a = 40 + random.nextInt(180);
                mc.f_91062_.m_92883_(ps, text, x, y, (a << 24) | 0x00AA0000);
            }
        }

        // ── 6. Lignes glitch (horizontales dans le menu) ──────
        if (frameCount % 4 == 0) {
            // The bound is redrawn on each check, as above, so at least one line is drawn.
            for (int i = 0; i < 1 + random.nextInt(3); i++) {
                int lineY = random.nextInt(h);
                int lineH = 1 + random.nextInt(2);
                int lineAlpha = 20 + random.nextInt(60);
                GuiComponent.m_93172_(ps, 0, lineY, w, lineY + lineH, (lineAlpha << 24) | 0x00FF0000);
            }
        }

        // ── 7. Colonnes de lumière rouge (lueur) ──────────────
        if (frameCount % 7 == 0 && random.nextFloat() < 0.4f) {
            int barX = random.nextInt(w);
            int barW = 2 + random.nextInt(8);
            GuiComponent.m_93172_(ps, barX, 0, barX + barW, h, 0x15FF0000);
        }

        // ── 8. "JUST ME" géant au centre haut ─────────────────
        int titleAlpha = (int)(150 + Math.sin(frameCount * 0.05) * 80);
        titleAlpha = Math.max(0, Math.min(255, titleAlpha));
        int titleColor = (titleAlpha << 24) | 0x00FF0000;
        String title = "JUST ME";
        int titleWidth = mc.f_91062_.m_92895_(title);
        // Ombre
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                mc.f_91062_.m_92883_(ps, title,
                    w / 2f - titleWidth / 2f + dx,
                    30 + dy, 0x44AA0000);
            }
        }
        mc.f_91062_.m_92883_(ps, title, w / 2f - titleWidth / 2f, 30, titleColor);

        // ── 9. Message en bas — changeant en continu ──────────
        if (frameCount % 60 < 40) { // clignote
            // The message changes every 120 frames and is shown for 40 out of every 60. For
            // example, frameCount 250 shows index 2.
            String msg = BOTTOM_MESSAGES[(frameCount / 120) % BOTTOM_MESSAGES.length];
            int msgW = mc.f_91062_.m_92895_(msg);
            mc.f_91062_.m_92883_(ps, msg, w / 2f - msgW / 2f, 45, 0xAAFF0000);
        }

        // ── 10. Flash rouge occasionnel ───────────────────────
        if (frameCount % 200 == 0 && random.nextFloat() < 0.2f) {
            GuiComponent.m_93172_(ps, 0, 0, w, h, 0x20FF0000);
        }

        // ── 11. "error" qui défile sur le côté ────────────────
        if (frameCount % 2 == 0) {
            // errY runs from -10 to h+9. Because it is only drawn on even frames, it advances 4
            // pixels per drawn frame.
            int errY = ((frameCount * 2) % (h + 20)) - 10;
            int errX = (int)(w * 0.7 + Math.sin(frameCount * 0.01) * 50);
            mc.f_91062_.m_92883_(ps, "§4§oerror", errX, errY, 0x55FF0000);
        }

        // ── 12. Texte fantôme bas — "il t'attend" ─────────────
        String bottom = "§4§o...il t'attend...";
        int bw = mc.f_91062_.m_92895_(bottom);
        mc.f_91062_.m_92883_(ps, bottom, w / 2f - bw / 2f, h - 15, 0x88FF0000);

        // ── 13. Carrés rouges ou blancs qui poppent dans le menu ─
        if (frameCount % 5 == 0) {
            // random.nextInt(4) is redrawn on each check, so this may draw nothing.
            for (int i = 0; i < random.nextInt(4); i++) {
                int bx = random.nextInt(w);
                int by = random.nextInt(h);
                int bw2 = 3 + random.nextInt(20);
                int bh2 = 2 + random.nextInt(8);
                int bAlpha = 10 + random.nextInt(30);
                GuiComponent.m_93172_(ps, bx, by, bx + bw2, by + bh2,
                    (bAlpha << 24) | (random.nextFloat() < 0.7f ? 0x00AA0000 : 0x00FFFFFF));
            }
        }

        // ── 14. Pluie de lettres rouges tombantes ──────────────
        if (frameCount % 2 == 0) {
            for (int col = 0; col < 8; col++) {
                // Each column drifts sideways within a 30-pixel band.
                int cx = (int)(w * (col / 8.0) + ((frameCount * 0.3 + col * 37) % 30));
                // Column col falls at 1.0 + col * 0.3 pixels per frame. For example, column 7
                // falls at 3.1.
                int cy = (int)((frameCount * (1.0 + col * 0.3)) % (h + 50)) - 25;
                // A new random letter is picked on every drawn frame.
                String ch = String.valueOf((char)('A' + random.nextInt(26)));
                mc.f_91062_.m_92883_(ps, ch, cx, cy, 0x22AA0000);
            }
        }

        // ── 15. Écran qui rougit entièrement (rare) ────────────
        if (frameCount % 600 == 0 && random.nextFloat() < 0.15f) {
            GuiComponent.m_93172_(ps, 0, 0, w, h, 0x66FF0000);
            String scare = "§4§l§kJUST ME JUST ME JUST ME";
            int sw = mc.f_91062_.m_92895_(scare);
            mc.f_91062_.m_92883_(ps, scare, w / 2f - sw / 2f, h / 2f - 5, 0xFFFF0000);
        }

        // ── 16. Pulsation de fond — l'écran "respire" ──────────
        int breathAlpha = (int)(10 + Math.sin(frameCount * 0.01) * 8);
        // Only the alpha byte is set, from 2 to 18, so this is a pulsing black layer.
        GuiComponent.m_93172_(ps, 0, 0, w, h, (Math.max(0, Math.min(255, breathAlpha)) << 24));

        // ── 17. Petits "·" rouges dans les coins ───────────────
        mc.f_91062_.m_92883_(ps, "§4· ·", 8, 8, 0x66FF0000);
        mc.f_91062_.m_92883_(ps, "§4· ·", w - 25, 8, 0x66FF0000);
        mc.f_91062_.m_92883_(ps, "§4· ·", 8, h - 18, 0x66FF0000);
        mc.f_91062_.m_92883_(ps, "§4· ·", w - 25, h - 18, 0x66FF0000);
    }

    // ────────────────────────────────────────────────────────────
    //  FAKE SERVEUR "Just me" dans le multijoueur
    // ────────────────────────────────────────────────────────────

    private static void addFakeServer() {
        // The list is loaded fresh, changed and saved again before the screen loads its own, so
        // the screen shows the entry and saves it back. Any exception is swallowed, so a failure
        // adds nothing.
        try {
            Minecraft mc = Minecraft.m_91087_();
            ServerList serverList = new ServerList(mc);
            serverList.m_105431_();
            // Vérifier si le fake serveur est déjà là
            for (int i = 0; i < serverList.m_105445_(); i++) {
                // The match uses the exact formatted name passed to the constructor below. If the
                // player renames the entry, it no longer matches and another copy will be added
                // next run.
                if (serverList.m_105432_(i).f_105362_.equals("§4§l§oJust me")) return;
            }
            ServerData fakeServer =
                new ServerData(
                    "§4§l§oJust me",
                    "203.0.113.5:27908",
                    false
                );
            // Le MOTD du fake serveur est horrible
            fakeServer.f_105365_ = Component.m_237113_("§4§oIl t'attend... §k§lerror");
            fakeServer.f_105364_ = Component.m_237113_("§4§k?????§r §c1/1 joueur");
            fakeServer.f_105367_ = -1; // Pas joignable
            serverList.m_233842_(fakeServer, false);
            serverList.m_105442_();
        } catch (Exception ignored) {}
    }
}
