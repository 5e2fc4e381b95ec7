/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package nent.radio.android;

public final class ViaplayRadioApplication_ComponentTreeDeps {
}
