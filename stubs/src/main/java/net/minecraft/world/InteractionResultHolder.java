// Stand-in for Minecraft 1.19.2's InteractionResultHolder: a use's result and the stack it leaves.
package net.minecraft.world;

/**
 * Offers only pass and the side-dependent success factory, not success, consume or fail.
 */
public class InteractionResultHolder<T> {
    private final InteractionResult result;
    private final T object;

    public InteractionResultHolder(InteractionResult result, T object) {
        this.result = result;
        this.object = object;
    }

    public static <T> InteractionResultHolder<T> m_19092_(T object, boolean clientSide) {
        return new InteractionResultHolder<>(clientSide ? InteractionResult.SUCCESS : InteractionResult.CONSUME, object);
    }

    public static <T> InteractionResultHolder<T> pass(T object) {
        return new InteractionResultHolder<>(InteractionResult.PASS, object);
    }

    public InteractionResult getResult() { return result; }

    public T getObject() { return object; }
}
