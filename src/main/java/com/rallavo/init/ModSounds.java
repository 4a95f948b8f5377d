/*
 * Creates six sound events in the rallavo namespace and registers each one when the sound event
 * registry is populated. mk builds each event from a path, and the same path is repeated as its
 * registry key. The public static fields hold the registered instances and stay null until this
 * callback runs.
 */
package com.rallavo.init;

import com.rallavo.RallaVoMod;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

@Mod.EventBusSubscriber(modid = RallaVoMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModSounds {

    /**
     * Other code reads these fields only after registration. Before that, every one of them is
     * null.
     */
    public static SoundEvent RALLAVO_AMBIENT;
    public static SoundEvent RALLAVO_LAUGH;
    public static SoundEvent RALLAVO_WHISPER;
    public static SoundEvent RALLAVO_SCREAM;
    public static SoundEvent AMBIANCE_STATIC;
    public static SoundEvent AMBIANCE_DISTORTION;

    @SubscribeEvent
    public static void register(RegisterEvent event) {
        event.register(ForgeRegistries.Keys.SOUND_EVENTS, helper -> {
            // Each line writes the path twice, once for mk and once for the key. Keep both strings
            // identical so the event's own location matches the name it is registered under.
            RALLAVO_AMBIENT     = mk("rallavo_ambient");     helper.register(new ResourceLocation("rallavo", "rallavo_ambient"),     RALLAVO_AMBIENT);
            RALLAVO_LAUGH       = mk("rallavo_laugh");       helper.register(new ResourceLocation("rallavo", "rallavo_laugh"),       RALLAVO_LAUGH);
            RALLAVO_WHISPER     = mk("rallavo_whisper");     helper.register(new ResourceLocation("rallavo", "rallavo_whisper"),     RALLAVO_WHISPER);
            RALLAVO_SCREAM      = mk("rallavo_scream");      helper.register(new ResourceLocation("rallavo", "rallavo_scream"),      RALLAVO_SCREAM);
            AMBIANCE_STATIC    = mk("ambiance_static");    helper.register(new ResourceLocation("rallavo", "ambiance_static"),    AMBIANCE_STATIC);
            AMBIANCE_DISTORTION= mk("ambiance_distortion");helper.register(new ResourceLocation("rallavo", "ambiance_distortion"),AMBIANCE_DISTORTION);
        });
    }

    /**
     * Always uses the "rallavo" namespace, so name "rallavo_laugh" becomes rallavo:rallavo_laugh.
     */
    private static SoundEvent mk(String name) {
        return new SoundEvent(new ResourceLocation("rallavo", name));
    }
}
