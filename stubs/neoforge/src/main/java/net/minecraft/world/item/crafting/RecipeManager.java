// Stand-in for Minecraft 1.21.1 with NeoForge 21.1: a plain replacement that lets the mod build and run here.
package net.minecraft.world.item.crafting;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.Collection;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** The server's recipes, by type and by name, both held immutable. */
public class RecipeManager {

    private Multimap<RecipeType<?>, RecipeHolder<?>> byType = ImmutableMultimap.of();
    private Map<ResourceLocation, RecipeHolder<?>> byName = ImmutableMap.of();

    public void replaceRecipes(Iterable<RecipeHolder<?>> recipes) {
        ImmutableMultimap.Builder<RecipeType<?>, RecipeHolder<?>> types = ImmutableMultimap.builder();
        ImmutableMap.Builder<ResourceLocation, RecipeHolder<?>> names = ImmutableMap.builder();
        for (RecipeHolder<?> recipe : recipes) {
            types.put(recipe.value().getType(), recipe);
            names.put(recipe.id(), recipe);
        }
        byType = types.build();
        byName = names.build();
    }

    public Collection<RecipeHolder<?>> getRecipes() {
        return byName.values();
    }

    public Collection<RecipeHolder<?>> getAllRecipesFor(RecipeType<?> type) {
        return byType.get(type);
    }
}
