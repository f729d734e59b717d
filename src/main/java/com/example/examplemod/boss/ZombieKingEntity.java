/*
 * A boss zombie bound to one player by UUID: it chases that player, calls 25 zombie troops once
 * its health falls to half, strikes and flings the player every 200 ticks when within 8 blocks,
 * and slowly regenerates. Each server tick it first reports its health and troop flag to
 * BossArenaManager, even while the bound player is offline. The bound UUID and the troop flag
 * survive a save and reload. On death it waits 60 ticks, through ModEvents.runNextTick, before
 * telling BossArenaManager that the player won.
 */
package com.example.examplemod.boss;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.events.ModEvents;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsRestrictionGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ZombieKingEntity extends Zombie {

    /**
     * Null for a boss built by the type-only constructor until a save holding a TargetPlayer entry
     * is read; while it is null, tick stops right after reporting state, so none of the boss's own
     * attacks run.
     */
    private UUID targetPlayerUUID;
    private boolean hasSpawnedTroops = false;
    private int attackCooldown = 0;
    private int specialAttackTimer = 0;
    /**
     * Mirrors getHealth as of the last server tick; the 200 start value only holds until the first
     * tick runs.
     */
    private float storedHealth = 200.0f;

    /**
     * Leaves the boss unbound and unnamed; only the player constructor sets the name, the bound
     * UUID and the per-instance attribute values.
     */
    public ZombieKingEntity(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
    }

    public ZombieKingEntity(Level level, Player targetPlayer) {
        super(ExampleMod.ZOMBIE_KING.get(), level);
        this.targetPlayerUUID = targetPlayer.getUUID();

        this.setCustomName(Component.literal("§4§lZombie King"));
        this.setCustomNameVisible(true);

        // Max health is raised before setHealth(200) so that call is not clamped to a lower
        // maximum; the values match createAttributes.
        this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(200.0D);
        this.setHealth(200.0f);
        this.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(15.0D);
        this.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.28D);
        this.getAttribute(Attributes.KNOCKBACK_RESISTANCE).setBaseValue(1.0D);
        this.getAttribute(Attributes.ARMOR).setBaseValue(10.0D);
        this.getAttribute(Attributes.ATTACK_KNOCKBACK).setBaseValue(3.0D);
        this.getAttribute(Attributes.STEP_HEIGHT).setBaseValue(2.0D);

        // Make boss persistent (doesn't despawn)
        this.setPersistenceRequired();

        // Set boss as hostile to target player
        this.setTarget(targetPlayer);
    }

    /**
     * Restores a boss mid-fight; setHealth clamps to the 200 maximum, so passing 250 gives 200
     * health while storedHealth keeps 250 until the next tick overwrites it.
     */
    public ZombieKingEntity(Level level, Player targetPlayer, float health, boolean spawnedTroops) {
        this(level, targetPlayer);
        this.storedHealth = health;
        this.setHealth(health);
        this.hasSpawnedTroops = spawnedTroops;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Zombie.createAttributes()
                .add(Attributes.MAX_HEALTH, 200.0D)
                .add(Attributes.ATTACK_DAMAGE, 15.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.28D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0D)
                .add(Attributes.ARMOR, 10.0D)
                .add(Attributes.ATTACK_KNOCKBACK, 3.0D)
                .add(Attributes.STEP_HEIGHT, 2.0D);
    }

    @Override
    protected void registerGoals() {
        // Replaces the Zombie goal set; lower numbers take priority, so floating beats melee,
        // which beats wandering and looking around.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.2D, false));
        this.goalSelector.addGoal(5, new MoveTowardsRestrictionGoal(this, 1.0D));
        this.goalSelector.addGoal(7, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(8, new RandomLookAroundGoal(this));

        // Any nearby player can be chosen here, but tick sets the target back to the bound player
        // on every tick that player is online and alive.
        this.targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public void tick() {
        super.tick();

        if (this.level().isClientSide) {
            return;
        }

        ServerLevel serverLevel = (ServerLevel) this.level();

        storedHealth = this.getHealth();

        // Reported before the target lookup, so the arena sees health changes even when the bound
        // player is offline or dead.
        BossArenaManager.updateBossState(targetPlayerUUID, this.getHealth(), hasSpawnedTroops);

        Player target = targetPlayerUUID == null ? null : serverLevel.getPlayerByUUID(targetPlayerUUID);
        if (target == null) {
            return;
        }

        if (!target.isAlive()) {
            return;
        }

        if (this.getTarget() == null || this.getTarget() != target) {
            this.setTarget(target);
        }

        // Example: 100 of 200 health gives 0.5, which calls the troops; the flag set right after
        // limits this to one call per boss, across reloads too.
        float healthPercent = this.getHealth() / this.getMaxHealth();

        if (!hasSpawnedTroops && healthPercent <= 0.5f) {
            spawnTroops(serverLevel, target);
            hasSpawnedTroops = true;
        }

        // Counts only ticks on which the bound player is online and alive, so the 200-tick
        // interval pauses otherwise.
        specialAttackTimer++;
        if (specialAttackTimer >= 200) {
            specialAttackTimer = 0;
            performSpecialAttack(serverLevel, target);
        }

        // Uses the entity's age rather than the special timer, healing 1 point every 100 ticks,
        // but only on ticks that got past the earlier player checks.
        if (this.tickCount % 100 == 0 && this.getHealth() < this.getMaxHealth()) {
            this.heal(1.0f);
        }
    }

    // The bound player and the troop flag are saved with the boss, so a reloaded boss fights on
    // for the same player and does not call its troops twice.
    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        if (targetPlayerUUID != null) {
            tag.putUUID("TargetPlayer", targetPlayerUUID);
        }
        tag.putBoolean("HasSpawnedTroops", hasSpawnedTroops);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        if (tag.hasUUID("TargetPlayer")) {
            targetPlayerUUID = tag.getUUID("TargetPlayer");
        }
        hasSpawnedTroops = tag.getBoolean("HasSpawnedTroops");
    }

    public UUID getTargetPlayerUUID() {
        return targetPlayerUUID;
    }

    public float getStoredHealth() {
        return storedHealth;
    }

    public boolean hasSpawnedTroops() {
        return hasSpawnedTroops;
    }

    private void spawnTroops(ServerLevel level, Player target) {
        if (target instanceof ServerPlayer serverPlayer) {
            serverPlayer.sendSystemMessage(Component.literal("§c§lZombie King: §fYou think you can defeat me? TROOPS, ATTACK!"));
        }

        level.playSound(null, this.blockPosition(), SoundEvents.EVOKER_PREPARE_SUMMON, SoundSource.HOSTILE, 2.0f, 0.5f);

        // Each troop lands at a random angle 5 to 15 blocks out at the boss's height; for example,
        // angle 0 and distance 5 put it 5 blocks along +X. A null from create just skips that
        // troop, so fewer than 25 may appear.
        for (int i = 0; i < 25; i++) {
            Zombie troop = EntityType.ZOMBIE.create(level);
            if (troop != null) {
                double angle = Math.random() * Math.PI * 2;
                double distance = 5.0 + Math.random() * 10.0;
                double x = this.getX() + Math.cos(angle) * distance;
                double z = this.getZ() + Math.sin(angle) * distance;

                troop.setPos(x, this.getY(), z);
                troop.setCustomName(Component.literal("§7Troop"));
                troop.setCustomNameVisible(true);
                troop.setTarget(target);

                troop.getAttribute(Attributes.MAX_HEALTH).setBaseValue(20.0D);
                troop.setHealth(20.0f);
                troop.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(4.0D);

                level.addFreshEntity(troop);
            }
        }
    }

    private void performSpecialAttack(ServerLevel level, Player target) {
        double distance = this.distanceTo(target);
        // distanceTo measures in 3D, while the push below uses only the horizontal offset.
        if (distance < 8.0) {
            target.hurt(level.damageSources().mobAttack(this), 6.0f);

            double dx = target.getX() - this.getX();
            double dz = target.getZ() - this.getZ();
            double dist = Math.sqrt(dx * dx + dz * dz);
            // Skips normalizing when the player stands directly above or below, avoiding a
            // division by zero; dx and dz then stay 0.
            if (dist > 0) {
                dx /= dist;
                dz /= dist;
            }

            target.knockback(2.0D, -dx, -dz);
            // Marks the target so the server sends the new velocity to the client.
            target.hurtMarked = true;

            level.playSound(null, this.blockPosition(), SoundEvents.GENERIC_EXPLODE.value(), SoundSource.HOSTILE, 1.0f, 0.8f);

            if (target instanceof ServerPlayer serverPlayer) {
                serverPlayer.sendSystemMessage(Component.literal("§c§lZombie King: §fFEEL MY POWER!"));
            }
        }
    }

    @Override
    public void die(DamageSource source) {
        super.die(source);

        if (this.level().isClientSide) {
            return;
        }

        ServerLevel serverLevel = (ServerLevel) this.level();
        Player target = targetPlayerUUID == null ? null : serverLevel.getPlayerByUUID(targetPlayerUUID);

        // Only a bound player found online gets the fanfare and the defeat callback; if they are
        // offline, neither happens.
        if (target instanceof ServerPlayer serverPlayer) {
            serverLevel.playSound(null, this.blockPosition(),
                    SoundEvents.UI_TOAST_CHALLENGE_COMPLETE, SoundSource.MASTER, 2.0f, 1.0f);

            scheduleTask(serverLevel, () -> BossArenaManager.onBossDefeated(serverPlayer), 60);
        }
    }

    /**
     * Counts down by re-queuing itself for the next server tick, so each pass waits one game
     * tick.
     */
    private void scheduleTask(ServerLevel level, Runnable task, int delayTicks) {
        if (level.getServer() == null) return;

        // A one-element array lets the anonymous Runnable change the count; with 60, the first 60
        // passes only decrement and the task runs on the 61st.
        final int[] ticksRemaining = {delayTicks};
        ModEvents.runNextTick(new Runnable() {
            @Override
            public void run() {
                if (ticksRemaining[0] > 0) {
                    ticksRemaining[0]--;
                    // Stops requeuing once the server is gone, and in that case the task never
                    // runs.
                    if (level.getServer() != null) {
                        ModEvents.runNextTick(this);
                    }
                } else {
                    task.run();
                }
            }
        });
    }

    /**
     * Unlike plain zombies, the boss does not burn in daylight, never counts as a baby and does
     * not turn into a drowned in water.
     */
    @Override
    protected boolean isSunSensitive() {
        return false;
    }

    @Override
    public boolean isBaby() {
        return false;
    }

    @Override
    protected boolean convertsInWater() {
        return false;
    }
}
