/*
 * Intercepts every Gui.setScreen call at its start and rewrites the screen argument. The vanilla
 * world-creation and in-world game rule screens are swapped for the bratalor versions, built from
 * fields read through the two accessor mixins; any other screen passes through unchanged.
 */
package com.bratalor.client.mixin;

import com.bratalor.client.screen.BetterInWorldGameRulesScreen;
import com.bratalor.client.screen.BetterWorldCreationGameRulesScreen;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.InWorldGameRulesScreen;
import net.minecraft.client.gui.screens.worldselection.WorldCreationGameRulesScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/** Replaces vanilla game rule screens with our own. */
@Mixin(Gui.class)
public class GuiMixin {
	@ModifyVariable(method = "setScreen", at = @At("HEAD"), argsOnly = true)
	private Screen bratalor$wrapGameRulesScreen(Screen screen) {
		// A null screen passes through as is, and so do the bratalor screens, so setting one of
		// them is never wrapped a second time.
		if (screen == null || screen instanceof BetterWorldCreationGameRulesScreen || screen instanceof BetterInWorldGameRulesScreen) {
			return screen;
		}
		if (screen instanceof WorldCreationGameRulesScreen worldCreation) {
			AbstractGameRulesScreenAccessor accessor = (AbstractGameRulesScreenAccessor) worldCreation;
			// The world-creation replacement takes the same game rules object and exit callback as
			// the vanilla screen.
			return new BetterWorldCreationGameRulesScreen(accessor.bratalor$getGameRules(), accessor.bratalor$getExitCallback());
		}
		if (screen instanceof InWorldGameRulesScreen inWorld) {
			AbstractGameRulesScreenAccessor base = (AbstractGameRulesScreenAccessor) inWorld;
			InWorldGameRulesScreenAccessor inWorldAccessor = (InWorldGameRulesScreenAccessor) inWorld;
			// The in-world replacement takes the connection and previous screen in place of a game
			// rules object.
			return new BetterInWorldGameRulesScreen(
				inWorldAccessor.bratalor$getConnection(),
				base.bratalor$getExitCallback(),
				inWorldAccessor.bratalor$getLastScreen()
			);
		}
		return screen;
	}
}
