// Stand-in for Minecraft's Player: inventory, hands, attacks, clicks on entities and dropping items.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final String name;
    public AbstractContainerMenu containerMenu;

    protected Player(Level level, UUID uuid, String name) {
        super(EntityType.PLAYER, level);
        this.uuid = uuid;
        this.name = name;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return AttributeSupplier.builder()
                .add(Attributes.MAX_HEALTH)
                .add(Attributes.ATTACK_DAMAGE, 1.0)
                .add(Attributes.MOVEMENT_SPEED, 0.1)
                .add(Attributes.KNOCKBACK_RESISTANCE)
                .add(Attributes.ARMOR)
                .add(Attributes.ATTACK_KNOCKBACK)
                .add(Attributes.STEP_HEIGHT);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Component getName() {
        return Component.literal(name);
    }

    @Override
    public ItemStack getMainHandItem() {
        return inventory.getSelected();
    }

    /**
     * The offhand is always empty here, unlike Minecraft.
     */
    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? getMainHandItem() : ItemStack.EMPTY;
    }

    /**
     * Shows nothing; Minecraft shows the message in chat or on the action bar.
     */
    public void displayClientMessage(Component message, boolean actionBar) {
    }

    /** A melee hit: the attack-damage attribute plus what the held item adds to it. */
    public void attack(Entity target) {
        // No cooldown, critical hit, sweep or attack knockback applies and no attack event is
        // posted, unlike Minecraft.
        float damage = (float) (getAttributeValue(Attributes.ATTACK_DAMAGE)
                + getMainHandItem().getItem().getDefaultAttributeModifiers().amount(Attributes.ATTACK_DAMAGE));
        target.hurt(level().damageSources().playerAttack(this), damage);
    }

    /** A right-click on an entity; a cancelled interaction event consumes the click. */
    public InteractionResult interactOn(Entity target, InteractionHand hand) {
        // The target's own interact and the held item's use on it are never tried, unlike
        // Minecraft.
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(this, hand, target))) {
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    /** Host: a right-click with the held item. */
    public InteractionResultHolder<ItemStack> useItem(InteractionHand hand) {
        return getItemInHand(hand).use(level(), this, hand);
    }

    /** The drop key: throws one item, or the whole stack, of the selected slot. */
    public boolean drop(boolean fullStack) {
        return drop(inventory.removeFromSelected(fullStack), false) != null;
    }

    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        if (stack.isEmpty()) {
            return null;
        }
        ItemEntity entity = new ItemEntity(level(), getX(), getY() + getEyeHeight() - 0.3, getZ(), stack);
        if (MinecraftForge.EVENT_BUS.post(new ItemTossEvent(entity, this))) {
            entity.discard();
            return null;
        }
        level().addFreshEntity(entity);
        return entity;
    }

    @Override
    public void tick() {
        super.tick();
        inventory.tick();
    }
}
