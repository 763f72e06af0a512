package com.alrilia.repair.net;

/**
 * Common response wrapper (MyCallback's type argument).
 */
public class Result<T> {
}
