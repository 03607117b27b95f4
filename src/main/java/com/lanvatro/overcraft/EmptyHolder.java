package com.lanvatro.overcraft;

/**
 * Resource holder class without entries.
 */
public final class EmptyHolder {
}
