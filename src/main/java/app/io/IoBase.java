/*
 * Empty package-private class with no fields, methods or supertype beyond Object.
 */
package app.io;

class IoBase {
}
