/*
 * Empty final class with no members or behaviour.
 */
package au.com.mivozo.marketplace.common.data.file;

public final class FileAnchorA {}
