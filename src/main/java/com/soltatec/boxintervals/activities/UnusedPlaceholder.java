/*
 * Declares a class with no fields or methods.
 */
package com.soltatec.boxintervals.activities;

class UnusedPlaceholder {

}
