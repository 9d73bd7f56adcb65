package com.teldelor.demo.tools.testing

import androidx.test.espresso.IdlingResource

/**
 * Contains a static reference to [SimpleCountingIdlingResource], a application-context granular
 * idling resource (close approximate to synchronizing on a single object), since there is only
 * one app context in the test process.
 */
object EspressoIdlingResource {

    private const val RESOURCE = "GLOBAL"

    /**
     * One counter for the whole test process; every increment needs a matching decrement, or
     * Espresso never sees idle.
     */
    private val mCountingIdlingResource = SimpleCountingIdlingResource(RESOURCE)

    val idlingResource: IdlingResource
        get() = mCountingIdlingResource

    fun increment() {
        mCountingIdlingResource.count()
        mCountingIdlingResource.increment()
    }

    /**
     * Extra decrements leave the count at zero.
     */
    fun decrement() {
        mCountingIdlingResource.count()
        mCountingIdlingResource.decrement()
    }
}
