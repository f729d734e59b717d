// Stand-in for Minecraft's DamageSource: what caused damage, and who.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String type;
    private final Entity entity;

    public DamageSource(String type, Entity entity) {
        this.type = type;
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }

    public String getMsgId() {
        return type;
    }
}
