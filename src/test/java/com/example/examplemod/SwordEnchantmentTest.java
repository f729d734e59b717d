/*
 * Checks two sword enchantments through real player attacks on a zombie spawned beside the player.
 * The Enchantler test hits repeatedly, reads the single action-bar message each hit produces, and
 * recomputes the expected damage from the sword's base plus any Sharpness or Smite bonus at the
 * level the message names. The Crazy Strike test compares one hit with that enchantment against
 * one with a plain diamond sword, looking at lightning, fire and both entities' motion.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.events.ModEvents;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import org.junit.jupiter.api.Test;

class SwordEnchantmentTest {

    private static ItemStack enchanted(ItemStack stack, ResourceKey<Enchantment> key) {
        // Looks the key up in the level's enchantment registry, failing if it is absent, and adds
        // it at level 1 to the stack it returns.
        stack.enchant(TestHost.LEVEL.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(key), 1);
        return stack;
    }

    /** A player holding the weapon, and a plain zombie 1.5 blocks along +x. */
    private static Zombie zombieBefore(ServerPlayer player, ItemStack weapon) {
        // Replaces whatever the player holds in the selected hotbar slot.
        player.getInventory().setItem(player.getInventory().selected, weapon);
        Zombie zombie = EntityType.ZOMBIE.create(TestHost.LEVEL);
        // The zombie sits 1.5 blocks along +x at the player's height, so a normal hit pushes it
        // further along +x.
        zombie.setPos(player.getX() + 1.5, player.getY(), player.getZ());
        TestHost.LEVEL.addFreshEntity(zombie);
        return zombie;
    }

    private static long bolts(Zombie at) {
        // A bolt counts only within 0.01 blocks of the zombie, so bolts elsewhere in the shared
        // level are ignored.
        return TestHost.LEVEL.getAllEntities().stream()
                .filter(e -> e instanceof LightningBolt && e.distanceTo(at) < 0.01).count();
    }

    /** A FruxForger hit deals 8 (1 for the hand, 3 for a sword, 4 for netherite); Sharpness and Smite add theirs. */
    @Test
    void everyEnchantlerHitSetsOffOneSwordEffectAndSharpnessAndSmiteAddToTheSwordsDamage() {
        ServerPlayer player = TestHost.join("Enchanter", TestHost.flatRegion(4));
        Zombie zombie = zombieBefore(player, enchanted(new ItemStack(ExampleMod.FRUX_FORGER.get()), ModEvents.ENCHANTLER));
        // 200 max health keeps the zombie alive through any single hit, so each hit's damage can
        // be read from the health it lost.
        zombie.getAttribute(Attributes.MAX_HEALTH).setBaseValue(200);
        List<String> effects = List.of("Sharpness", "Smite", "Bane of Arthropods", "Knockback", "Fire Aspect",
                "Looting", "Sweeping Edge");
        Map<String, Float> bonusPerLevel = Map.of("Sharpness", 1.5f, "Smite", 2.5f);
        Set<String> bonusesSeen = new HashSet<>();
        // Up to 100 hits, stopping once both Sharpness and Smite have come up; if they have not
        // after 100 hits, the check after the loop fails.
        for (int hit = 0; hit < 100 && bonusesSeen.size() < 2; hit++) {
            // Back to full health before each hit, so 200 minus health is the damage of this hit
            // alone.
            zombie.setHealth(200);
            int before = player.actionBarMessages.size();
            player.attack(zombie);
            List<String> shown = player.actionBarMessages.subList(before, player.actionBarMessages.size())
                    .stream().map(Component::getString).toList();
            // Exactly one new action-bar message per hit.
            assertEquals(1, shown.size());
            String message = shown.get(0);
            assertTrue(message.startsWith("§d[Enchantler] "), message);
            assertTrue(effects.stream().anyMatch(message::contains), message);
            // "III" is tested before "II" because "III" also contains "II"; no numeral means level
            // 1.
            int level = message.contains("III") ? 3 : message.contains("II") ? 2 : 1;
            float damage = 8;
            for (Map.Entry<String, Float> bonus : bonusPerLevel.entrySet()) {
                if (message.contains(bonus.getKey())) {
                    bonusesSeen.add(bonus.getKey());
                    // For example, "Smite II" gives 8 + 2.5 × 2 = 13, while a Knockback message
                    // leaves the damage at 8.
                    damage += bonus.getValue() * level;
                }
            }
            assertEquals(damage, 200 - zombie.getHealth(), 1e-4, message);
            TestHost.tick(11);
        }
        assertEquals(2, bonusesSeen.size());
        // None of the hits called lightning onto the zombie.
        assertEquals(0, bolts(zombie));
    }

    @Test
    void crazyStrikeBringsLightningFireLaunchAndRecoilButAPlainSwordDoesNot() {
        BlockPos spot = TestHost.flatRegion(4);
        ServerPlayer player = TestHost.join("Striker", spot);
        Zombie zombie = zombieBefore(player, enchanted(new ItemStack(Items.DIAMOND_SWORD), ModEvents.CRAZY_STRIKE));
        player.attack(zombie);
        assertEquals(1, bolts(zombie));
        assertEquals(100, zombie.getRemainingFireTicks());
        // The zombie is launched upward at 1.5 or more with no push along x, and the player is
        // thrown back toward -x, away from it.
        assertTrue(zombie.getDeltaMovement().y >= 1.5);
        assertEquals(0, zombie.getDeltaMovement().x);
        assertTrue(player.getDeltaMovement().x < 0);

        // Moves the player 10 blocks along +z and stops it, so the recoil from the first hit does
        // not show in the second check.
        player.teleportTo(spot.getX() + 0.5, spot.getY(), spot.getZ() + 10.5);
        player.setDeltaMovement(0, 0, 0);
        Zombie plain = zombieBefore(player, new ItemStack(Items.DIAMOND_SWORD));
        player.attack(plain);
        assertEquals(0, bolts(plain));
        assertEquals(0, plain.getRemainingFireTicks());
        // A plain hit gives normal knockback along +x and no recoil to the player.
        assertTrue(plain.getDeltaMovement().x > 0);
        assertEquals(0, player.getDeltaMovement().x);
        // Neither hit put any message on the action bar.
        assertTrue(player.actionBarMessages.isEmpty());
    }
}
