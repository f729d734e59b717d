// Stand-in for Forge's Dist: which side runs the code; the stand-in is an integrated client.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
