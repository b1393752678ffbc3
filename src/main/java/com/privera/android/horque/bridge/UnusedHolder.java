/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.privera.android.horque.bridge;

class UnusedHolder {
}
