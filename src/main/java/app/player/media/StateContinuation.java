/*
 * Continuation for MusicPlayer.syncState. On resume it keeps the delivered value in result, sets
 * the top bit of label, and calls syncState again with this object as its continuation.
 */
package app.player.media;

public final class StateContinuation extends hg.c_2 {

	public boolean hasStarted;
	public final MusicPlayer player;
	public MusicPlayer cachedPlayer;

	public Object result;
	public int label;

	public StateContinuation(MusicPlayer player, fg.g_2 continuation) {
		super(continuation);
		this.player = player;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		Object value = result;
		this.result = value;
		// Flag the label so syncState resumes from this continuation
		this.label |= 0x80000000;
        return MusicPlayer.syncState(player, (fg.g_2) this);
	}
}
