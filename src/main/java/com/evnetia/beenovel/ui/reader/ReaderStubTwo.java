/*
 * Empty final class with no fields, constructors or methods declared.
 */
package com.evnetia.beenovel.ui.reader;

public final class ReaderStubTwo {
}
