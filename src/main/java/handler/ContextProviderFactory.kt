package handler

/** Hands bridge handlers the objects of the screen that runs them, one per class. */
class ContextProviderFactory {
    private val providers = HashMap<Class<*>, Any?>()

    fun <T> register(clazz: Class<T>, provider: T) {
        providers[clazz] = provider
    }

    /** The object registered for [clazz], or null. */
    fun <T> provide(clazz: Class<T>): T? = clazz.cast(providers[clazz])
}
