// Stand-in for the game's FormattedCharSequence: one display line with its style.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

public record FormattedCharSequence(String text, Style style) {
}
