package app.player.media;

public abstract class TextPatterns {
	/**
	 * Each match is one whitespace character, since \s already includes newlines.
	 */
	public static final xg.j_2 WHITESPACE = new xg.j_2("\\s|\\n");
}
