package com.peldelia.tp.common.util;

/**
 * The JDK's concurrent hash map under the name the code imports. As before, null keys and values
 * are refused.
 */
public class ConcurrentHashMap extends java.util.concurrent.ConcurrentHashMap {
}
