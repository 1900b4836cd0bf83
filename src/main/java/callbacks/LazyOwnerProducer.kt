package callbacks

import androidx.lifecycle.ViewModelStoreOwner

/** Producers over a lazily found view model owner, by kind. 24: its store; 25: its creation extras (none before lifecycle 2.5). */
class LazyOwnerProducer<T>(private val owner: Lazy<ViewModelStoreOwner>, private val kind: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = (if (kind == 24) owner.value.viewModelStore else null) as T
}
