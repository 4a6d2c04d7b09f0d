package event.bus

import java.lang.reflect.Method

/**
 * 订阅
 */
class Subscription(
    val subscriber: Any,
    var method: Method? = null,
    var sticky: Boolean = false
)
