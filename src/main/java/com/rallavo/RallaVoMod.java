/*
 * Entry point of the Forge mod: the constructor puts this object and eight freshly built handler
 * instances on the Forge event bus, so their subscribed methods receive game events from load
 * onward. The mod's own subscription then catches command registration and passes the dispatcher
 * to the three command classes.
 */
package com.rallavo;

import com.rallavo.command.FakeHelpCommand;
import com.rallavo.command.RallaVoConfigCommand;
import com.rallavo.command.VoteCommand;
import com.rallavo.event.AmbianceHandler;
import com.rallavo.event.ChatHandler;
import com.rallavo.event.GameplayHorrorHandler;
import com.rallavo.event.LateGameHandler;
import com.rallavo.event.MobStareHandler;
import com.rallavo.event.MultiplayerHorrorHandler;
import com.rallavo.event.SubtleHorrorHandler;
import com.rallavo.event.WorldEventHandler;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(RallaVoMod.MOD_ID)
public class RallaVoMod {

    public static final String MOD_ID = "rallavo";
    /**
     * With no argument, LogManager.getLogger() names the logger after the calling class,
     * RallaVoMod.
     */
    public static final Logger LOGGER = LogManager.getLogger();

    public RallaVoMod() {
        // Registering this instance is what makes onRegisterCommands run; without this line none
        // of the three commands is added.
        MinecraftForge.EVENT_BUS.register(this);
        // Handlers are registered as objects, so the bus calls their instance methods, and any
        // state they keep lives as long as that single object.
        MinecraftForge.EVENT_BUS.register(new WorldEventHandler());
        MinecraftForge.EVENT_BUS.register(new AmbianceHandler());
        MinecraftForge.EVENT_BUS.register(new ChatHandler());
        MinecraftForge.EVENT_BUS.register(new MobStareHandler());
        MinecraftForge.EVENT_BUS.register(new SubtleHorrorHandler());
        MinecraftForge.EVENT_BUS.register(new GameplayHorrorHandler());
        MinecraftForge.EVENT_BUS.register(new MultiplayerHorrorHandler());
        MinecraftForge.EVENT_BUS.register(new LateGameHandler());
        LOGGER.info("JUST ME mod initialized... il arrive.");
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        // Each call adds to the dispatcher supplied by this event, so the commands exist on
        // whichever dispatcher is being built at that moment.
        RallaVoConfigCommand.register(event.getDispatcher());
        VoteCommand.register(event.getDispatcher());
        FakeHelpCommand.register(event.getDispatcher());
    }
}
