/*
 * Names two dispatch modes: synchronous and asynchronous.
 */
package event.bus

enum class DispatchMode {
    SYNC,
    ASYNC,
}
