package repository

/** The play history. */
class HistoryRepository
