// Stand-in for the game's ChatFormatting: the colours and formats the mod uses.
package net.minecraft;

public enum ChatFormatting {
	GRAY(0xAAAAAA), GOLD(0xFFAA00), YELLOW(0xFFFF55), BOLD(null), UNDERLINE(null);

	private final Integer color;

	ChatFormatting(Integer color) { this.color = color; }
	public Integer getColor() { return this.color; }
}
