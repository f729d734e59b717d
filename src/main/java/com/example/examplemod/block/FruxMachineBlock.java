/*
 * One block class serves both Frux machines. The block entity supplier given at construction
 * decides what newBlockEntity builds, getTicker calls that entity's tick once per server tick, and
 * a right-click on the server opens the entity as a menu because it is a MenuProvider.
 */
package com.example.examplemod.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The block of a Frux machine: it holds the machine's block entity, ticks it on the server and
 * opens its menu on right-click.
 */
public class FruxMachineBlock extends Block implements EntityBlock {
    /**
     * This is the constructor reference of the machine's block entity, such as
     * FruxMixerBlockEntity::new.
     */
    private final BlockEntityType.BlockEntitySupplier<? extends FruxMachineBlockEntity> blockEntity;

    public FruxMachineBlock(Properties properties, BlockEntityType.BlockEntitySupplier<? extends FruxMachineBlockEntity> blockEntity) {
        super(properties);
        this.blockEntity = blockEntity;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return blockEntity.create(pos, state);
    }

    /**
     * The cast in the ticker holds because newBlockEntity only builds FruxMachineBlockEntity
     * subclasses.
     */
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Only the server works the machine; the client's menu learns the progress from it.
        return level.isClientSide ? null : (tickLevel, pos, tickState, machine) -> ((FruxMachineBlockEntity) machine).tick();
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Only the server opens menus, and openMenu then has the client build the matching menu.
        if (!level.isClientSide && player instanceof ServerPlayer serverPlayer
                && level.getBlockEntity(pos) instanceof FruxMachineBlockEntity machine) {
            serverPlayer.openMenu(machine);
        }
        // This returns SUCCESS on the client, so the hand swings, and CONSUME on the server.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
