/*
 * Forge game-bus handlers for the mod's gameplay rules: protecting zombies whose custom name
 * contains "King's Assistant", running a timed dialogue opening with such a zombie, adding effects
 * to player hits from two data-driven enchantments, a /locateruins command, and keeping the quest
 * book in the player's inventory. Two static structures carry state across ticks.
 * playerToZombieMap is filled when a player starts talking to an assistant, used each tick end to
 * turn that zombie toward the player, and pruned once the player leaves or ends the dialogue.
 * nextTickTasks is drained at each tick start and fed by runNextTick, whose queued task
 * scheduleServerTask re-queues once per tick as a countdown.
 */
package com.example.examplemod.events;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.boss.BossArenaManager;
import com.example.examplemod.commands.LocateKingsHouseCommand;
import com.example.examplemod.dialogue.DialogueManager;
import com.example.examplemod.dialogue.DialogueState;
import com.example.examplemod.items.KingsQuestBook;
import com.example.examplemod.network.ModNetworking;
import com.example.examplemod.network.ShowDialogueOptionsPacket;
import com.example.examplemod.network.StartDialoguePacket;
import com.example.examplemod.network.ZombieSpeakPacket;

import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "zombiekingsquest", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ModEvents {
    /**
     * Key of an enchantment defined in data under the mod's namespace; it is resolved against the
     * level's registry on every use rather than held as an object.
     */
    public static final ResourceKey<Enchantment> CRAZY_STRIKE = ResourceKey.create(
            Registries.ENCHANTMENT,
            ResourceLocation.fromNamespaceAndPath("zombiekingsquest", "crazy_strike")
    );

    public static final ResourceKey<Enchantment> ENCHANTLER = ResourceKey.create(
            Registries.ENCHANTMENT,
            ResourceLocation.fromNamespaceAndPath("zombiekingsquest", "enchantler")
    );

    /**
     * Labels the Enchantler roll picks from uniformly; each must match a case in
     * applyRandomEnchantmentEffect's switch, and no vanilla enchantment is actually applied from
     * them.
     */
    private static final String[] SWORD_ENCHANTMENTS = {
            "minecraft:sharpness",
            "minecraft:smite",
            "minecraft:bane_of_arthropods",
            "minecraft:knockback",
            "minecraft:fire_aspect",
            "minecraft:looting",
            "minecraft:sweeping_edge"
    };

    /**
     * One shared generator for every Enchantler roll, sound pitch and particle offset.
     */
    private static final Random random = new Random();
    /**
     * Player UUID to the runtime entity id of the assistant zombie that player is talking to; the
     * id is only meaningful within a level, so it is resolved with level.getEntity each tick.
     */
    private static final Map<UUID, Integer> playerToZombieMap = new ConcurrentHashMap<>();
    /**
     * Passes of the delayed tasks, each run at the start of the next server tick. The server's own
     * executor runs a task at once when asked on its own thread, and drains its queue while it
     * waits for the next tick, so a countdown re-queued there would not count ticks.
     */
    private static final Queue<Runnable> nextTickTasks = new ArrayDeque<>();

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // Only server-side players are handed to the boss arena logic.
        if (event.getEntity() instanceof ServerPlayer player) {
            BossArenaManager.onPlayerRespawn(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        Player player = event.getEntity();
        UUID playerId = player.getUUID();

        // Drops the facing link at once so the tick loop does not search for a player who is gone.
        playerToZombieMap.remove(playerId);

        // A player who leaves mid-fight keeps IN_BOSS_FIGHT, so onPlayerRespawn can bring the boss back.
        if (!BossArenaManager.isInBossFight(playerId)) {
            DialogueManager.reset(player);
        }

        if (player instanceof ServerPlayer serverPlayer) {
            BossArenaManager.onPlayerDisconnect(serverPlayer);
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase == TickEvent.Phase.START) {
            // Only the tasks queued before this tick run now; those they queue wait for the next.
            for (int queued = nextTickTasks.size(); queued > 0; queued--) {
                nextTickTasks.poll().run();
            }
        }
        // Everything below runs once per tick, after the world has updated.
        if (event.phase != TickEvent.Phase.END) return;

        // Removing through the iterator is allowed on a ConcurrentHashMap and drops entries for
        // players who are offline or no longer in dialogue.
        Iterator<Map.Entry<UUID, Integer>> iterator = playerToZombieMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, Integer> entry = iterator.next();
            UUID playerUUID = entry.getKey();
            int zombieId = entry.getValue();

            // keep means the player was found in some level; if found but out of dialogue the
            // entry is removed inside the loop, and keep stays true so it is not removed a second
            // time below.
            boolean keep = false;
            for (ServerLevel level : event.getServer().getAllLevels()) {
                Player player = level.getPlayerByUUID(playerUUID);
                if (player != null) {
                    keep = true;
                    if (DialogueManager.isInDialogue(player)) {
                        // The zombie is looked up only in the player's own level; if it has
                        // unloaded or died the entry stays while dialogue lasts, but nothing is
                        // rotated.
                        Entity entity = level.getEntity(zombieId);
                        if (entity instanceof Zombie zombie) {
                            double dx = player.getX() - zombie.getX();
                            double dz = player.getZ() - zombie.getZ();
                            // Minecraft yaw is 0 toward +Z and -90 toward +X; with the player 5
                            // blocks east (dx=5, dz=0), atan2(-5, 0) gives -90, so the zombie
                            // faces east toward the player.
                            float yaw = (float) (Math.atan2(-dx, dz) * (180.0 / Math.PI));

                            zombie.setYRot(yaw);
                            // Setting the previous yaw too stops the client from interpolating
                            // from the old angle on this tick, and body and head are set so
                            // neither lags behind.
                            zombie.yRotO = yaw;
                            zombie.setYBodyRot(yaw);
                            zombie.setYHeadRot(yaw);
                        }
                    } else {
                        iterator.remove();
                    }
                    break;
                }
            }

            if (!keep) {
                iterator.remove();
            }
        }
    }

    /**
     * Highest priority lets the assistant check cancel the damage before other listeners see it;
     * any custom name containing the phrase qualifies.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onZombieDamage(LivingDamageEvent event) {
        LivingEntity target = event.getEntity();

        if (target instanceof Zombie zombie) {
            Component name = zombie.getCustomName();
            if (name != null && name.getString().contains("King's Assistant")) {
                event.setCanceled(true);
                return;
            }
        }

        // getSource().getEntity() is the responsible entity, so a player's projectile hit also
        // counts, while the main-hand item is the one checked.
        if (event.getSource().getEntity() instanceof Player player &&
                player.level() instanceof ServerLevel level) {

            HolderLookup.RegistryLookup<Enchantment> registry = level.registryAccess()
                    .lookupOrThrow(Registries.ENCHANTMENT);

            ItemStack weapon = player.getMainHandItem();

            // Any exception from the lookup or the effect is swallowed, so a missing ENCHANTLER
            // entry skips the random effect and handling continues with CRAZY_STRIKE.
            try {
                Holder.Reference<Enchantment> enchantlerEntry = registry.getOrThrow(ENCHANTLER);
                int enchantlerLevel = EnchantmentHelper.getItemEnchantmentLevel(enchantlerEntry, weapon);

                // Only presence matters; the enchantment level does not scale the rolled effect.
                if (enchantlerLevel > 0) {
                    applyRandomEnchantmentEffect(level, player, event.getEntity(), weapon, event);
                }
            } catch (Exception ignored) {
            }

            Holder.Reference<Enchantment> crazyStrike = registry.getOrThrow(CRAZY_STRIKE);

            int crazyStrikeLevel = EnchantmentHelper.getItemEnchantmentLevel(crazyStrike, weapon);

            // Any CRAZY_STRIKE level gives the same result: a lightning bolt at the victim plus
            // burning.
            if (crazyStrikeLevel > 0) {

                LivingEntity hitMob = event.getEntity();

                LightningBolt lightning = EntityType.LIGHTNING_BOLT.create(level);

                if (lightning != null) {

                    lightning.moveTo(
                            hitMob.getX(),
                            hitMob.getY(),
                            hitMob.getZ()
                    );

                    level.addFreshEntity(lightning);
                }
                // 100 ticks is 5 seconds of fire, set whether or not the bolt could be created.
                hitMob.setRemainingFireTicks(100);
            }
        }
    }

    /**
     * Rolls one label and a level from 1 to 3, plays a sound and enchant particles, then applies
     * that label's effect; damage bonuses go through event.setAmount, and since LivingDamageEvent
     * fires after armor and effect reductions, the added amount is not reduced by armor.
     */
    private static void applyRandomEnchantmentEffect(ServerLevel level, Player attacker, LivingEntity target, ItemStack weapon, LivingDamageEvent event) {
        String selectedEnchant = SWORD_ENCHANTMENTS[random.nextInt(SWORD_ENCHANTMENTS.length)];

        int effectLevel = random.nextInt(3) + 1;

        level.playSound(null, attacker.blockPosition(),
                SoundEvents.ENCHANTMENT_TABLE_USE, SoundSource.PLAYERS,
                0.5F, 1.5F + random.nextFloat() * 0.5F);

        // Ten bursts of three particles each, spread within 0.75 blocks of the target horizontally
        // and up to 2 blocks above its feet.
        for (int i = 0; i < 10; i++) {
            double px = target.getX() + (random.nextDouble() - 0.5) * 1.5;
            double py = target.getY() + (random.nextDouble()) * 2.0;
            double pz = target.getZ() + (random.nextDouble() - 0.5) * 1.5;
            level.sendParticles(ParticleTypes.ENCHANT,
                    px, py, pz, 3, 0.1, 0.1, 0.1, 0.1);
        }

        switch (selectedEnchant) {
            case "minecraft:sharpness":
                // Example: level 2 adds 3.0 damage.
                float bonusDamage = 1.5F * effectLevel;
                event.setAmount(event.getAmount() + bonusDamage);
                sendEnchantlerMessage(attacker, "§c⚔ Sharpness " + toRoman(effectLevel) + "§7 activated!");
                break;

            case "minecraft:smite":
                // Inverted heal and harm marks undead-type mobs; level 3 adds 7.5 there, while
                // other targets only get the no-effect message.
                if (target.isInvertedHealAndHarm()) {
                    float smiteDamage = 2.5F * effectLevel;
                    event.setAmount(event.getAmount() + smiteDamage);
                    sendEnchantlerMessage(attacker, "§e☀ Smite " + toRoman(effectLevel) + "§7 activated!");
                } else {
                    sendEnchantlerMessage(attacker, "§8☀ Smite " + toRoman(effectLevel) + "§7 (no effect on living)");
                }
                break;

            case "minecraft:bane_of_arthropods":
                if (target.getType().is(EntityTypeTags.ARTHROPOD)) {
                    float baneDamage = 2.5F * effectLevel;
                    event.setAmount(event.getAmount() + baneDamage);
                    // Slowness lasts 20 ticks per level with amplifier level minus one, so level 3
                    // gives 60 ticks of Slowness III.
                    target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 20 * effectLevel, effectLevel - 1));
                    sendEnchantlerMessage(attacker, "§2🕷 Bane of Arthropods " + toRoman(effectLevel) + "§7 activated!");
                } else {
                    sendEnchantlerMessage(attacker, "§8🕷 Bane of Arthropods " + toRoman(effectLevel) + "§7 (no effect)");
                }
                break;

            case "minecraft:knockback":
                // Example: level 2 gives a horizontal push of 1.1 plus 0.3 upward, along the unit
                // vector from attacker to target.
                double kbStrength = 0.5 + (effectLevel * 0.3);
                double dx = target.getX() - attacker.getX();
                double dz = target.getZ() - attacker.getZ();
                double dist = Math.sqrt(dx * dx + dz * dz);
                // When both stand at the same X and Z the direction stays zero and only the upward
                // part applies.
                if (dist > 0) {
                    dx /= dist;
                    dz /= dist;
                }
                target.setDeltaMovement(target.getDeltaMovement().add(dx * kbStrength, 0.3, dz * kbStrength));
                // hasImpulse marks the velocity as changed so it is applied and synced.
                target.hasImpulse = true;
                sendEnchantlerMessage(attacker, "§b💨 Knockback " + toRoman(effectLevel) + "§7 activated!");
                break;

            case "minecraft:fire_aspect":
                // Level 3 gives 240 ticks, 12 seconds of fire.
                int fireTicks = 80 * effectLevel;
                target.setRemainingFireTicks(fireTicks);
                sendEnchantlerMessage(attacker, "§6🔥 Fire Aspect " + toRoman(effectLevel) + "§7 activated!");
                break;

            case "minecraft:looting":
                // This branch spawns five happy-villager particles about a block above the
                // target's feet and reports; it changes neither damage nor drops.
                level.sendParticles(ParticleTypes.HAPPY_VILLAGER,
                        target.getX(), target.getY() + 1, target.getZ(), 5, 0.5, 0.5, 0.5, 0);
                sendEnchantlerMessage(attacker, "§a💰 Looting " + toRoman(effectLevel) + "§7 activated!");
                break;

            case "minecraft:sweeping_edge":
                // Level 1 deals 1.5 and level 3 deals 2.5 to each living entity within 2 blocks of
                // the target's box, excluding attacker and target.
                float sweepDamage = 1.0F + (effectLevel * 0.5F);
                List<LivingEntity> nearby = level.getEntitiesOfClass(LivingEntity.class,
                        target.getBoundingBox().inflate(2.0),
                        e -> e != attacker && e != target && e.isAlive());
                for (LivingEntity nearbyEntity : nearby) {
                    // Each hurt call with a player-attack source can raise its own damage event,
                    // so this handler may run again for those entities and roll their own effects.
                    nearbyEntity.hurt(level.damageSources().playerAttack(attacker), sweepDamage);
                }
                if (!nearby.isEmpty()) {
                    sendEnchantlerMessage(attacker, "§d🌀 Sweeping Edge " + toRoman(effectLevel) + "§7 hit " + nearby.size() + " enemies!");
                } else {
                    sendEnchantlerMessage(attacker, "§d🌀 Sweeping Edge " + toRoman(effectLevel) + "§7 activated!");
                }
                break;
        }
    }

    private static void sendEnchantlerMessage(Player player, String message) {
        // Passing true shows the text above the hotbar instead of in chat.
        player.displayClientMessage(Component.literal("§d[Enchantler] " + message), true);
    }

    private static String toRoman(int num) {
        // Rolled levels are 1 to 3; any value outside 1 to 5 is printed as plain digits, so 7
        // gives "7".
        return switch (num) {
            case 1 -> "I";
            case 2 -> "II";
            case 3 -> "III";
            case 4 -> "IV";
            case 5 -> "V";
            default -> String.valueOf(num);
        };
    }


    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        LocateKingsHouseCommand.register(event.getDispatcher());
        // Without a radius the scan covers the 48-chunk cap.
        event.getDispatcher().register(Commands.literal("locateruins")
                .executes(context -> locateRuins(context.getSource(), 48))
                .then(Commands.argument("radius", IntegerArgumentType.integer())
                        .executes(context -> locateRuins(context.getSource(),
                                IntegerArgumentType.getInteger(context, "radius")))));
    }

    private static int locateRuins(CommandSourceStack source, int radiusChunks) {
        if (source.getEntity() instanceof ServerPlayer player) {
            ServerLevel level = source.getLevel();
            BlockPos playerPos = player.blockPosition();

            ChunkPos centerChunk = new ChunkPos(playerPos);

            // The cap limits the scan to at most 97 by 97 chunks, 9409 in all, each probed at 16
            // columns.
            int radius = Math.min(radiusChunks, 48);

            BlockPos bestPos = null;
            double bestDistSq = Double.MAX_VALUE;

            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    int cx = centerChunk.x + dx;
                    int cz = centerChunk.z + dz;

                    // Only chunks already loaded are read, so nothing is generated or loaded by
                    // this command and unexplored land is skipped.
                    if (!level.hasChunk(cx, cz)) continue;

                    BlockPos found = scanChunkForRuins(level, cx, cz);
                    if (found != null) {
                        // Squared distances avoid a square root per candidate; the strict
                        // comparison keeps the first found on ties, in order of increasing dx,
                        // then dz.
                        double distSq = found.distToCenterSqr(player.getX(), player.getY(), player.getZ());
                        if (distSq < bestDistSq) {
                            bestDistSq = distSq;
                            bestPos = found;
                        }
                    }
                }
            }

            if (bestPos == null) {
                source.sendFailure(Component.literal(
                        "No ruins found in loaded chunks within " + radius + " chunk(s). " +
                                "Explore jungle chunks, then retry."
                ));
                return 0;
            }

            // Effectively final copies are needed because sendSuccess takes a lambda that captures
            // them.
            BlockPos finalBestPos = bestPos;
            double finalBestDistSq = bestDistSq;
            // false keeps the result from being broadcast to other operators.
            source.sendSuccess(
                    () -> Component.literal(
                            "Nearest ruins (approx): x=" + finalBestPos.getX()
                                    + " y=" + finalBestPos.getY()
                                    + " z=" + finalBestPos.getZ()
                                    + " (" + String.format("%.0f", Math.sqrt(finalBestDistSq)) + " blocks away)"
                    ),
                    false
            );
            return 1;
        } else {
            source.sendFailure(Component.literal("This command can only be used by a player."));
            return 0;
        }
    }

    private static BlockPos scanChunkForRuins(ServerLevel level, int chunkX, int chunkZ) {
        // Shifting by 4 gives the chunk's minimum block coordinate and keeps negatives right:
        // chunk -1 starts at block -16.
        int baseX = chunkX << 4;
        int baseZ = chunkZ << 4;

        // Offsets 2, 6, 10 and 14 on each axis give 16 sample columns spaced 4 blocks apart.
        for (int ox = 2; ox <= 14; ox += 4) {
            for (int oz = 2; oz <= 14; oz += 4) {
                int x = baseX + ox;
                int z = baseZ + oz;

                // The WORLD_SURFACE heightmap position is the first block above the highest
                // non-air block, so the loop below checks it and the 8 blocks beneath.
                BlockPos topPos = level.getHeightmapPos(Heightmap.Types.WORLD_SURFACE, new BlockPos(x, 0, z));

                for (int yOff = 0; yOff <= 8; yOff++) {
                    BlockPos floorPos = topPos.below(yOff);
                    if (level.getBlockState(floorPos).is(Blocks.CHISELED_STONE_BRICKS)) {
                        // Returns two blocks above the first chiseled stone bricks found in scan
                        // order, which need not be the nearest match inside the chunk.
                        return floorPos.above(2);
                    }
                }
            }
        }

        return null;
    }

    @SubscribeEvent
    public static void onKnockback(LivingKnockBackEvent event) {
        // Assistant zombies are never pushed, matching their damage immunity.
        if (event.getEntity() instanceof Zombie zombie) {
            Component name = zombie.getCustomName();
            if (name != null && name.getString().contains("King's Assistant")) {
                event.setCanceled(true);
                return;
            }
        }

        // The attacker is taken from the victim's last-hurt-by mob, not from the knockback event,
        // so the weapon checked is whatever that player holds now.
        if (event.getEntity().getLastHurtByMob() instanceof Player player &&
                player.level() instanceof ServerLevel level) {

            HolderLookup.RegistryLookup<Enchantment> registry = level.registryAccess()
                    .lookupOrThrow(Registries.ENCHANTMENT);

            Holder.Reference<Enchantment> crazyStrike = registry.getOrThrow(CRAZY_STRIKE);

            ItemStack weapon = player.getMainHandItem();

            int crazyStrikeLevel = EnchantmentHelper.getItemEnchantmentLevel(crazyStrike, weapon);

            if (crazyStrikeLevel > 0) {

                // Cancelling drops the normal horizontal knockback; the victim gets only the
                // vertical launch below.
                event.setCanceled(true);

                // Unit vector in the XZ plane from the player to the victim; at zero distance both
                // parts are set to zero.
                double dx = (event.getEntity().getX() - player.getX());
                double dz = (event.getEntity().getZ() - player.getZ());
                double dist = Math.sqrt(dx * dx + dz * dz);

                if (dist > 0.0) {
                    dx /= dist;
                    dz /= dist;
                } else {
                    dx = 0;
                    dz = 0;
                }

                double verticalPower = 1.5;

                LivingEntity victim = event.getEntity();
                // Adding 1.5 to vertical velocity throws the victim upward while keeping its
                // current horizontal motion.
                victim.setDeltaMovement(victim.getDeltaMovement().add(0, verticalPower, 0));
                victim.hasImpulse = true;

                double recoilStrength = 2.5;

                // LivingEntity.knockback pushes against the given direction, so passing the
                // player-to-victim vector throws the player back, away from the victim.
                player.knockback(recoilStrength, dx, dz);
                player.hasImpulse = true;
                // Makes the server send the new velocity to the player's client.
                player.hurtMarked = true;
            }
        }
    }
    @SubscribeEvent
    public static void onPlayerInteractEntity(PlayerInteractEvent.EntityInteract event) {
        // Only custom-named assistant zombies start a dialogue; every other interaction passes
        // through untouched.
        if (event.getTarget() instanceof Zombie zombie) {
            Component name = zombie.getCustomName();
            if (name != null && name.getString().contains("King's Assistant")) {
                Player player = event.getEntity();

                if (player instanceof ServerPlayer serverPlayer) {
                    // A player already in dialogue is ignored, which also leaves this interaction
                    // uncancelled.
                    if (DialogueManager.isInDialogue(player)) {
                        return;
                    }

                    // The state is set before the map entry so that, at the next tick end,
                    // isInDialogue is true and the entry is kept.
                    DialogueManager.setState(player, DialogueState.INITIAL_GREETING);
                    playerToZombieMap.put(player.getUUID(), zombie.getId());

                    // Same facing maths as the tick loop, applied now so the zombie turns before
                    // the next tick.
                    double dx = player.getX() - zombie.getX();
                    double dz = player.getZ() - zombie.getZ();
                    float yaw = (float) (Math.atan2(-dx, dz) * (180.0 / Math.PI));
                    zombie.setYRot(yaw);
                    zombie.yRotO = yaw;
                    zombie.setYBodyRot(yaw);
                    zombie.setYHeadRot(yaw);

                    // The client gets the zombie's position and entity id to open its dialogue
                    // view.
                    ModNetworking.sendToPlayer(new StartDialoguePacket(zombie.getX(), zombie.getY(), zombie.getZ(), zombie.getId()), serverPlayer);

                    // The greeting line is sent 30 ticks later, about 1.5 seconds, counted from
                    // this interaction.
                    scheduleServerTask(serverPlayer, () -> {
                        ModNetworking.sendToPlayer(
                                new ZombieSpeakPacket("§6King's Assistant: §fWhy are you here?", 0),
                                serverPlayer
                        );
                    }, 30);

                    // A separate 90-tick countdown, about 4.5 seconds; the state moves to waiting
                    // for a choice only when the options are actually shown.
                    scheduleServerTask(serverPlayer, () -> {
                        DialogueManager.setState(serverPlayer, DialogueState.WAITING_INITIAL_CHOICE);

                        ModNetworking.sendToPlayer(
                                new ShowDialogueOptionsPacket(List.of(
                                        "Who are you?",
                                        "To obtain the Enchantler enchantment"
                                ), 1),
                                serverPlayer
                        );
                    }, 90);
                }

                // Cancelling keeps the normal zombie interaction from running; it happens on both
                // client and server.
                event.setCanceled(true);
            }
        }
    }

    /**
     * Queues a task for the start of the next server tick; the queue is a plain ArrayDeque, so
     * this must be called on the server thread.
     */
    public static void runNextTick(Runnable task) {
        nextTickTasks.add(task);
    }

    private static void scheduleServerTask(ServerPlayer player, Runnable task, int delayTicks) {
        // With no server the task is dropped without being queued.
        if (player.getServer() == null) return;

        // A one-element array lets the anonymous class change the count, since captured locals
        // must be effectively final.
        int[] ticksRemaining = {delayTicks};

        // Re-queues itself for the next server tick until the countdown reaches zero
        runNextTick(new Runnable() {
            @Override
            public void run() {
                // Trace for delay 30: each tick start takes one off and re-queues, so after 30
                // ticks the count is 0 and the task runs at the start of the 31st; a delay of 0
                // runs at the next tick start.
                if (ticksRemaining[0] > 0) {
                    ticksRemaining[0]--;
                    // The chain stops if the player dies or logs out, since a removed player is
                    // not alive, and the task is then never run.
                    if (player.getServer() != null && player.isAlive()) {
                        runNextTick(this);
                    }
                } else {
                    if (player.isAlive()) {
                        task.run();
                    }
                }
            }
        });
    }

    @SubscribeEvent
    public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        Player player = event.getEntity();

        // getContainerSize covers main slots, armor and offhand, so a book held anywhere counts.
        boolean hasBook = false;
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.getItem() == ExampleMod.KINGS_QUEST_BOOK.get()) {
                hasBook = true;
                break;
            }
        }
        if (!hasBook) {
            ItemStack guide = new ItemStack(ExampleMod.KINGS_QUEST_BOOK.get());
            // The new stack is prepared by KingsQuestBook before it is handed over.
            KingsQuestBook.initializeBook(guide);
            player.getInventory().add(guide);
            // The message is sent only on the logical server.
            if (!player.level().isClientSide) {
                player.sendSystemMessage(Component.literal("§6You received the King's Quest Book! Find the King's Assistant in the swamps."));
            }
        }
    }

    /**
     * Highest priority so the book is reclaimed before other listeners act on the toss.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onItemToss(ItemTossEvent event) {
        ItemStack stack = event.getEntity().getItem();
        if (stack.getItem() == ExampleMod.KINGS_QUEST_BOOK.get()) {
            // Cancelling stops the item entity from being spawned, so the stack is put back into
            // the inventory right after.
            event.setCanceled(true);
            Player player = event.getPlayer();
            player.getInventory().add(stack);

            if (!player.level().isClientSide) {
                player.sendSystemMessage(Component.literal("§cYou cannot drop the King's Quest Book!"));
            }
        }
    }

    public static boolean playerHasQuestBook(Player player) {
        // Same full-container scan as onPlayerJoin; true at the first book found.
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.getItem() == ExampleMod.KINGS_QUEST_BOOK.get()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first book found in slot order, or ItemStack.EMPTY when the player has none,
     * never null.
     */
    public static ItemStack getQuestBook(Player player) {
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.getItem() == ExampleMod.KINGS_QUEST_BOOK.get()) {
                return stack;
            }
        }
        return ItemStack.EMPTY;
    }
}
