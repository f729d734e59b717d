/*
 * Runs a per-player boss fight. It stores where the player stood, builds a walled arena high in
 * the sky at a spot derived from the player's UUID, teleports them in and, after a short tick
 * delay, spawns the Zombie King. Four static maps keyed by player UUID hold the arena centre, the
 * boss's entity id, and the boss's last known health and troop flag. They are filled on entry,
 * updated by updateBossState and onPlayerDisconnect, and read by onPlayerRespawn to restore a
 * missing boss. onBossDefeated and forfeitBossFight clear all four together. Victory sends the
 * player back and enchants or grants a FruxForger, while forfeit discards the boss and resets the
 * dialogue.
 */
package com.example.examplemod.boss;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.dialogue.DialogueManager;
import com.example.examplemod.dialogue.DialogueState;
import com.example.examplemod.events.ModEvents;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class BossArenaManager {

    /**
     * This key is looked up in the level's enchantment registry when the reward is applied. If
     * nothing is registered under it, getOrThrow throws and the reward's catch block reports it.
     */
    public static final ResourceKey<Enchantment> ENCHANTLER =
            ResourceKey.create(Registries.ENCHANTMENT,
                    ResourceLocation.fromNamespaceAndPath("zombiekingsquest", "enchantler"));

    /**
     * Both sides are odd so the arena has a centre block: halfW and halfL come out as 50, giving a
     * span from -50 to +50.
     */
    private static final int ARENA_WIDTH = 101;
    private static final int ARENA_LENGTH = 101;
    /**
     * Rows 1 to 29 above the floor are cleared to air, and the ceiling sits at this offset.
     */
    private static final int ARENA_HEIGHT = 30;
    /**
     * Every arena floor is at this fixed Y, whatever the player's own height.
     */
    private static final int ARENA_Y = 200;

    /**
     * isInArena and isInBossFight test only for a key here. Victory or forfeit removes the entry,
     * while a disconnect leaves it in place.
     */
    private static final Map<UUID, BlockPos> playerArenas = new HashMap<>();
    /**
     * Entity ids mean something only in the level where the boss was added, and they are resolved
     * with getEntity on the player's current level.
     */
    private static final Map<UUID, Integer> playerBossIds = new HashMap<>();
    /**
     * Boss health snapshot, 200 on a fresh fight, restored when the boss is respawned.
     */
    private static final Map<UUID, Float> bossHealthState = new HashMap<>();
    private static final Map<UUID, Boolean> bossTroopsSpawned = new HashMap<>();

    public static void createArenaAndTeleport(ServerPlayer player) {
        ServerLevel level = player.serverLevel();

        // The return point is stored before teleporting, so victory or forfeit can send the player
        // back where they started.
        DialogueManager.setReturnPosition(player, player.blockPosition());

        // Each player's arena location is derived from their UUID hash
        int arenaX = (player.getUUID().hashCode() % 10000) * 100;
        // Java's % keeps the dividend's sign, so each coordinate ranges from -999900 to 999900 in
        // steps of 100. For a hash of 123456, X is 3456 * 100 = 345600, and Z uses 123456 >> 16 =
        // 1, giving 100.
        int arenaZ = ((player.getUUID().hashCode() >> 16) % 10000) * 100;
        BlockPos arenaCenter = new BlockPos(arenaX, ARENA_Y, arenaZ);

        playerArenas.put(player.getUUID(), arenaCenter);
        // These puts overwrite any earlier fight's saved health and troop flag, so a new fight
        // starts fresh.
        bossHealthState.put(player.getUUID(), 200.0F);
        bossTroopsSpawned.put(player.getUUID(), false);

        // The arena is built before the teleport so the player lands on its floor.
        buildArena(level, arenaCenter);

        // Two blocks above the floor centre, one block above where the boss is placed.
        BlockPos spawnPos = arenaCenter.above(2);
        player.teleportTo(spawnPos.getX() + 0.5, spawnPos.getY(), spawnPos.getZ() + 0.5);
        DialogueManager.setState(player, DialogueState.IN_BOSS_FIGHT);

        // With a delay of 40, scheduleTask runs the spawn on the 41st pass.
        scheduleTask(level, () -> {
            spawnZombieKing(level, arenaCenter, player);
            player.sendSystemMessage(Component.literal("§4§l⚔ THE ZOMBIE KING HAS AWAKENED! ⚔"));
        }, 40);
    }

    // Delays the action by re-queuing itself for the next server tick once per pass
    private static void scheduleTask(ServerLevel level, Runnable action, int delayTicks) {
        if (level.getServer() == null) return;
        // A one-element array lets the anonymous Runnable decrement a counter captured from the
        // method. With delayTicks 2 the passes see 2, then 1, then 0, so the action runs on the
        // third pass, and a delay of 0 runs it on the first.
        int[] ticksRemaining = {delayTicks};
        ModEvents.runNextTick(new Runnable() {
            @Override
            public void run() {
                if (ticksRemaining[0] > 0) {
                    ticksRemaining[0]--;
                    // If the server is gone the chain just stops and the action never runs.
                    if (level.getServer() != null) {
                        ModEvents.runNextTick(this);
                    }
                } else {
                    action.run();
                }
            }
        });
    }

    /**
     * Overwrites the snapshot that onPlayerRespawn reads. It adds entries even for a player with
     * no arena.
     */
    public static void updateBossState(UUID playerUUID, float health, boolean troopsSpawned) {
        bossHealthState.put(playerUUID, health);
        bossTroopsSpawned.put(playerUUID, troopsSpawned);
    }

    public static void onPlayerRespawn(ServerPlayer player) {
        UUID uuid = player.getUUID();

        // Both checks must pass: the player needs a recorded arena, and the dialogue must still be
        // in the fight state.
        if (!playerArenas.containsKey(uuid)) return;
        if (DialogueManager.getState(player) != DialogueState.IN_BOSS_FIGHT) return;

        BlockPos arenaCenter = playerArenas.get(uuid);
        ServerLevel level = player.serverLevel();

        player.teleportTo(arenaCenter.getX() + 0.5, arenaCenter.getY() + 2, arenaCenter.getZ() + 0.5);

        Integer bossId = playerBossIds.get(uuid);
        boolean bossExists = false;

        // An id that resolves to nothing, to another entity type, or to a dead boss all count as
        // no boss.
        if (bossId != null) {
            Entity entity = level.getEntity(bossId);
            if (entity instanceof ZombieKingEntity && entity.isAlive()) {
                bossExists = true;
            }
        }

        if (!bossExists) {
            // The defaults describe a fresh boss: full 200 health and no troops.
            float savedHealth = bossHealthState.getOrDefault(uuid, 200.0F);
            boolean troopsSpawned = bossTroopsSpawned.getOrDefault(uuid, false);

            player.sendSystemMessage(Component.literal("§c§lThe Zombie King awaits your return!"));

            // A delay of 20 gives 21 passes before the boss returns with the saved health and
            // troop flag.
            scheduleTask(level, () -> {
                respawnZombieKing(level, arenaCenter, player, savedHealth, troopsSpawned);
            }, 20);
        } else {
            player.sendSystemMessage(Component.literal("§c§lThe battle continues!"));
        }
    }

    private static void spawnZombieKing(ServerLevel level, BlockPos center, ServerPlayer player) {
        ZombieKingEntity boss = new ZombieKingEntity(level, player);
        // The boss is placed one block above the floor centre.
        boss.setPos(center.getX() + 0.5, center.getY() + 1, center.getZ() + 0.5);
        level.addFreshEntity(boss);
        // Recording the id lets respawn, forfeit and disconnect find this boss later.
        playerBossIds.put(player.getUUID(), boss.getId());
    }

    private static void respawnZombieKing(ServerLevel level, BlockPos center, ServerPlayer player,
                                          float health, boolean troopsSpawned) {
        ZombieKingEntity boss = new ZombieKingEntity(level, player, health, troopsSpawned);
        boss.setPos(center.getX() + 0.5, center.getY() + 1, center.getZ() + 0.5);
        level.addFreshEntity(boss);
        playerBossIds.put(player.getUUID(), boss.getId());
        player.sendSystemMessage(Component.literal("§4§l⚔ THE ZOMBIE KING RETURNS! ⚔"));

        // Only a damaged boss reports its health. The percent is truncated, so 150 gives 75 and
        // 199.9 gives 99.
        if (health < 200.0F) {
            int healthPercent = (int) ((health / 200.0F) * 100);
            player.sendSystemMessage(Component.literal("§7Boss Health: §c" + healthPercent + "%"));
        }
    }

    public static void onBossDefeated(ServerPlayer player) {
        UUID uuid = player.getUUID();
        ServerLevel level = player.serverLevel();

        // With no stored return point the player stays where they are, but the maps and state
        // below are still cleared.
        BlockPos returnPos = DialogueManager.getReturnPosition(player);
        if (returnPos != null) {
            player.teleportTo(returnPos.getX() + 0.5, returnPos.getY(), returnPos.getZ() + 0.5);
            DialogueManager.clearReturnPosition(player);
        }

        // Once all four maps are cleared, isInArena reports false and onPlayerRespawn no longer
        // pulls the player back.
        playerArenas.remove(uuid);
        playerBossIds.remove(uuid);
        bossHealthState.remove(uuid);
        bossTroopsSpawned.remove(uuid);
        DialogueManager.setState(player, DialogueState.DIALOGUE_COMPLETE);

        giveEnchantlerReward(player, level);

        player.sendSystemMessage(Component.literal(""));
        player.sendSystemMessage(Component.literal("§6§l★ VICTORY! ★"));
        player.sendSystemMessage(Component.literal("§aYou have defeated the Zombie King!"));
        player.sendSystemMessage(Component.literal(""));
    }

    private static void giveEnchantlerReward(ServerPlayer player, ServerLevel level) {
        ItemStack fruxForger = ItemStack.EMPTY;
        int fruxForgerSlot = -1;

        // Scans every inventory slot and keeps the first FruxForger found. The stack taken from
        // the slot is the one enchanted, so an owned item is changed where it lies.
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.getItem() == ExampleMod.FRUX_FORGER.get()) {
                fruxForger = stack;
                fruxForgerSlot = i;
                break;
            }
        }

        // A slot of -1 marks the case where a new stack is created here and handed over after
        // enchanting.
        if (fruxForger.isEmpty()) {
            fruxForger = new ItemStack(ExampleMod.FRUX_FORGER.get());
            player.sendSystemMessage(Component.literal("§d✦ You received a FruxForger with the Enchantler enchantment! ✦"));
        } else {
            player.sendSystemMessage(Component.literal("§d✦ Your FruxForger has been blessed with the Enchantler enchantment! ✦"));
        }

        try {
            // lookupOrThrow and getOrThrow throw when the registry or key is missing, which lands
            // in the catch below.
            HolderLookup.RegistryLookup<Enchantment> enchantmentRegistry = level.registryAccess()
                    .lookupOrThrow(Registries.ENCHANTMENT);
            Holder<Enchantment> enchantlerHolder = enchantmentRegistry.getOrThrow(ENCHANTLER);
            fruxForger.enchant(enchantlerHolder, 1);

            // add puts the stack into the inventory only if there is room. Otherwise it is dropped
            // at the player's feet, so the reward is never lost.
            if (fruxForgerSlot == -1 && !player.getInventory().add(fruxForger)) {
                player.drop(fruxForger, false);
            }

            // Passing null as the player sends the sounds to everyone nearby, including this
            // player.
            level.playSound(null, player.blockPosition(), SoundEvents.UI_TOAST_CHALLENGE_COMPLETE, SoundSource.PLAYERS, 1.0F, 1.0F);
            level.playSound(null, player.blockPosition(), SoundEvents.ENCHANTMENT_TABLE_USE, SoundSource.PLAYERS, 1.0F, 0.5F);

            player.sendSystemMessage(Component.literal(""));
            player.sendSystemMessage(Component.literal("§d§l=== ENCHANTLER OBTAINED ==="));
            player.sendSystemMessage(Component.literal("§7Each hit randomly activates a sword enchantment:"));
            player.sendSystemMessage(Component.literal("§c⚔ Sharpness §7| §e☀ Smite §7| §2🕷 Bane of Arthropods"));
            player.sendSystemMessage(Component.literal("§b💨 Knockback §7| §6🔥 Fire Aspect §7| §a💰 Looting"));
            player.sendSystemMessage(Component.literal("§d🌀 Sweeping Edge"));
            player.sendSystemMessage(Component.literal(""));
            player.sendSystemMessage(Component.literal("§8Note: Enchantler can ONLY be applied to FruxForger!"));

        } catch (Exception e) {
            // Any exception in the block ends here with a chat message and a stack trace, and the
            // sounds and info lines are skipped.
            player.sendSystemMessage(Component.literal("§cError applying Enchantler enchantment!"));
            e.printStackTrace();
        }
    }

    public static void forfeitBossFight(ServerPlayer player) {
        UUID uuid = player.getUUID();

        // Without an arena there is nothing to forfeit and nothing changes.
        if (!playerArenas.containsKey(uuid)) return;

        Integer bossId = playerBossIds.get(uuid);
        if (bossId != null) {
            Entity entity = player.serverLevel().getEntity(bossId);
            // Any entity with the stored id is discarded, with no type check as there is on
            // respawn.
            if (entity != null) entity.discard();
        }

        BlockPos returnPos = DialogueManager.getReturnPosition(player);
        if (returnPos != null) {
            player.teleportTo(returnPos.getX() + 0.5, returnPos.getY(), returnPos.getZ() + 0.5);
            DialogueManager.clearReturnPosition(player);
        }

        playerArenas.remove(uuid);
        playerBossIds.remove(uuid);
        bossHealthState.remove(uuid);
        bossTroopsSpawned.remove(uuid);
        // The dialogue is reset as a logout leaves it, so the assistant offers the fight again.
        DialogueManager.reset(player);

        player.sendSystemMessage(Component.literal("§cYou have fled from the Zombie King..."));
        player.sendSystemMessage(Component.literal("§7Return to the King's Assistant to try again."));
    }

    public static BlockPos getArenaCenter(ServerPlayer player) {
        return playerArenas.get(player.getUUID());
    }

    /**
     * Same test as isInBossFight, but taking the player instead of a UUID.
     */
    public static boolean isInArena(ServerPlayer player) {
        return playerArenas.containsKey(player.getUUID());
    }

    public static boolean isInBossFight(UUID playerUUID) {
        return playerArenas.containsKey(playerUUID);
    }

    /**
     * Snapshots the live boss's health and troop flag so a later respawn can restore them, then
     * removes the boss from the world. The arena entry is kept, so onPlayerRespawn can still find
     * it.
     */
    public static void onPlayerDisconnect(ServerPlayer player) {
        UUID uuid = player.getUUID();
        Integer bossId = playerBossIds.get(uuid);

        if (bossId != null) {
            Entity entity = player.serverLevel().getEntity(bossId);
            if (entity instanceof ZombieKingEntity boss) {
                bossHealthState.put(uuid, boss.getHealth());
                bossTroopsSpawned.put(uuid, boss.hasSpawnedTroops());
                entity.discard();
            }
            // The id is dropped even when no boss was found, since a fresh spawn always records a
            // new id.
            playerBossIds.remove(uuid);
        }
    }

    /**
     * Places every block of the arena with flag 3, which notifies neighbours and sends the change
     * to clients. Later passes overwrite earlier ones, so the order of the loops decides the final
     * layout.
     */
    private static void buildArena(ServerLevel level, BlockPos center) {
        int halfW = ARENA_WIDTH / 2;
        int halfL = ARENA_LENGTH / 2;

        BlockState obsidian = Blocks.OBSIDIAN.defaultBlockState();
        BlockState deepslate = Blocks.DEEPSLATE_BRICKS.defaultBlockState();
        BlockState deepslateTile = Blocks.DEEPSLATE_TILES.defaultBlockState();
        BlockState blackstone = Blocks.POLISHED_BLACKSTONE_BRICKS.defaultBlockState();
        BlockState air = Blocks.AIR.defaultBlockState();
        BlockState lava = Blocks.LAVA.defaultBlockState();
        BlockState glowstone = Blocks.GLOWSTONE.defaultBlockState();
        BlockState chain = Blocks.CHAIN.defaultBlockState();
        BlockState lantern = Blocks.SOUL_LANTERN.defaultBlockState();
        BlockState redGlass = Blocks.RED_STAINED_GLASS.defaultBlockState();
        BlockState blackGlass = Blocks.BLACK_STAINED_GLASS.defaultBlockState();
        BlockState goldBlock = Blocks.GOLD_BLOCK.defaultBlockState();
        BlockState netherBricks = Blocks.RED_NETHER_BRICKS.defaultBlockState();
        BlockState cryingObsidian = Blocks.CRYING_OBSIDIAN.defaultBlockState();

        for (int x = -halfW; x <= halfW; x++) {
            for (int z = -halfL; z <= halfL; z++) {
                BlockPos pos = center.offset(x, 0, z);
                double distFromCenter = Math.sqrt(x * x + z * z);

                // The border test comes first, so the outer ring stays obsidian even where a
                // distance band would also match.
                if (Math.abs(x) == halfW || Math.abs(z) == halfL) {
                    level.setBlock(pos, obsidian, 3);
                } else if (distFromCenter < 10) {
                    level.setBlock(pos, cryingObsidian, 3);
                } else if (distFromCenter < 15) {
                    level.setBlock(pos, goldBlock, 3);
                } else if (distFromCenter < 22) {
                    level.setBlock(pos, netherBricks, 3);
                } else {
                    // Beyond radius 22, gold rings appear where the truncated distance ends in 0
                    // or 1. A distance of 30.5 gives 30 and gold, while 35.2 gives 35 and the
                    // checker pattern.
                    if ((int) distFromCenter % 10 < 2) {
                        level.setBlock(pos, goldBlock, 3);
                    } else {
                        // A negative odd sum gives -1 with %, which still fails the test, so the
                        // checker stays regular across both signs: x=-3, z=0 is tile and x=-2, z=0
                        // is brick.
                        if ((x + z) % 2 == 0) {
                            level.setBlock(pos, deepslate, 3);
                        } else {
                            level.setBlock(pos, deepslateTile, 3);
                        }
                    }
                }

                // Clears each column from y 1 to 29 so existing terrain or an older build cannot
                // block the fight.
                for (int y = 1; y < ARENA_HEIGHT; y++) {
                    level.setBlock(pos.above(y), air, 3);
                }

                // The inner ceiling stays open. A band four blocks wide along the edges, where |x|
                // or |z| is 47 to 50, becomes black glass.
                if (Math.abs(x) < halfW - 3 && Math.abs(z) < halfL - 3) {
                    level.setBlock(pos.above(ARENA_HEIGHT), air, 3);
                } else {
                    level.setBlock(pos.above(ARENA_HEIGHT), blackGlass, 3);
                }

                level.setBlock(pos.below(), obsidian, 3);
                level.setBlock(pos.below(2), obsidian, 3);
            }
        }

        // Walls run after the floor loop, so they replace the air it placed on the border columns.
        // A block is blackstone on every tenth column, counting negatives since -10 % 10 is 0, and
        // on the bottom and top rows. Every other wall block is red glass.
        for (int y = 1; y < ARENA_HEIGHT; y++) {
            for (int x = -halfW; x <= halfW; x++) {
                if (x % 10 == 0 || y == 1 || y == ARENA_HEIGHT - 1) {
                    level.setBlock(center.offset(x, y, -halfL), blackstone, 3);
                    level.setBlock(center.offset(x, y, halfL), blackstone, 3);
                } else {
                    level.setBlock(center.offset(x, y, -halfL), redGlass, 3);
                    level.setBlock(center.offset(x, y, halfL), redGlass, 3);
                }
            }

            for (int z = -halfL; z <= halfL; z++) {
                if (z % 10 == 0 || y == 1 || y == ARENA_HEIGHT - 1) {
                    level.setBlock(center.offset(-halfW, y, z), blackstone, 3);
                    level.setBlock(center.offset(halfW, y, z), blackstone, 3);
                } else {
                    level.setBlock(center.offset(-halfW, y, z), redGlass, 3);
                    level.setBlock(center.offset(halfW, y, z), redGlass, 3);
                }
            }
        }

        // Pillar centres sit 5 blocks in from each wall, at -45 and 45 on both axes, giving four
        // corners.
        int[] corners = {-halfW + 5, halfW - 5};
        for (int cx : corners) {
            for (int cz : corners) {
                BlockPos pillarBase = center.offset(cx, 0, cz);

                for (int px = -1; px <= 1; px++) {
                    for (int pz = -1; pz <= 1; pz++) {
                        for (int y = 1; y <= 15; y++) {
                            level.setBlock(pillarBase.offset(px, y, pz), obsidian, 3);
                        }
                    }
                }

                // Lava rests on the 3x3 pillar top at height 16, with iron bars at 17.
                level.setBlock(pillarBase.above(16), lava, 3);
                level.setBlock(pillarBase.above(17), Blocks.IRON_BARS.defaultBlockState(), 3);
            }
        }

        // Step 15 from -35 gives -35, -20, -5, 10 and 25, so 25 lanterns hang in a grid. Each
        // chain starts at the top air row, y 29, with the lantern at 26.
        for (int x = -halfW + 15; x <= halfW - 15; x += 15) {
            for (int z = -halfL + 15; z <= halfL - 15; z += 15) {
                BlockPos chainPos = center.offset(x, ARENA_HEIGHT - 1, z);
                level.setBlock(chainPos, chain, 3);
                level.setBlock(chainPos.below(), chain, 3);
                level.setBlock(chainPos.below(2), chain, 3);
                level.setBlock(chainPos.below(3), lantern, 3);
            }
        }

        // Runs after the floor pass, replacing floor blocks with glowstone at 8 offsets per axis
        // from -42 to 42, 64 in all.
        for (int x = -halfW + 8; x <= halfW - 8; x += 12) {
            for (int z = -halfL + 8; z <= halfL - 8; z += 12) {
                level.setBlock(center.offset(x, 0, z), glowstone, 3);
            }
        }

        // Four gold pyramids sit 35 blocks from the centre, one on each axis.
        int beaconDist = halfW - 15;
        int[][] beaconPositions = {
                {beaconDist, 0}, {-beaconDist, 0},
                {0, beaconDist}, {0, -beaconDist}
        };

        for (int[] pos : beaconPositions) {
            BlockPos beaconBase = center.offset(pos[0], 0, pos[1]);

            for (int layer = 0; layer < 4; layer++) {
                // Layers shrink from half-size 4 to 1, so 9x9, 7x7, 5x5 and 3x3, and layer 0
                // replaces the floor.
                int size = 4 - layer;
                for (int bx = -size; bx <= size; bx++) {
                    for (int bz = -size; bz <= size; bz++) {
                        level.setBlock(beaconBase.offset(bx, layer, bz), goldBlock, 3);
                    }
                }
            }

            // Fire tops each pyramid at height 4.
            level.setBlock(beaconBase.above(4), Blocks.FIRE.defaultBlockState(), 3);
        }
    }
}
