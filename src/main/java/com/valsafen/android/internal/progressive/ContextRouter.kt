package com.valsafen.android.internal.progressive

/**
 * Routes to the current player's [context], which a player swap replaces; once destroyed it routes
 * to none.
 */
open class ContextRouter<T : Any>(context: T) {
    protected var context: T? = context
        private set

    fun setCurrentContext(context: T) {
        this.context = context
    }

    fun destroy() {
        context = null
    }
}
