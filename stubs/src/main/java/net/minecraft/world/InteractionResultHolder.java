// Stand-in for Minecraft's InteractionResultHolder: a click's result with the stack it leaves.
package net.minecraft.world;

public class InteractionResultHolder<T> {
    /**
     * Both arguments are dropped; Minecraft keeps them for getResult and getObject.
     */
    public InteractionResultHolder(InteractionResult result, T object) {
    }

    public static <T> InteractionResultHolder<T> sidedSuccess(T object, boolean clientSide) {
        return new InteractionResultHolder<>(InteractionResult.sidedSuccess(clientSide), object);
    }

    public static <T> InteractionResultHolder<T> pass(T object) {
        return new InteractionResultHolder<>(InteractionResult.PASS, object);
    }
}
