package com.bratalor.client;

import net.fabricmc.api.ClientModInitializer;

/**
 * Fabric client entry point; it keeps no state and registers nothing.
 */
public class BrataLorClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		// Nothing to set up here; the vanilla game rule screens are replaced via GuiMixin.
	}
}
