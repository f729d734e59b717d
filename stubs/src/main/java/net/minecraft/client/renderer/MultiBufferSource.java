// Stand-in for Minecraft's net.minecraft.client.renderer.MultiBufferSource: nothing is buffered here.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
