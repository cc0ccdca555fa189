package org.obrotro.android.core

/** The wall-clock time in milliseconds since the Unix epoch. */
fun nowEpochMs(): Long = System.currentTimeMillis()
