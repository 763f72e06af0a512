/*
 * Fixes the callback's response type to Result of T, so subclasses name only the payload type.
 */
package com.alrilia.repair.net;

import com.alrilia.repair.retorfit.NetCallback;

public abstract class MyCallback<T> extends NetCallback<Result<T>> {
}
