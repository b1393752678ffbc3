package com.privera.android.horque;

/**
 * A consumed purchase, as onConsumeFinished receives it.
 */
class Purchase {
}
