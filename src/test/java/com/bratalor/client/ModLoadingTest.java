/*
 * Checks startup wiring: the client entrypoints named by the fabric.mod.json files on the class
 * path must be exactly BrataLorClient, calling it must not throw, and the mixin configs must have
 * made InWorldGameRulesScreen implement both accessor interfaces.
 */
package com.bratalor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratalor.client.mixin.AbstractGameRulesScreenAccessor;
import com.bratalor.client.mixin.InWorldGameRulesScreenAccessor;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.screens.options.InWorldGameRulesScreen;

import org.junit.jupiter.api.Test;

class ModLoadingTest {
	@Test
	void theLoaderCallsTheClientEntrypointAndAppliesTheMixinConfig() throws Exception {
		List<ClientModInitializer> entrypoints = FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class);
		// Compared by class, because getEntrypoints builds new instances on each call.
		assertEquals(List.of(BrataLorClient.class), entrypoints.stream().map(Object::getClass).toList());
		entrypoints.forEach(ClientModInitializer::onInitializeClient);
		assertTrue(AbstractGameRulesScreenAccessor.class.isAssignableFrom(InWorldGameRulesScreen.class));
		assertTrue(InWorldGameRulesScreenAccessor.class.isAssignableFrom(InWorldGameRulesScreen.class));
	}
}
