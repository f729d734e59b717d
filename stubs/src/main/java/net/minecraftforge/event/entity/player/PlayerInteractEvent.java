// Stand-in for Forge's PlayerInteractEvent: a player's click; EntityInteract is a right-click on an entity.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class PlayerInteractEvent extends PlayerEvent {
    /**
     * Drops the hand, which Forge's event keeps and returns from getHand.
     */
    protected PlayerInteractEvent(Player player, InteractionHand hand) {
        super(player);
    }

    public static class EntityInteract extends PlayerInteractEvent {
        private final Entity target;

        public EntityInteract(Player player, InteractionHand hand, Entity target) {
            super(player, hand);
            this.target = target;
        }

        public Entity getTarget() {
            return target;
        }
    }
}
