/*
 * Swaps the vanilla game-rule screens for replacement screens at the start of every
 * Minecraft.setScreen call, so the replacement is what the method goes on to open. The accessor
 * interfaces are cast onto the vanilla screens to read their state, so each replacement gets the
 * same rules, exit callback, connection or previous screen.
 */
package com.bratalor.client.mixin;

import com.bratalor.client.screen.BetterInWorldGameRulesScreen;
import com.bratalor.client.screen.BetterWorldCreationGameRulesScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.InWorldGameRulesScreen;
import net.minecraft.client.gui.screens.worldselection.WorldCreationGameRulesScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(Minecraft.class)
public class MinecraftMixin {

    @ModifyVariable(method = "setScreen", at = @At("HEAD"), argsOnly = true)
    private Screen bratalor$wrapGameRulesScreen(Screen screen) {
        // Null and the two replacement types are returned as they are, before any of the vanilla
        // type tests below.
        if (screen == null || screen instanceof BetterWorldCreationGameRulesScreen || screen instanceof BetterInWorldGameRulesScreen) {
            return screen;
        }

        if (screen instanceof WorldCreationGameRulesScreen) {
            AbstractGameRulesScreenAccessor accessor = (AbstractGameRulesScreenAccessor) screen;
            return new BetterWorldCreationGameRulesScreen(accessor.bratalor$getGameRules(), accessor.bratalor$getExitCallback());
        }

        // The exit callback is read through the base accessor, and the connection and last screen
        // through the in-world accessor; no game rules are passed here.
        if (screen instanceof InWorldGameRulesScreen) {
            AbstractGameRulesScreenAccessor base = (AbstractGameRulesScreenAccessor) screen;
            InWorldGameRulesScreenAccessor inWorld = (InWorldGameRulesScreenAccessor) screen;
            return new BetterInWorldGameRulesScreen(inWorld.bratalor$getConnection(), base.bratalor$getExitCallback(), inWorld.bratalor$getLastScreen());
        }

        // Any other screen goes on to setScreen unchanged.
        return screen;
    }
}
