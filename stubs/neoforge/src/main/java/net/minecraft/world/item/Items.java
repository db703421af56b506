// Stand-in for Minecraft 1.21.1 with NeoForge 21.1: a plain replacement that lets the mod build and run here.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** The four items the GUI draws with, and enough vanilla items for more than one page. */
public final class Items {

    public static final Item ARROW = register("arrow");
    public static final Item GRAY_DYE = register("gray_dye");
    public static final Item PAPER = register("paper");
    public static final Item GRAY_STAINED_GLASS_PANE = register("gray_stained_glass_pane");
    public static final Item TNT = register("tnt");
    public static final Item TNT_MINECART = register("tnt_minecart");
    public static final Item NETHERITE_INGOT = register("netherite_ingot");
    public static final Item NETHERITE_SWORD = register("netherite_sword");
    public static final Item IRON_INGOT = register("iron_ingot");
    public static final Item DIAMOND_SWORD = register("diamond_sword");
    public static final Item STICK = register("stick");

    static {
        for (String name : ("iron_block raw_iron gold_ingot diamond diamond_pickaxe iron_sword torch oak_log"
                + " oak_planks cobblestone stone furnace chest crafting_table bread wheat coal ladder bow string"
                + " anvil beacon end_crystal shield bucket ender_eye golden_apple").split(" ")) {
            register(name);
        }
    }

    private Items() {}

    private static Item register(String name) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath("minecraft", name), new Item());
    }
}
