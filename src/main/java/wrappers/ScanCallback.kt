package wrappers

/**
 * The callback App's ad configuration is made with (kind 4).
 */
class ScanCallback(@JvmField val kind: Int)
