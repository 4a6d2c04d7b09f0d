/*
 * Names two thread modes: synchronous and asynchronous.
 */
package event.bus

enum class ThreadMode {
    SYNC,
    ASYNC,
}
