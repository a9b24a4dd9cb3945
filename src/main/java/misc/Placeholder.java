/*
 * Declares an empty final class with no members or behaviour.
 */
package misc;

public final class Placeholder
{

}
