/*
 * Mixin accessor exposing the gameRules and exitCallback fields of the vanilla abstract game rule
 * screen, which GuiMixin passes into the replacement screens.
 */
package com.bratalor.client.mixin;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.client.gui.screens.worldselection.AbstractGameRulesScreen;
import net.minecraft.world.level.gamerules.GameRules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(AbstractGameRulesScreen.class)
public interface AbstractGameRulesScreenAccessor {
	@Accessor("gameRules")
	GameRules bratalor$getGameRules();

	@Accessor("exitCallback")
	Consumer<Optional<GameRules>> bratalor$getExitCallback();
}
