package sources

/** Where an item or a play came from. */
interface Source
