package app.playable

import playables.Playable

/** An item the player can hold as its current item. */
abstract class PlayableItem : Playable
