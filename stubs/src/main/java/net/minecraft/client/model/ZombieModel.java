// Stand-in for Minecraft's net.minecraft.client.model.ZombieModel: the zombie model over a baked part.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.monster.Zombie;

public class ZombieModel<T extends Zombie> extends EntityModel<T> {
    /**
     * The root is ignored here, whereas Minecraft takes the head, body and limbs from it.
     */
    public ZombieModel(ModelPart root) {
    }
}
