/*
 * Provides an operator-only chat menu for reading and changing the mod's settings through
 * /rallavo-config. Each branch of the command tree calls an action that fetches RallaVoConfig for
 * the source's level, applies one change through a setter, and then redraws a menu. The menus are
 * built from clickable text whose click events run these same subcommands, so a click goes through
 * the parser, runs an action and redraws the menu. The class keeps no state of its own: every call
 * looks up the config, and the status view also looks up RallaVoWorldData, from the level.
 */
package com.rallavo.command;

import com.rallavo.world.RallaVoConfig;
import com.rallavo.world.RallaVoWorldData;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerLevel;

/**
 * RallaVoConfigCommand - Menu de configuration interactif via /rallavo-config.
 */
public class RallaVoConfigCommand {

    /**
     * Sole entry point; nothing here works until it is called with the server's dispatcher. Every
     * executes lambda returns the int of the helper it calls, and each helper ends in return 1,
     * either directly or through a menu method, so every successful subcommand reports a result of
     * 1.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Registers the whole /rallavo-config tree. The requires() check with level 2 gates the
        // root, so every subcommand, including those fired by the chat buttons, needs the same
        // permission. Each set argument has its own integer bounds, and those bounds are the only
        // range check these commands apply before calling the config setters.
        dispatcher.register(Commands.m_82127_("rallavo-config")
            .requires(source -> source.m_6761_(2))

            // Menu principal (clic ou /rallavo-config seul)
            .executes(ctx -> {
                // Running /rallavo-config with no arguments shows the main menu; the Retour buttons
                // use this same path.
                return showMainMenu(ctx.getSource());
            })

            // Sous-commande: rallavo-config toggle <feature>
            .then(Commands.m_82127_("toggle")
                .then(Commands.m_82127_("mod")
                    .executes(ctx -> toggleMod(ctx.getSource())))
                .then(Commands.m_82127_("chat")
                    .executes(ctx -> toggleChat(ctx.getSource())))
                .then(Commands.m_82127_("sounds")
                    .executes(ctx -> toggleSounds(ctx.getSource())))
                .then(Commands.m_82127_("blocks")
                    .executes(ctx -> toggleBlocks(ctx.getSource())))
                .then(Commands.m_82127_("mobs")
                    .executes(ctx -> toggleMobs(ctx.getSource())))
                .then(Commands.m_82127_("menu")
                    .executes(ctx -> toggleMenu(ctx.getSource())))
                .then(Commands.m_82127_("horror")
                    .executes(ctx -> toggleHorror(ctx.getSource()))))

            // Sous-commande: rallavo-config set <param> <value>
            .then(Commands.m_82127_("set")
                .then(Commands.m_82127_("startday")
                    .then(Commands.m_82129_("value", IntegerArgumentType.integer(1, 100))
                        .executes(ctx -> setStartDay(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "value")))))
                .then(Commands.m_82127_("maxdays")
                    .then(Commands.m_82129_("value", IntegerArgumentType.integer(1, 1000))
                        .executes(ctx -> setMaxDays(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "value")))))
                .then(Commands.m_82127_("spawnrate")
                    .then(Commands.m_82129_("value", IntegerArgumentType.integer(10, 200))
                        .executes(ctx -> setSpawnRate(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "value")))))
                .then(Commands.m_82127_("friendrate")
                    .then(Commands.m_82129_("value", IntegerArgumentType.integer(0, 200))
                        .executes(ctx -> setFriendRate(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "value")))))
                .then(Commands.m_82127_("shadowrate")
                    .then(Commands.m_82129_("value", IntegerArgumentType.integer(0, 200))
                        .executes(ctx -> setShadowRate(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "value")))))
                .then(Commands.m_82127_("intensity")
                    .then(Commands.m_82129_("value", IntegerArgumentType.integer(10, 200))
                        .executes(ctx -> setIntensity(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "value")))))
                .then(Commands.m_82127_("lifetime")
                    .then(Commands.m_82129_("value", IntegerArgumentType.integer(200, 6000))
                        .executes(ctx -> setLifetime(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "value")))))
                .then(Commands.m_82127_("skin")
                    .then(Commands.m_82129_("url", StringArgumentType.greedyString())
                        .executes(ctx -> setSkin(ctx.getSource(), StringArgumentType.getString(ctx, "url"))))))

            // Sous-commande: rallavo-config reset
            .then(Commands.m_82127_("reset")
                .executes(ctx -> resetConfig(ctx.getSource())))

            // Sous-commande: rallavo-config spawns (voir/modifier tout ce qui apparait)
            .then(Commands.m_82127_("spawns")
                .executes(ctx -> showSpawnMenu(ctx.getSource())))

            // Sous-commande: rallavo-config status
            .then(Commands.m_82127_("status")
                .executes(ctx -> showStatus(ctx.getSource())))
        );
    }

    // ==================== MENU PRINCIPAL ====================

    private static int showMainMenu(CommandSourceStack source) {
        // The config is looked up from the source's level on each call rather than cached, so a
        // menu drawn right after a setter shows the new value.
        ServerLevel level = source.m_81372_();
        RallaVoConfig cfg = RallaVoConfig.get(level);

        // Blank lines and the coloured banner frame the menu so it stands apart from other chat
        // output; the same framing is repeated in the spawn and status views.
        source.m_81354_(Component.m_237113_(""), false);
        source.m_81354_(Component.m_237113_("\u00a74\u00a7l========= JUST ME - CONFIG ========="), false);
        source.m_81354_(Component.m_237113_(""), false);

        // Master toggle
        source.m_81354_(Component.m_237113_("\u00a7e\u00a7l Mod: ")
            .m_7220_(makeToggleButton("mod", cfg.isModEnabled())), false);

        // Each toggle line below pairs a label with makeToggleButton, whose key must match one of
        // the literals under toggle in register, or the click runs a command the parser does not
        // know.
        source.m_81354_(Component.m_237113_(""), false);
        source.m_81354_(Component.m_237113_("\u00a7c\u00a7l--- Fonctionnalites ---"), false);

        // Toggles de features
        source.m_81354_(Component.m_237113_(" \u00a7eMessages chat: ")
            .m_7220_(makeToggleButton("chat", cfg.isChatMessages())), false);
        // Shows the state at render time only; the button's command inverts whatever the config
        // holds when it is clicked.
        source.m_81354_(Component.m_237113_(" \u00a7eSons ambiants: ")
            .m_7220_(makeToggleButton("sounds", cfg.isAmbientSounds())), false);
        source.m_81354_(Component.m_237113_(" \u00a7eModif. blocs: ")
            .m_7220_(makeToggleButton("blocks", cfg.isBlockChanges())), false);
        source.m_81354_(Component.m_237113_(" \u00a7eMobs regardent: ")
            .m_7220_(makeToggleButton("mobs", cfg.isMobStaring())), false);
        source.m_81354_(Component.m_237113_(" \u00a7eMenu glitch: ")
            .m_7220_(makeToggleButton("menu", cfg.isMenuGlitch())), false);
        source.m_81354_(Component.m_237113_(" \u00a7eHorreur subtile: ")
            .m_7220_(makeToggleButton("horror", cfg.isSubtleHorror())), false);

        source.m_81354_(Component.m_237113_(""), false);
        // In makeValueLine the small step comes before the big one, so startday moves by 1 and 10,
        // and maxdays by 10 and 50.
        source.m_81354_(Component.m_237113_("\u00a7c\u00a7l--- Valeurs ---"), false);

        // Les valeurs numériques, avec boutons +/-
        source.m_81354_(makeValueLine("Jour de debut", "startday", cfg.getStartDay(), 1, 10), false);
        // With maxDays at 1000, the buttons send set maxdays 950, 990, 1010 and 1050; the last two
        // exceed the 1..1000 argument bounds, so the parser rejects them and the value stays at
        // 1000.
        source.m_81354_(makeValueLine("Duree (jours)", "maxdays", cfg.getMaxDays(), 10, 50), false);
        // With spawnRate at 100 and steps 10 and 25, the buttons send 75, 90, 110 and 125, all
        // inside the 10..200 bounds.
        source.m_81354_(makeValueLine("Taux spawn %", "spawnrate", cfg.getSpawnRate(), 10, 25), false);
        source.m_81354_(makeValueLine("Intensite %", "intensity", cfg.getEffectIntensity(), 10, 25), false);
        // For lifetime 900 with steps 100 and 200, the targets are 700, 800, 1000 and 1100 ticks;
        // the bounds of 200..6000 only reject a lower button once the value is below 400 or 300.
        source.m_81354_(makeValueLine("Vie entite (ticks)", "lifetime", cfg.getEntityLifetime(), 100, 200), false);

        // The action row groups the spawn view, the status view and reset, each run through the
        // same RUN_COMMAND click events.
        source.m_81354_(Component.m_237113_(""), false);

        // Boutons d'action
        source.m_81354_(Component.m_237113_(" ")
            .m_7220_(makeClickable("\u00a7a\u00a7l[Apparitions]", "/rallavo-config spawns"))
            .m_7220_(Component.m_237113_("  "))
            .m_7220_(makeClickable("\u00a7b\u00a7l[Status]", "/rallavo-config status"))
            .m_7220_(Component.m_237113_("  "))
            .m_7220_(makeClickable("\u00a7c\u00a7l[Reset]", "/rallavo-config reset")), false);

        source.m_81354_(Component.m_237113_(""), false);

        // Skin
        String skinStatus = cfg.getCustomSkinUrl().isEmpty() ? "\u00a77defaut" : "\u00a7a" + cfg.getCustomSkinUrl();
        // The isEmpty check on the custom skin URL picks the label: an empty value, which
        // resetConfig writes, shows the grey default text, and any other string is printed as
        // stored. There is no +/- line because the skin is set by typing the command shown below.
        source.m_81354_(Component.m_237113_(" \u00a7eSkin: " + skinStatus), false);
        source.m_81354_(Component.m_237113_("  \u00a78Usage: /rallavo-config set skin <url>"), false);

        source.m_81354_(Component.m_237113_("\u00a74\u00a7l===================================="), false);
        // The 1 flows back through every toggle and set action that ends by redrawing this menu.
        return 1;
    }

    // ==================== MENU APPARITIONS ====================

    private static int showSpawnMenu(CommandSourceStack source) {
        // Reached from the Apparitions button or by typing the spawns subcommand. The friendrate
        // and shadowrate setters also return here, so the user stays on this screen after clicking
        // their buttons.
        ServerLevel level = source.m_81372_();
        RallaVoConfig cfg = RallaVoConfig.get(level);

        source.m_81354_(Component.m_237113_(""), false);
        source.m_81354_(Component.m_237113_("\u00a74\u00a7l======= JUST ME - APPARITIONS ======="), false);
        source.m_81354_(Component.m_237113_(""), false);

        // Controles de taux de spawn (avec boutons +/-)
        source.m_81354_(makeValueLine("Taux spawn general %", "spawnrate", cfg.getSpawnRate(), 10, 25), false);
        // friendrate allows 0..200, so at 0 the minus buttons build negative targets such as -10
        // and -25 that the parser rejects, while the plus buttons still work.
        source.m_81354_(makeValueLine("Taux amis corrompus %", "friendrate", cfg.getFriendSpawnRate(), 10, 25), false);
        // Same steps and bounds as friendrate. Here spawnrate is shown again, but setSpawnRate
        // redraws the main menu, not this one.
        source.m_81354_(makeValueLine("Taux ombres %", "shadowrate", cfg.getShadowSpawnRate(), 10, 25), false);

        // Everything from here to the Retour button is literal text; none of it is computed from
        // startDay, maxDays or any other config value.
        source.m_81354_(Component.m_237113_(""), false);
        source.m_81354_(Component.m_237113_("\u00a7e Phases (jours fixes):"), false);
        source.m_81354_(Component.m_237113_("  \u00a7a WATCHING: \u00a7fjour 1 - 10"), false);
        source.m_81354_(Component.m_237113_("  \u00a72 FRIENDLY: \u00a7fjour 10 - 25"), false);
        source.m_81354_(Component.m_237113_("  \u00a7c CREEPY: \u00a7fjour 25 - 50"), false);
        source.m_81354_(Component.m_237113_("  \u00a74 HOSTILE: \u00a7fjour 50 - 950"), false);
        source.m_81354_(Component.m_237113_("  \u00a74\u00a7l END: \u00a7fjour 950 - 1000"), false);

        source.m_81354_(Component.m_237113_(""), false);
        source.m_81354_(Component.m_237113_("\u00a7e Entites:"), false);
        source.m_81354_(Component.m_237113_("  \u00a74 JUST ME \u00a7f- Entite principale (toujours)"), false);
        source.m_81354_(Component.m_237113_("  \u00a78 Ombres \u00a7f- Apparaissent la nuit"), false);
        source.m_81354_(Component.m_237113_("  \u00a7b Fantomes \u00a7f- Phase CREEPY+"), false);
        source.m_81354_(Component.m_237113_("  \u00a7c Amis corrompus \u00a7f- Phase CREEPY+"), false);
        source.m_81354_(Component.m_237113_("  \u00a76 Observateur \u00a7f- Phase HOSTILE"), false);
        source.m_81354_(Component.m_237113_("  \u00a75 Doppelganger \u00a7f- Phase HOSTILE"), false);
        source.m_81354_(Component.m_237113_("  \u00a78 Crawler \u00a7f- Phase CREEPY+ (grottes)"), false);
        source.m_81354_(Component.m_237113_("  \u00a7c Mimic \u00a7f- Phase CREEPY+ (faux coffre)"), false);
        source.m_81354_(Component.m_237113_("  \u00a78 Horde fantome \u00a7f- Phase HOSTILE (10-20 ombres)"), false);

        source.m_81354_(Component.m_237113_(""), false);
        source.m_81354_(Component.m_237113_("\u00a7e Late Game (jour 100+):"), false);
        source.m_81354_(Component.m_237113_("  \u00a74 100-200: \u00a7fCorruption, eclairs, animaux meurent"), false);
        source.m_81354_(Component.m_237113_("  \u00a74 200-300: \u00a7fTeleportations, portes, fausses explosions"), false);
        source.m_81354_(Component.m_237113_("  \u00a74 300-400: \u00a7fMonde se decompose, gravite, arbres meurent"), false);
        source.m_81354_(Component.m_237113_("  \u00a74 400-500: \u00a7fNether saigne, lave, feu, portails"), false);
        source.m_81354_(Component.m_237113_("  \u00a75 500-600: \u00a7fTemps brise, items disparaissent, JUST ME x3"), false);
        source.m_81354_(Component.m_237113_("  \u00a74 600-700: \u00a7fNuit permanente, blocs cassent, JUST ME x4"), false);
        source.m_81354_(Component.m_237113_("  \u00a75 700-800: \u00a7fEnd saigne, obelisques, Vide"), false);
        source.m_81354_(Component.m_237113_("  \u00a74 800-900: \u00a7fCompte a rebours, tout x2"), false);
        source.m_81354_(Component.m_237113_("  \u00a74\u00a7l 900-1000: \u00a7f\u00a7lAPOCALYPSE"), false);

        source.m_81354_(Component.m_237113_(""), false);
        // Runs the bare command, which goes to showMainMenu through the root executes.
        source.m_81354_(makeClickable("\u00a7e\u00a7l[<< Retour]", "/rallavo-config"), false);
        source.m_81354_(Component.m_237113_("\u00a74\u00a7l===================================="), false);

        return 1;
    }

    // ==================== MENU STATUS ====================

    private static int showStatus(CommandSourceStack source) {
        // Reads both the config, for limits and switches, and the world data, for the day counter
        // and the stored phase.
        ServerLevel level = source.m_81372_();
        RallaVoConfig cfg = RallaVoConfig.get(level);
        RallaVoWorldData data = RallaVoWorldData.get(level);

        source.m_81354_(Component.m_237113_(""), false);
        source.m_81354_(Component.m_237113_("\u00a74\u00a7l========= JUST ME - STATUS ========="), false);
        source.m_81354_(Component.m_237113_(""), false);
        // Shows the current day against the configured maximum, for example 250 / 1000.
        source.m_81354_(Component.m_237113_(" \u00a7eJour actuel: \u00a7f" + data.getCurrentDay() + " / " + cfg.getMaxDays()), false);
        // Prints the phase held in world data. The line after the switch prints a phase recomputed
        // from the day through the config, so the two lines can show different phases.
        source.m_81354_(Component.m_237113_(" \u00a7ePhase: \u00a7f" + data.getCurrentPhase().name()), false);
        source.m_81354_(Component.m_237113_(" \u00a7eMod actif: " + (cfg.isModEnabled() ? "\u00a7aOUI" : "\u00a7cNON")), false);
        source.m_81354_(Component.m_237113_(" \u00a7eJoueurs en ligne: \u00a7f" + level.m_6907_().size()), false);

        // Calculer la phase active selon le jour
        int phase = cfg.getPhaseForDay(data.getCurrentDay());
        // Maps the phase index computed from the day. Any value outside 0..4 (the -1 before
        // startDay) falls to the default and shows "PAS COMMENCE".
        String phaseStr = switch (phase) {
            case 0 -> "\u00a7aWATCHING";
            case 1 -> "\u00a72FRIENDLY";
            case 2 -> "\u00a7cCREEPY";
            case 3 -> "\u00a74HOSTILE";
            case 4 -> "\u00a74\u00a7lEND";
            default -> "\u00a77PAS COMMENCE";
        };
        // Shows the label chosen by the switch over getPhaseForDay's result.
        source.m_81354_(Component.m_237113_(" \u00a7ePhase calculee: " + phaseStr), false);

        // Progression
        float progress = (float) data.getCurrentDay() / cfg.getMaxDays() * 100;
        // The cast to float comes before the division; with ints, day 250 over 1000 would truncate
        // to 0. Traced: 250f / 1000 * 100 = 25.0, which prints as 25.0%. String.format uses the
        // default locale, so the decimal separator can be a comma.
        source.m_81354_(Component.m_237113_(" \u00a7eProgression: \u00a7f" + String.format("%.1f", progress) + "%"), false);

        source.m_81354_(Component.m_237113_(""), false);
        // Same return path as the spawn view.
        source.m_81354_(makeClickable("\u00a7e\u00a7l[<< Retour]", "/rallavo-config"), false);
        source.m_81354_(Component.m_237113_("\u00a74\u00a7l===================================="), false);

        return 1;
    }

    // ==================== ACTIONS ====================

    private static int toggleMod(CommandSourceStack source) {
        // Each toggle reads the flag, writes its inverse and redraws the main menu, so the clicked
        // button shows the new state at once. Two clicks bring the flag back to where it started.
        RallaVoConfig cfg = RallaVoConfig.get(source.m_81372_());
        cfg.setModEnabled(!cfg.isModEnabled());
        return showMainMenu(source);
    }

    private static int toggleChat(CommandSourceStack source) {
        RallaVoConfig cfg = RallaVoConfig.get(source.m_81372_());
        // Same read-invert-write pattern as toggleMod, for the chat message flag.
        cfg.setChatMessages(!cfg.isChatMessages());
        return showMainMenu(source);
    }

    private static int toggleSounds(CommandSourceStack source) {
        RallaVoConfig cfg = RallaVoConfig.get(source.m_81372_());
        // Same pattern for ambient sounds. Because the new value depends on the value at the
        // moment of the click, clicking an old menu still flips the current state.
        cfg.setAmbientSounds(!cfg.isAmbientSounds());
        return showMainMenu(source);
    }

    private static int toggleBlocks(CommandSourceStack source) {
        RallaVoConfig cfg = RallaVoConfig.get(source.m_81372_());
        cfg.setBlockChanges(!cfg.isBlockChanges());
        // Same pattern for block changes.
        return showMainMenu(source);
    }

    private static int toggleMobs(CommandSourceStack source) {
        RallaVoConfig cfg = RallaVoConfig.get(source.m_81372_());
        cfg.setMobStaring(!cfg.isMobStaring());
        // Same pattern for mob staring.
        return showMainMenu(source);
    }

    private static int toggleMenu(CommandSourceStack source) {
        RallaVoConfig cfg = RallaVoConfig.get(source.m_81372_());
        cfg.setMenuGlitch(!cfg.isMenuGlitch());
        // Same pattern for the menu glitch flag.
        return showMainMenu(source);
    }

    private static int toggleHorror(CommandSourceStack source) {
        RallaVoConfig cfg = RallaVoConfig.get(source.m_81372_());
        cfg.setSubtleHorror(!cfg.isSubtleHorror());
        // Same pattern for subtle horror, the last of the seven toggle literals in register.
        return showMainMenu(source);
    }

    /**
     * The value has already passed the parser's 1..100 bounds before this runs; nothing here
     * checks it again. The confirmation line is printed before the menu, so it appears just above
     * the menu's blank line and banner.
     */
    private static int setStartDay(CommandSourceStack source, int value) {
        RallaVoConfig cfg = RallaVoConfig.get(source.m_81372_());
        cfg.setStartDay(value);
        source.m_81354_(Component.m_237113_("\u00a7aJour de debut: " + value), false);
        return showMainMenu(source);
    }

    /**
     * Bounded to 1..1000 by the argument, then confirmed and followed by the main menu.
     */
    private static int setMaxDays(CommandSourceStack source, int value) {
        RallaVoConfig cfg = RallaVoConfig.get(source.m_81372_());
        cfg.setMaxDays(value);
        source.m_81354_(Component.m_237113_("\u00a7aDuree: " + value + " jours"), false);
        return showMainMenu(source);
    }

    /**
     * Always redraws the main menu, including when the click came from the spawn menu's spawnrate
     * line.
     */
    private static int setSpawnRate(CommandSourceStack source, int value) {
        RallaVoConfig cfg = RallaVoConfig.get(source.m_81372_());
        cfg.setSpawnRate(value);
        source.m_81354_(Component.m_237113_("\u00a7aTaux spawn: " + value + "%"), false);
        return showMainMenu(source);
    }

    /**
     * Returns to the spawn menu, because that is the only menu that draws a friendrate line.
     */
    private static int setFriendRate(CommandSourceStack source, int value) {
        RallaVoConfig cfg = RallaVoConfig.get(source.m_81372_());
        cfg.setFriendSpawnRate(value);
        source.m_81354_(Component.m_237113_("\u00a7aTaux amis: " + value + "%"), false);
        return showSpawnMenu(source);
    }

    /**
     * Also returns to the spawn menu for the same reason; the argument allows 0, so the rate can
     * be set to zero.
     */
    private static int setShadowRate(CommandSourceStack source, int value) {
        RallaVoConfig cfg = RallaVoConfig.get(source.m_81372_());
        cfg.setShadowSpawnRate(value);
        source.m_81354_(Component.m_237113_("\u00a7aTaux ombres: " + value + "%"), false);
        return showSpawnMenu(source);
    }

    /**
     * Intensity shares spawnrate's 10..200 bounds and its 10 and 25 button steps in the main menu.
     */
    private static int setIntensity(CommandSourceStack source, int value) {
        RallaVoConfig cfg = RallaVoConfig.get(source.m_81372_());
        cfg.setEffectIntensity(value);
        source.m_81354_(Component.m_237113_("\u00a7aIntensite: " + value + "%"), false);
        return showMainMenu(source);
    }

    /**
     * Lifetime is in ticks, bounded to 200..6000 by the argument.
     */
    private static int setLifetime(CommandSourceStack source, int value) {
        RallaVoConfig cfg = RallaVoConfig.get(source.m_81372_());
        cfg.setEntityLifetime(value);
        source.m_81354_(Component.m_237113_("\u00a7aVie entite: " + value + " ticks"), false);
        return showMainMenu(source);
    }

    /**
     * greedyString takes the rest of the input, spaces included, and it is stored as typed. Unlike
     * the other setters, no menu is redrawn; only the two confirmation lines are sent.
     */
    private static int setSkin(CommandSourceStack source, String url) {
        RallaVoConfig cfg = RallaVoConfig.get(source.m_81372_());
        cfg.setCustomSkinUrl(url);
        source.m_81354_(Component.m_237113_("\u00a7aSkin defini: " + url), false);
        source.m_81354_(Component.m_237113_("\u00a7e(Rechargement au prochain respawn de l'entite)"), false);
        return 1;
    }

    /**
     * Writes every value the menu can change, all 15 setters, one call each: 7 flags set to true,
     * rates and intensity set to 100, start day 1, 1000 days, a 900-tick lifetime and an empty
     * skin URL. A new setting added to the menu also has to be added here, or reset will leave it
     * unchanged.
     */
    private static int resetConfig(CommandSourceStack source) {
        ServerLevel level = source.m_81372_();
        RallaVoConfig cfg = RallaVoConfig.get(level);
        // Reset to defaults
        cfg.setModEnabled(true);
        cfg.setStartDay(1);
        cfg.setMaxDays(1000);
        cfg.setSpawnRate(100);
        cfg.setFriendSpawnRate(100);
        cfg.setShadowSpawnRate(100);
        cfg.setEffectIntensity(100);
        cfg.setCustomSkinUrl("");
        cfg.setEntityLifetime(900);
        cfg.setChatMessages(true);
        cfg.setAmbientSounds(true);
        cfg.setBlockChanges(true);
        cfg.setMobStaring(true);
        cfg.setMenuGlitch(true);
        cfg.setSubtleHorror(true);
        // Confirms the reset before the redrawn menu shows the default values.
        source.m_81354_(Component.m_237113_("\u00a7aConfig reinitalisee!"), false);
        return showMainMenu(source);
    }

    // ==================== HELPERS ====================

    private static MutableComponent makeToggleButton(String key, boolean current) {
        // The key becomes the last word of the click command, so it must be one of the toggle
        // literals. The click sends toggle, not an explicit on or off value, so the result depends
        // on the state at click time, not on the label shown.
        String label = current ? "\u00a7a\u00a7l[ON]" : "\u00a7c\u00a7l[OFF]";
        return Component.m_237113_(label)
            .m_130948_(Style.f_131099_
                .m_131142_(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/rallavo-config toggle " + key))
                .m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, Component.m_237113_("Cliquer pour basculer"))));
    }

    /**
     * The hover text is the command itself, so the user can see what a click will run, including
     * the target value of a +/- button.
     */
    private static MutableComponent makeClickable(String text, String command) {
        return Component.m_237113_(text)
            .m_130948_(Style.f_131099_
                .m_131142_(new ClickEvent(ClickEvent.Action.RUN_COMMAND, command))
                .m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, Component.m_237113_(command))));
    }

    /**
     * The targets are absolute values computed when the line is drawn, in the order -big, -small,
     * +small, +big. For startday at 5 with steps 1 and 10, this gives set startday -5, 4, 6 and
     * 15, and the parser rejects -5. Because each button carries a fixed number, clicking the same
     * button twice on an old menu sends the same value again instead of adding the step twice.
     */
    private static MutableComponent makeValueLine(String label, String key, int value, int smallStep, int bigStep) {
        return Component.m_237113_(" \u00a7e" + label + ": \u00a7f" + value + " ")
            .m_7220_(makeClickable("\u00a7c[-" + bigStep + "]", "/rallavo-config set " + key + " " + (value - bigStep)))
            .m_7220_(Component.m_237113_(" "))
            .m_7220_(makeClickable("\u00a7c[-" + smallStep + "]", "/rallavo-config set " + key + " " + (value - smallStep)))
            .m_7220_(Component.m_237113_(" "))
            .m_7220_(makeClickable("\u00a7a[+" + smallStep + "]", "/rallavo-config set " + key + " " + (value + smallStep)))
            .m_7220_(Component.m_237113_(" "))
            .m_7220_(makeClickable("\u00a7a[+" + bigStep + "]", "/rallavo-config set " + key + " " + (value + bigStep)));
    }
}
