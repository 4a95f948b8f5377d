/*
 * Answers /help with text chosen by whether the mod is enabled or finished and by the phase
 * RallaVoConfig gives for RallaVoWorldData's current day. When the mod is off or finished, or the
 * phase is 0 or below, a plain command list goes to the command source. From phase 1 up, text goes
 * only to a ServerPlayer source and grows more hostile at phases 2 and 3. Every path returns 1.
 */
package com.rallavo.command;

import com.rallavo.world.RallaVoConfig;
import com.rallavo.world.RallaVoWorldData;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;

public class FakeHelpCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The literal node takes no arguments, so only the bare command runs fakeHelp.
        dispatcher.register(Commands.m_82127_("help")
            .executes(ctx -> fakeHelp(ctx.getSource())));
    }

    private static int fakeHelp(CommandSourceStack source) {
        ServerLevel level = source.m_81372_();
        RallaVoConfig cfg = RallaVoConfig.get(level);

        // The disabled or finished case gives the plain list with no hint.
        if (!cfg.isModEnabled() || RallaVoWorldData.get(level).isModFinished()) {
            source.m_81354_(Component.m_237113_("--- Liste des commandes ---"), false);
            source.m_81354_(Component.m_237113_("/rallavo-config - Configuration du mod"), false);
            source.m_81354_(Component.m_237113_("/rallavo-vote start - Lancer un vote"), false);
            return 1;
        }

        int phase = cfg.getPhaseForDay(RallaVoWorldData.get(level).getCurrentDay());
        // Phase 0 or below adds only a dim italic "..." (§8§o) to the plain list.
        if (phase <= 0) {
            source.m_81354_(Component.m_237113_("--- Liste des commandes ---"), false);
            source.m_81354_(Component.m_237113_("/rallavo-config - Configuration du mod"), false);
            source.m_81354_(Component.m_237113_("/rallavo-vote start - Lancer un vote"), false);
            source.m_81354_(Component.m_237113_("§8§o..."), false);
            return 1;
        }

        // A non-player source, such as the console, gets no output here, yet the command still
        // returns 1.
        if (source.m_81373_() instanceof ServerPlayer player) {
            player.m_213846_(Component.m_237113_(""));
            // Checked from the highest phase down: phase 4 takes this branch, phase 2 the next,
            // phase 1 the else.
            if (phase >= 3) {
                player.m_213846_(Component.m_237113_("§4§l--- §k§lHELP§r§4§l ---"));
                player.m_213846_(Component.m_237113_(""));
                player.m_213846_(Component.m_237113_("§4Personne ne peut t'aider."));
                player.m_213846_(Component.m_237113_("§4Personne ne viendra."));
                player.m_213846_(Component.m_237113_("§4Il n'y a que lui."));
                player.m_213846_(Component.m_237113_(""));
                player.m_213846_(Component.m_237113_("§4§lJUST ME."));
                player.m_213846_(Component.m_237113_(""));
                // §k renders the line as scrambled characters.
                player.m_213846_(Component.m_237113_("§4§k§l/help /help /help /help /help /help"));
                player.m_5496_(SoundEvents.f_215762_, 0.5f, 0.3f);
            } else if (phase >= 2) {
                player.m_213846_(Component.m_237113_("§c--- Liste des commandes ---"));
                player.m_213846_(Component.m_237113_("§c/help - §c§k§oerreur"));
                player.m_213846_(Component.m_237113_("§c/give - §c§otu n'as besoin de rien"));
                player.m_213846_(Component.m_237113_("§c/tp - §c§otu ne peux pas fuir"));
                player.m_213846_(Component.m_237113_("§c/kill - §4§obonne idee."));
                player.m_213846_(Component.m_237113_("§c/stop - §4§oca ne s'arretera jamais"));
                player.m_213846_(Component.m_237113_(""));
                player.m_213846_(Component.m_237113_("§8§o...les commandes ne fonctionnent plus correctement..."));
            } else {
                player.m_213846_(Component.m_237113_("--- Liste des commandes ---"));
                player.m_213846_(Component.m_237113_("/rallavo-config - Configuration du mod"));
                player.m_213846_(Component.m_237113_("/rallavo-vote start - Lancer un vote"));
                player.m_213846_(Component.m_237113_(""));
                player.m_213846_(Component.m_237113_("§8§o...il y a d'autres commandes... mais elles ne t'aideront pas."));
            }
        }
        return 1;
    }
}
