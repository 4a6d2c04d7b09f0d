package jsbridge

/** Where a bridge call came from. */
enum class BridgeType { WEB, FLUTTER, NATIVE }
