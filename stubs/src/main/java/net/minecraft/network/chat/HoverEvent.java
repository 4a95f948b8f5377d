// Stand-in for Minecraft 1.19.2's HoverEvent: the tooltip of a chat part (the stand-in shows no tooltips).
package net.minecraft.network.chat;

public class HoverEvent {

    public static class Action<T> {
        public static final Action<Component> f_130831_ = new Action<>();

        private Action() { }
    }

    public <T> HoverEvent(Action<T> action, T value) { }
}
