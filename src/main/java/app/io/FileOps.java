/*
 * Package-private, empty subclass of FileBlocksKt; it declares no members of its own.
 */
package app.io;

class FileOps extends FileBlocksKt {
}
