// Stand-in for Minecraft 1.21.1 with NeoForge 21.1: a plain replacement that lets the mod build and run here.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {

    /** Filled by {@link net.minecraft.world.item.Items} when the server boots. */
    public static final Registry<Item> ITEM = new Registry<>();
    public static final Registry<Registry<?>> REGISTRY = new Registry<>();

    static {
        REGISTRY.register(ResourceLocation.fromNamespaceAndPath("minecraft", "item"), ITEM);
    }

    private BuiltInRegistries() {}
}
