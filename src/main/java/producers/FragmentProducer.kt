package producers

import androidx.fragment.app.Fragment

/**
 * A fragment's view model producers, by kind. 9: the owner, the fragment itself (viewModels()).
 * activityViewModels(): 6 and 10 the activity's view model store, 8 and 12 its default factory,
 * 7 and 11 its creation extras (none before lifecycle 2.5).
 */
class FragmentProducer<T>(private val fragment: Fragment, private val kind: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (kind) {
        9 -> fragment
        6, 10 -> fragment.requireActivity().viewModelStore
        8, 12 -> fragment.requireActivity().defaultViewModelProviderFactory
        else -> null
    } as T
}
