package com.teldelor.demo.tools.testing

import androidx.test.espresso.IdlingResource
import java.util.concurrent.atomic.AtomicInteger

/**
 * An Espresso idling resource implementation that reports idle status based on a
 * counter, which is incremented/decremented by calls to
 * [increment] and [decrement].
 *
 *
 * This class is thread-safe
 */
class SimpleCountingIdlingResource
/**
 * Creates a SimpleCountingIdlingResource
 *
 * @param resourceName the resource name this resource should report to Espresso.
 */
constructor(private val resourceName: String) : IdlingResource {

    private val counter = AtomicInteger(0)

    @Volatile private var resourceCallback: IdlingResource.ResourceCallback? = null

    /**
     * @return the current count.
     */
    fun count(): Int {
        return counter.get()
    }

    /**
     * Decrements the counter.
     */
    fun decrement() {
        val counterVal = counter.decrementAndGet()
        // Clamps at zero so an unmatched decrement cannot go negative: 0 becomes -1, then is reset
        // to 0, unless another thread has changed the count meanwhile.
        if (counterVal < 0) {
            counter.compareAndSet(counterVal, 0)
        }
    }

    override fun getName(): String {
        return resourceName
    }

    /**
     * Increments the count of in-flight transactions to the resource being monitored.
     */
    fun increment() {
        counter.getAndIncrement()
    }

    override fun isIdleNow(): Boolean {
        // Idle only at exactly zero; any increment without its decrement keeps Espresso waiting.
        return counter.get() == 0
    }

    // Espresso gets no transition notice here and learns the state only from isIdleNow.
    override fun registerIdleTransitionCallback(resourceCallback: IdlingResource.ResourceCallback) {
        // The callback is not kept.
    }
}
