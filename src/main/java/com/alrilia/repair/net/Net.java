/*
 * Declares an empty class marked deprecated, with no fields or methods.
 */
package com.alrilia.repair.net;

@Deprecated
public class Net {
}
