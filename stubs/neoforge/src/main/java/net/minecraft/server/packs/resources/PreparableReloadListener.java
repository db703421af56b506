// Stand-in for Minecraft 1.21.1 with NeoForge 21.1: a plain replacement that lets the mod build and run here.
package net.minecraft.server.packs.resources;

import net.minecraft.util.profiling.ProfilerFiller;

/** Run by the server on each reload of its data. */
public interface PreparableReloadListener {

    /**
     * This is synchronous with two arguments. Minecraft's version takes a barrier, profilers and
     * executors and returns a future.
     */
    void reload(ResourceManager resourceManager, ProfilerFiller profiler);
}
