/*
 * Package-private base that ObjectUtils extends; it declares no members.
 */
package location;

class ObjectUtilsBase {
}
