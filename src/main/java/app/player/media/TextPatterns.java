/*
 * Holds a shared regex that matches any single whitespace character or newline.
 */
package app.player.media;

public abstract class TextPatterns {
	public static final kotlin.text.Regex WHITESPACE = new kotlin.text.Regex("\\s|\\n");
}
