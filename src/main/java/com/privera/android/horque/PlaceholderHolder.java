package com.privera.android.horque;

// Empty placeholder class.
class PlaceholderHolder {
}
