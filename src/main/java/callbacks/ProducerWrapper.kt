package callbacks

import androidx.lifecycle.ViewModelStoreOwner

/** Kind 11: the lazy view model owner's initializer, the owner producer's owner. */
class ProducerWrapper(private val producer: () -> ViewModelStoreOwner, private val kind: Int) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = producer()
}
