/*
 * Declares an empty package-private class with no members.
 */
package com.soltatec.boxintervals.adapter;

class EmptyMarker {
}
