// Stand-in for Minecraft 1.19.2's HoverEvent: the tooltip of a chat part.
package net.minecraft.network.chat;

public class HoverEvent {

    public static class Action<T> {
        public static final Action<Component> f_130831_ = new Action<>("show_text");

        private final String name;

        private Action(String name) { this.name = name; }

        public String getName() { return name; }
    }

    private final Action<?> action;
    private final Object value;

    public <T> HoverEvent(Action<T> action, T value) {
        this.action = action;
        this.value = value;
    }

    public Action<?> getAction() { return action; }

    public Object getValue() { return value; }
}
