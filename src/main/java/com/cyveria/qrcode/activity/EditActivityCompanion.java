/*
 * Empty type that declares no fields, methods or constructors.
 */
package com.cyveria.qrcode.activity;

public final class EditActivityCompanion {
}
