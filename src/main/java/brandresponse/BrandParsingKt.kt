/*
 * Resolves strings to Brand constants: parseBrand throws on an unknown name, while
 * findBrandIgnoreCase returns null.
 */
package brandresponse

import brand.Brand

fun parseBrand(brandString: String): Brand =
    Brand.valueOf(brandString.uppercase())

fun findBrandIgnoreCase(brandString: String): Brand? =
    Brand.values().find { brand -> brand.name.equals(brandString, true) }
