/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.android.wallpaper.fragment;

class EmptyPlaceholder {
}
