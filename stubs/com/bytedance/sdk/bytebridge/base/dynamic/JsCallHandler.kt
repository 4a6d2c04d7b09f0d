// Stand-in for the JS bridge runtime's method handler: only the type that bridge.JsBridge names;
// none of its members are called.
package com.bytedance.sdk.bytebridge.base.dynamic

interface JsCallHandler
