// Stand-in for Minecraft's Entity: position, rotation, motion, name, flags and save data.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.commands.CommandSource;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity implements CommandSource {
    private final EntityType<?> type;
    private Level level;
    private int id;
    protected UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    public float yRotO, xRotO;
    private Vec3 deltaMovement = Vec3.ZERO;
    public boolean hasImpulse;
    public boolean hurtMarked;
    public int tickCount;
    private boolean removed;
    private Component customName;
    private boolean customNameVisible;
    private boolean invulnerable;
    private boolean silent;
    private int remainingFireTicks;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public UUID getUUID() { return uuid; }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void moveTo(double x, double y, double z) {
        setPos(x, y, z);
    }

    public void teleportTo(double x, double y, double z) {
        setPos(x, y, z);
    }

    public float getYRot() { return yRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public float getXRot() { return xRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { this.deltaMovement = motion; }

    public void setDeltaMovement(double mx, double my, double mz) {
        setDeltaMovement(new Vec3(mx, my, mz));
    }

    public float getEyeHeight() {
        return type.getHeight() * 0.85F;
    }

    public AABB getBoundingBox() {
        double half = type.getWidth() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + type.getHeight(), z + half);
    }

    /**
     * This stub returns a double, while Minecraft's distanceTo returns a float.
     */
    public double distanceTo(Entity other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public Component getCustomName() { return customName; }
    public void setCustomName(Component name) { this.customName = name; }
    public void setCustomNameVisible(boolean visible) { this.customNameVisible = visible; }
    public boolean isInvulnerable() { return invulnerable; }
    public void setInvulnerable(boolean invulnerable) { this.invulnerable = invulnerable; }
    public boolean isSilent() { return silent; }
    public int getRemainingFireTicks() { return remainingFireTicks; }
    public void setRemainingFireTicks(int ticks) { this.remainingFireTicks = ticks; }

    public MinecraftServer getServer() {
        return level == null ? null : level.getServer();
    }

    public boolean hurt(DamageSource source, float amount) {
        return false;
    }

    public boolean isAlive() {
        return !removed;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void discard() {
        removed = true;
    }

    /** Host: brings a removed entity back, as a respawn does. */
    public void unsetRemoved() {
        removed = false;
    }

    public void tick() {
        // Burning only counts down here, by one per tick, with no fire damage. A burning Minecraft
        // entity that is not fire immune takes damage every 20 ticks.
        tickCount++;
        if (remainingFireTicks > 0) {
            remainingFireTicks--;
        }
    }

    @Override
    public void sendSystemMessage(Component message) {
    }

    /**
     * The key names and layout are this stub's own. Minecraft writes the position as a Pos list,
     * the rotation as a Rotation list and the custom name as JSON text.
     */
    public boolean save(CompoundTag tag) {
        tag.putDouble("PosX", x);
        tag.putDouble("PosY", y);
        tag.putDouble("PosZ", z);
        tag.putFloat("Yaw", yRot);
        tag.putBoolean("Invulnerable", invulnerable);
        tag.putBoolean("Silent", silent);
        tag.putBoolean("CustomNameVisible", customNameVisible);
        if (customName != null) {
            tag.putString("CustomName", customName.getString());
        }
        addAdditionalSaveData(tag);
        return true;
    }

    public void load(CompoundTag tag) {
        setPos(tag.getDouble("PosX"), tag.getDouble("PosY"), tag.getDouble("PosZ"));
        yRot = tag.getFloat("Yaw");
        invulnerable = tag.getBoolean("Invulnerable");
        silent = tag.getBoolean("Silent");
        customNameVisible = tag.getBoolean("CustomNameVisible");
        customName = tag.contains("CustomName") ? Component.literal(tag.getString("CustomName")) : null;
        readAdditionalSaveData(tag);
    }

    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    protected void readAdditionalSaveData(CompoundTag tag) {
    }
}
