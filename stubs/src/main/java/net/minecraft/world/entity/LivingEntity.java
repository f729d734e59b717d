// Stand-in for Minecraft's LivingEntity: health, attributes, damage, knockback, and death; effects are not applied.
package net.minecraft.world.entity;

import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes;
    private float health;
    private boolean dead;
    public float xxa, zza;
    public float yBodyRot, yHeadRot;
    /** Ticks of hurt immunity left; a hit while above 10 only deals what exceeds the last hit. */
    public int invulnerableTime;
    private float lastHurt;
    private LivingEntity lastHurtByMob;

    @SuppressWarnings("unchecked")
    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = DefaultAttributes.getSupplier(type).createInstances();
        this.health = getMaxHealth();
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.get(attribute);
    }

    /**
     * A missing attribute falls back to its default here; Minecraft's attribute map throws for an
     * attribute the entity lacks.
     */
    public double getAttributeValue(Holder<Attribute> attribute) {
        AttributeInstance instance = attributes.get(attribute);
        return instance == null ? attribute.value().getDefaultValue() : instance.getValue();
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0F, Math.min(health, getMaxHealth()));
    }

    public void heal(float amount) {
        if (health > 0) {
            setHealth(health + amount);
        }
    }

    public boolean isDeadOrDying() {
        return health <= 0;
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && !isDeadOrDying();
    }

    public boolean isInvertedHealAndHarm() {
        return getType().is(EntityTypeTags.INVERTED_HEALING_AND_HARM);
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerable() || isDeadOrDying()) {
            return false;
        }
        // Armor is not subtracted, unlike Minecraft, which lowers the damage by the entity's
        // armor.
        float damage = amount;
        if (invulnerableTime > 10) {
            if (amount <= lastHurt) {
                return false;
            }
            damage = amount - lastHurt;
        } else {
            invulnerableTime = 20;
        }
        lastHurt = amount;
        // A cancelled damage event spares the health; the hit itself still lands and knocks back.
        LivingDamageEvent event = new LivingDamageEvent(this, source, damage);
        if (!MinecraftForge.EVENT_BUS.post(event)) {
            setHealth(health - event.getAmount());
        }
        Entity attacker = source.getEntity();
        if (attacker instanceof LivingEntity living) {
            lastHurtByMob = living;
        }
        if (attacker != null) {
            knockback(0.4, attacker.getX() - getX(), attacker.getZ() - getZ());
        }
        if (isDeadOrDying() && !dead) {
            die(source);
        }
        return true;
    }

    /** Pushes this entity away from the direction (x, z) points to. */
    public void knockback(double strength, double x, double z) {
        LivingKnockBackEvent event = new LivingKnockBackEvent(this, (float) strength, x, z);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return;
        }
        double push = event.getStrength() * (1.0 - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE));
        double length = Math.sqrt(event.getRatioX() * event.getRatioX() + event.getRatioZ() * event.getRatioZ());
        if (push <= 0 || length < 1.0E-5) {
            return;
        }
        hasImpulse = true;
        Vec3 motion = getDeltaMovement();
        // Unlike Minecraft, the old motion is not halved first, and the upward push is added
        // whether or not the entity stands on ground.
        setDeltaMovement(motion.x - event.getRatioX() / length * push, motion.y + push / 2,
                motion.z - event.getRatioZ() / length * push);
    }

    /**
     * Only sets the flag: no loot drops and no death event is posted, unlike Minecraft.
     */
    public void die(DamageSource source) {
        dead = true;
    }

    /** Host: clears death, as a respawn does. */
    public void revive() {
        dead = false;
        setHealth(getMaxHealth());
        unsetRemoved();
    }

    public LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    /**
     * Applies nothing and always returns true; Minecraft stores the effect and can refuse it.
     */
    public boolean addEffect(MobEffectInstance effect) {
        return true;
    }

    public void setYBodyRot(float rot) {
        yBodyRot = rot;
    }

    public void setYHeadRot(float rot) {
        yHeadRot = rot;
    }

    public ItemStack getMainHandItem() {
        return ItemStack.EMPTY;
    }

    @Override
    public void tick() {
        super.tick();
        if (invulnerableTime > 0) {
            invulnerableTime--;
        }
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putFloat("Health", health);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("Health")) {
            setHealth(tag.getFloat("Health"));
        }
    }
}
