// Stand-in for Forge 43's Event: the base of every event.
package net.minecraftforge.eventbus.api;

public class Event {
}
