// Stand-in for the game's AbstractGameRulesScreen; this plain one shows only its title.
package net.minecraft.client.gui.screens.worldselection;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.layouts.HeaderAndFooterLayout;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.gamerules.GameRules;

public abstract class AbstractGameRulesScreen extends Screen {
	protected final GameRules gameRules;
	protected final HeaderAndFooterLayout layout = new HeaderAndFooterLayout(this);
	private final Consumer<Optional<GameRules>> exitCallback;

	protected AbstractGameRulesScreen(GameRules gameRules, Consumer<Optional<GameRules>> exitCallback) {
		super(Component.translatable("editGamerule.title"));
		this.gameRules = gameRules;
		this.exitCallback = exitCallback;
	}

	@Override
	protected void init() {
		this.addRenderableWidget(new StringWidget(this.title, this.font));
		this.initContent();
	}

	protected abstract void initContent();

	protected abstract void onDone();

	protected void closeAndApplyChanges() { this.exitCallback.accept(Optional.of(this.gameRules)); }
	protected void closeAndDiscardChanges() { this.exitCallback.accept(Optional.empty()); }
}
