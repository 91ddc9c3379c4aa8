package com.zalbezo.gp.utils

/**
 * Base of the `companion object : SingletonHolder<X, A>(::X)` singletons: the first getInstance
 * builds the instance from its argument, every later call returns that same instance.
 */
open class SingletonHolder<out T, in A>(creator: (A) -> T) {
    private var creator: ((A) -> T)? = creator
    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T {
        instance?.let { return it }
        return synchronized(this) {
            instance ?: creator!!(arg).also {
                instance = it
                creator = null
            }
        }
    }
}
