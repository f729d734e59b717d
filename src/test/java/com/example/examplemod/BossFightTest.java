/*
 * Drives the boss fight end to end through TestHost's server and level and the client's screen. A
 * player either talks the King's Assistant into the fight or enters the arena directly. The tests
 * then check the arena, the King's spawn timing and health, the troops, the healing, the area
 * strike, and what survives respawn, logout and forfeit. The helpers find the assistant, the King
 * and the troops by scanning every entity in the level.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.boss.BossArenaManager;
import com.example.examplemod.boss.ZombieKingEntity;
import com.example.examplemod.client.DialogueScreen;
import com.example.examplemod.dialogue.DialogueManager;
import com.example.examplemod.dialogue.DialogueState;
import com.example.examplemod.events.ModEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import org.junit.jupiter.api.Test;

class BossFightTest {
    /**
     * This is the client instance, read for the open screen and used to click dialogue options.
     */
    private static final Minecraft MC = Minecraft.getInstance();

    /** Right-clicks the King's Assistant and clicks through to "Let's go!" (phase 1 option 1, 3, 4, 5). */
    private static void answerLetsGo(ServerPlayer player, BlockPos house) {
        // Only an assistant within 20 blocks of the given house counts (distance squared below
        // 400), and orElseThrow fails the test when none is there.
        Entity assistant = TestHost.LEVEL.getAllEntities().stream()
                .filter(e -> e instanceof Zombie z && z.getCustomName() != null
                        && z.getCustomName().getString().contains("King's Assistant")
                        && house.distToCenterSqr(e.getX(), e.getY(), e.getZ()) < 400).findFirst().orElseThrow();
        player.interactOn(assistant, InteractionHand.MAIN_HAND);
        for (int answer = 0; answer < 4; answer++) {
            // Each round waits up to 200 ticks for the dialogue screen to open, and
            // assertInstanceOf fails if it never does.
            for (int t = 0; t < 200 && !(MC.screen instanceof DialogueScreen); t++) {
                TestHost.tick(1);
            }
            assertInstanceOf(DialogueScreen.class, MC.screen);
            MC.click(427, 300, 0);
            TestHost.tick(1);
        }
    }

    private static ZombieKingEntity boss(ServerPlayer player) {
        // This returns null rather than throwing when the player has no living King, so tests can
        // assert that none exists.
        return (ZombieKingEntity) TestHost.LEVEL.getAllEntities().stream()
                .filter(e -> e instanceof ZombieKingEntity k && player.getUUID().equals(k.getTargetPlayerUUID())
                        && k.isAlive()).findFirst().orElse(null);
    }

    private static long troops(Entity near) {
        // Troops are matched by their exact custom name, colour code included, within 20 blocks of
        // the given entity.
        return TestHost.LEVEL.getAllEntities().stream().filter(e -> e instanceof Zombie && e.getCustomName() != null
                && e.getCustomName().getString().equals("§7Troop") && e.distanceTo(near) < 20).count();
    }

    private static int enchantler(ItemStack stack) {
        // This gives the level of the mod's enchantment on the stack, or 0 when it has none.
        return EnchantmentHelper.getItemEnchantmentLevel(TestHost.LEVEL.registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(ModEvents.ENCHANTLER), stack);
    }

    /**
     * This skips the dialogue by building the arena directly. The 45 ticks outlast the spawn
     * delay, which the first test shows is between 38 and 42 ticks.
     */
    private static ServerPlayer fight(String name, BlockPos spot) {
        ServerPlayer player = TestHost.join(name, spot);
        BossArenaManager.createArenaAndTeleport(player);
        TestHost.tick(45);
        return player;
    }

    @Test
    void letsGoBuildsArenaSpawnsKingAndKillingItRewardsEnchantler() {
        BlockPos house = TestHost.flatRegion(16);
        ExampleMod.KINGS_HOUSE.get().place(NoneFeatureConfiguration.INSTANCE, TestHost.LEVEL, RandomSource.create(3), house);
        // The player starts ten blocks north of the house, and the test expects it to come back to
        // exactly this spot.
        BlockPos spot = house.offset(0, 0, -10);
        ServerPlayer player = TestHost.join("Hero", spot);
        answerLetsGo(player, house);

        for (int t = 0; t < 40 && !BossArenaManager.isInArena(player); t++) {
            TestHost.tick(1);
        }
        BlockPos centre = BossArenaManager.getArenaCenter(player);
        assertEquals(200, centre.getY());
        assertEquals(Blocks.CRYING_OBSIDIAN, TestHost.LEVEL.getBlockState(centre).getBlock());
        assertEquals(centre.above(2), player.blockPosition());
        // This pins the spawn delay: there is no King 38 ticks after reaching the arena, but there
        // is one after 42.
        TestHost.tick(38);
        assertNull(boss(player));
        TestHost.tick(4);
        ZombieKingEntity king = boss(player);
        assertEquals(200f, king.getHealth());
        assertTrue(king.getCustomName().getString().contains("Zombie King"));
        assertTrue(TestHost.received(player, "THE ZOMBIE KING HAS AWAKENED"));

        // Taking 195 of 200 leaves 5 health. Waiting 11 ticks lets the ten-tick hurt cooldown
        // lapse, so the sword's 7 damage lands and kills.
        king.hurt(TestHost.LEVEL.damageSources().generic(), 195);
        TestHost.tick(11);
        // The diamond sword sits in the selected slot 1, so the reward has to arrive as a new
        // FruxForger.
        player.getInventory().selected = 1;
        player.getInventory().setItem(1, new ItemStack(Items.DIAMOND_SWORD));
        player.attack(king);
        assertFalse(king.isAlive());
        TestHost.tick(70);
        assertEquals(spot, player.blockPosition());
        assertTrue(TestHost.received(player, "VICTORY!"));
        assertEquals(DialogueState.DIALOGUE_COMPLETE, DialogueManager.getState(player));
        assertTrue(player.getInventory().items.stream()
                .anyMatch(s -> s.is(ExampleMod.FRUX_FORGER.get()) && enchantler(s) == 1));
    }

    @Test
    void troopsOnceStrikeWithinEightHealingAndHeldFruxForgerEnchanted() {
        ServerPlayer player = fight("Fighter", TestHost.flatRegion(2));
        player.getInventory().setItem(5, new ItemStack(ExampleMod.FRUX_FORGER.get()));
        ZombieKingEntity king = boss(player);
        BlockPos c = BossArenaManager.getArenaCenter(player);

        // Going from 200 to 110 health brings no troops, but going from 110 to 90 calls 25 of
        // them, so the summon threshold lies between those two values.
        king.hurt(TestHost.LEVEL.damageSources().generic(), 90);
        TestHost.tick(1);
        assertEquals(0, troops(king));
        TestHost.tick(10);
        king.hurt(TestHost.LEVEL.damageSources().generic(), 20);
        TestHost.tick(1);
        assertEquals(25, troops(king));
        assertTrue(TestHost.received(player, "TROOPS, ATTACK!"));
        // The reloaded King takes another 30 damage, down to 60, without calling more troops, so
        // the once-only summon survives saving.
        CompoundTag saved = new CompoundTag(); // the boss's chunk is saved and loaded again
        king.save(saved);
        king.discard();
        king = new ZombieKingEntity(ExampleMod.ZOMBIE_KING.get(), TestHost.LEVEL);
        king.load(saved);
        TestHost.LEVEL.addFreshEntity(king);
        TestHost.tick(10);
        king.hurt(TestHost.LEVEL.damageSources().generic(), 30);
        float health = king.getHealth();
        TestHost.tick(100);
        assertEquals(25, troops(king));
        // Over 100 ticks the King heals exactly 1 health.
        assertEquals(health + 1, king.getHealth());

        // There is no strike at 10 blocks from the centre within 200 ticks, but there is one at 7.
        player.teleportTo(c.getX() + 10.5, c.getY() + 2, c.getZ() + 0.5);
        TestHost.tick(200);
        assertFalse(TestHost.received(player, "FEEL MY POWER!"));
        assertEquals(20f, player.getHealth());
        player.teleportTo(c.getX() + 7.5, c.getY() + 2, c.getZ() + 0.5);
        TestHost.tick(200);
        assertTrue(TestHost.received(player, "FEEL MY POWER!"));
        assertTrue(player.getHealth() < 20f);

        king.hurt(TestHost.LEVEL.damageSources().generic(), 1000);
        TestHost.tick(70);
        ItemStack held = player.getInventory().getItem(5);
        // The FruxForger already in slot 5 is enchanted in place, and no second one is handed out.
        assertTrue(held.is(ExampleMod.FRUX_FORGER.get()) && enchantler(held) == 1);
        assertEquals(1, player.getInventory().items.stream().filter(s -> s.is(ExampleMod.FRUX_FORGER.get())).count());
    }

    @Test
    void respawnDisconnectAndForfeitKeepOrRestoreTheFightAndTheAssistantOffersItAgain() {
        BlockPos house = TestHost.flatRegion(16);
        ExampleMod.KINGS_HOUSE.get().place(NoneFeatureConfiguration.INSTANCE, TestHost.LEVEL, RandomSource.create(3), house);
        BlockPos spot = house.offset(0, 0, -10);
        ServerPlayer player = fight("Faller", spot);
        BlockPos arena = BossArenaManager.getArenaCenter(player).above(2);
        ZombieKingEntity king = boss(player);
        // This leaves 80 of 200 health, the 40% the returning King reports, which is below the
        // troop threshold, so the restored fight brings its troops back.
        king.hurt(TestHost.LEVEL.damageSources().generic(), 120);
        TestHost.tick(1);

        player.hurt(TestHost.LEVEL.damageSources().generic(), 1000);
        TestHost.SERVER.respawn(player);
        assertEquals(arena, player.blockPosition());
        assertTrue(TestHost.received(player, "The battle continues!"));
        // Dying keeps the very same King alive; only logging out removes it.
        assertSame(king, boss(player));

        TestHost.SERVER.logout(player);
        TestHost.tick(1);
        assertNull(boss(player));
        // After logging back in, the King returns within 25 ticks with the health it had before.
        TestHost.SERVER.login(player);
        TestHost.SERVER.respawn(player);
        assertEquals(arena, player.blockPosition());
        assertTrue(TestHost.received(player, "The Zombie King awaits your return!"));
        TestHost.tick(25);
        ZombieKingEntity back = boss(player);
        assertEquals(80f, back.getHealth());
        assertTrue(TestHost.received(player, "THE ZOMBIE KING RETURNS!"));
        assertTrue(TestHost.received(player, "Boss Health: §c40%"));
        assertEquals(25, troops(back));

        BossArenaManager.forfeitBossFight(player);
        TestHost.tick(1);
        assertNull(boss(player));
        assertEquals(spot, player.blockPosition());
        assertTrue(TestHost.received(player, "You have fled"));
        // After fleeing, the assistant offers the fight again, and a fresh King spawns at full
        // health.
        answerLetsGo(player, house);
        TestHost.tick(65);
        assertEquals(200f, boss(player).getHealth());

        // This win, with a full inventory and no FruxForger, drops the reward at the player's feet.
        for (int slot = 1; slot < 36; slot++) {
            player.getInventory().setItem(slot, new ItemStack(Items.DIRT));
        }
        boss(player).hurt(TestHost.LEVEL.damageSources().generic(), 1000);
        TestHost.tick(70);
        // The search box is the player's own bounding box grown by 2 blocks each way, and exactly
        // one enchanted FruxForger item must lie in it.
        assertEquals(1, TestHost.LEVEL.getEntitiesOfClass(ItemEntity.class, player.getBoundingBox().inflate(2),
                e -> e.getItem().is(ExampleMod.FRUX_FORGER.get()) && enchantler(e.getItem()) == 1).size());
    }
}
