// Stand-in for the JS bridge runtime's call context: only the type that bridge.JsBridge and
// bridge.JsCallListener name; none of its members are called.
package com.bytedance.sdk.bytebridge.base.context

abstract class AbsBridgeContext
