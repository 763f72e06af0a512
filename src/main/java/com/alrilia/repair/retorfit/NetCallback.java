package com.alrilia.repair.retorfit;

/**
 * Base of the network callbacks (see net.MyCallback).
 */
public abstract class NetCallback<T> {
}
