/*
 * Mixin accessor exposing the connection and lastScreen fields of the vanilla in-world game rule
 * screen, read by GuiMixin along with the exit callback.
 */
package com.bratalor.client.mixin;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.InWorldGameRulesScreen;
import net.minecraft.client.multiplayer.ClientPacketListener;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(InWorldGameRulesScreen.class)
public interface InWorldGameRulesScreenAccessor {
	@Accessor("connection")
	ClientPacketListener bratalor$getConnection();

	@Accessor("lastScreen")
	Screen bratalor$getLastScreen();
}
