package auxiliary

/** The auxiliary service client. */
class AuxService
