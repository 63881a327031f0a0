/*
 * Declares a package-private class with no members or behaviour.
 */
package ir.belletro.shopapp.helper;

class EmptyHelper {
}
