package bridgemodel

/** x.scanCode's result: the text of the scanned code. */
class BridgeResultModel(val result: String)
