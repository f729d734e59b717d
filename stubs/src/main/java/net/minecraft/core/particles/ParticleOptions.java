// Stand-in for Minecraft's ParticleOptions: a particle kind; the stand-in shows none.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
