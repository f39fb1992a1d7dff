/*
 * Replaces the in-world game rule screen so that its values come from the server. Init shows a
 * loading indicator and sends a request for the current values. The first values update records
 * each rule's value in an initial snapshot and in the editable gameRules, then passes the received
 * rules to the chrome to build the rule list. Edits go straight into gameRules. Done sends one
 * packet holding only the rules that now differ from the snapshot, and closing asks for
 * confirmation while any differ. ScreenChrome reads and writes the screen's search box, rule list
 * and layout through the Host methods.
 */
package com.bratalor.client.screen;

import com.bratalor.client.mixin.InWorldGameRulesScreenAccessor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.LoadingDotsWidget;
import net.minecraft.client.gui.layouts.HeaderAndFooterLayout;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.InWorldGameRulesScreen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundClientCommandPacket;
import net.minecraft.network.protocol.game.ServerboundSetGameRulePacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.gamerules.GameRule;
import net.minecraft.world.level.gamerules.GameRuleMap;
import net.minecraft.world.level.gamerules.GameRules;

/**
 * Replacement for vanilla's {@link InWorldGameRulesScreen} whose layout is built by {@link ScreenChrome}.
 * It requests the current gamerule values from the server, shows a loading indicator meanwhile and
 * attaches the rule list once the values arrive. On Done, only the changed rules are sent back.
 */
public class BetterInWorldGameRulesScreen extends InWorldGameRulesScreen implements ScreenChrome.Host {

    /**
     * Text shown under the loading dots until the server values arrive.
     */
    private static final Component PENDING_TEXT = Component.translatable("editGamerule.inGame.downloadingGamerules");

    private final ScreenChrome chrome = new ScreenChrome(this);
    /**
     * Snapshot of the values as received. Its keys decide which rules Done and close compare, so
     * it stays empty, and nothing counts as changed, until the first update.
     */
    private final GameRuleMap initialValues = GameRuleMap.of();
    /**
     * Rules from the update whose keys resolve in the registry, in the map's iteration order; they
     * are handed to the rule list.
     */
    private final List<GameRule<?>> serverRules = new ArrayList<>();

    /**
     * Set by the chrome through setSearchBox; null until then, hence the null check in
     * setInitialFocus.
     */
    private EditBox searchField;
    /**
     * Set by the chrome through setRuleList; null until then, hence the checks in
     * repositionElements and openPresets.
     */
    private BetterRuleList ruleListWidget;
    /**
     * Cleared after it is removed, so the removal in onGameRuleValuesUpdated runs at most once.
     */
    private LoadingDotsWidget loadingDotsWidget;
    /**
     * Guards onGameRuleValuesUpdated so that only the first update fills the snapshot.
     */
    private boolean receivedServerValues = false;

    public BetterInWorldGameRulesScreen(ClientPacketListener connection, Consumer<Optional<GameRules>> exitCallback, Screen lastScreen) {
        super(connection, exitCallback, lastScreen);
    }

    @Override
    protected void init() {
        // Shows a loading indicator in the content area and asks the server for the current values;
        // the rule list is attached in onGameRuleValuesUpdated.
        chrome.init(screenChrome -> {
            this.loadingDotsWidget = new LoadingDotsWidget(this.font, PENDING_TEXT);
            this.layout.addToContents(this.loadingDotsWidget);
            // Asks the server for the values; the rule list is built only from the values passed
            // to onGameRuleValuesUpdated.
            this.connection().send(new ServerboundClientCommandPacket(ServerboundClientCommandPacket.Action.REQUEST_GAMERULE_VALUES));
        });
    }

    @Override
    protected void initContent() {
        // Content is attached once the server values arrive.
    }

    @Override
    protected void onDone() {
        List<ServerboundSetGameRulePacket.Entry> changed = new ArrayList<>();
        // Walks only the snapshot's rules, so a rule whose value never deserialized is never sent.
        this.initialValues.keySet().forEach(rule -> this.collectChanged(rule, changed));
        // The packet is skipped when nothing differs. If one rule out of forty changed, it carries
        // one entry.
        if (!changed.isEmpty()) {
            this.connection().send(new ServerboundSetGameRulePacket(changed));
        }

        // Runs whether or not a packet was sent.
        this.closeAndApplyChanges();
    }

    /**
     * The type parameter ties the value to its rule, so serialize accepts it without a cast. A
     * rule with no registry key is silently left out of the packet.
     */
    private <T> void collectChanged(GameRule<T> rule, List<ServerboundSetGameRulePacket.Entry> entries) {
        if (!this.gameRules.get(rule).equals(this.initialValues.get(rule))) {
            T value = this.gameRules.get(rule);
            BuiltInRegistries.GAME_RULE.getResourceKey(rule).ifPresent(key -> entries.add(new ServerboundSetGameRulePacket.Entry(key, rule.serialize(value))));
        }
    }

    @Override
    public void onClose() {
        if (this.hasPendingChanges()) {
            this.minecraft.gui.setScreen(new ConfirmScreen(
                    wantsToClose -> {
                        if (wantsToClose) {
                            this.closeAndDiscardChanges();
                        } else {
                            this.minecraft.gui.setScreen(this);
                        }
                    },
                    Component.translatable("editGamerule.inGame.discardChanges.title"),
                    Component.translatable("editGamerule.inGame.discardChanges.message")
            ));
        } else {
            this.closeAndDiscardChanges();
        }
    }

    private boolean hasPendingChanges() {
        // False for an empty snapshot, so closing before the values arrive never asks for
        // confirmation.
        return this.initialValues.keySet().stream().anyMatch(this::ruleChanged);
    }

    private <T> boolean ruleChanged(GameRule<T> rule) {
        // Edits are written to the live gameRules, so comparing against the initial values finds the changes.
        return !this.gameRules.get(rule).equals(this.initialValues.get(rule));
    }

    // Only the first update is applied: records the server's values as initial values and attaches the rule list.
    public void onGameRuleValuesUpdated(Map<ResourceKey<GameRule<?>>, String> newValues) {
        // Later updates are ignored, so they cannot overwrite the snapshot or the user's edits.
        if (this.receivedServerValues) {
            return;
        }

        this.receivedServerValues = true;

        newValues.forEach((valueKey, valueStr) -> {
            // A key the client's registry does not know returns null, and that rule is skipped.
            GameRule<?> rule = BuiltInRegistries.GAME_RULE.getValue(valueKey);
            if (rule != null) {
                this.serverRules.add(rule);
                this.initializeValue(rule, valueStr);
            }
        });

        // Null if the chrome's init callback never created the indicator.
        if (this.loadingDotsWidget != null) {
            this.removeWidget(this.loadingDotsWidget);
            this.loadingDotsWidget = null;
        }

        this.chrome.attachRuleListLate(this.serverRules);
    }

    private <T> void initializeValue(GameRule<T> rule, String valueStr) {
        // A value that fails to deserialize is kept out of both maps. Its rule is still listed,
        // but it is never compared or sent.
        rule.deserialize(valueStr).result().ifPresent(value -> {
            this.initialValues.set(rule, value);
            this.gameRules.set(rule, value, null);
        });
    }

    private ClientPacketListener connection() {
        // The connection is read through the accessor interface cast on this screen.
        return ((InWorldGameRulesScreenAccessor) this).bratalor$getConnection();
    }

    @Override
    protected void repositionElements() {
        // Elements are arranged first so the list can size itself to the new layout.
        this.layout.arrangeElements();
        if (this.ruleListWidget != null) {
            this.ruleListWidget.updateSize(this.width, this.layout);
        }
    }

    @Override
    protected void setInitialFocus() {
        if (this.searchField != null) {
            this.setInitialFocus(this.searchField);
        }
    }

    // "ScreenChrome.Host" implementation
    @Override public Minecraft minecraft() { return this.minecraft; }
    @Override public Font font() { return this.font; }
    @Override public GameRules gameRules() { return this.gameRules; }
    @Override public HeaderAndFooterLayout layout() { return this.layout; }
    @Override public int screenWidth() { return this.width; }
    @Override public void addRenderable(AbstractWidget widget) { this.addRenderableWidget(widget); }
    @Override public void setSearchBox(EditBox searchBox) { this.searchField = searchBox; }
    @Override public EditBox getSearchBox() { return this.searchField; }
    @Override public void setRuleList(BetterRuleList ruleList) { this.ruleListWidget = ruleList; }
    @Override public BetterRuleList getRuleList() { return this.ruleListWidget; }
    @Override public void reposition() { this.repositionElements(); }
    /**
     * Goes through onDone so that the changed rules are sent.
     */
    @Override public void onDonePressed() { this.onDone(); }
    /**
     * Goes through onClose so that pending changes still ask for confirmation.
     */
    @Override public void onCancelPressed() { this.onClose(); }

    @Override
    public void openPresets() {
        // The preset screen edits the same gameRules. On return the list rebuilds its rows from
        // the new values and keeps its scroll position.
        this.minecraft.gui.setScreen(new PresetListScreen(this, this.gameRules, () -> {
            if (this.ruleListWidget != null) {
                this.ruleListWidget.refreshValues();
            }
        }));
    }
}
