package com.cyveria.qrcode.util

/**
 * Holds one object (the App) for the providers that are built from it.
 */
class Holder(@JvmField val value: Any)
