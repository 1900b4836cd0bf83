package callbacks

import handlers.ListTypeChangeHandler

/** Kind 3: hands the header's picked list type to the handler. */
class ListTypeSelectedCallback(private val handler: ListTypeChangeHandler, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(isList: Boolean) = handler.onListTypeSelected(isList)
}
