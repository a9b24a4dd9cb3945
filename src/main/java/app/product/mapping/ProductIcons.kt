/*
 * Maps a product type to the drawable resource id of its icon, through one when expression over
 * ProductType.
 */
package app.product.mapping

import androidx.annotation.DrawableRes
import app.res.ResourceIds
import product.ProductType

/**
 * A null or unlisted type gets the default icon. The three residence types share the home icon.
 */
@DrawableRes
fun getProductIcon(productType: ProductType?): Int {
    // The else branch makes this when complete, so a ProductType value added later still compiles
    // here and quietly gets the default icon until it is given a branch.
    return when (productType) {
        ProductType.BOAT -> ResourceIds.icProductBoat
        // MOTOR and CAR share the car icon. For example, both ProductType.MOTOR and
        // ProductType.CAR return ResourceIds.icProductCar.
        ProductType.MOTOR, ProductType.CAR -> ResourceIds.icProductCar
        ProductType.MOTORCYCLE -> ResourceIds.icProductMotorcycle
        ProductType.MOTOR_HOME -> ResourceIds.icProductMotorHome
        ProductType.CARAVAN -> ResourceIds.icProductCaravan
        ProductType.COMPULSORY_THIRD_PARTY -> ResourceIds.icProductCompulsoryThirdParty
        ProductType.STRATA -> ResourceIds.icProductStrata
        ProductType.LANDLORD -> ResourceIds.icProductLandlord
        ProductType.APARTMENT_STYLE_RESIDENCE,
        ProductType.VILLAGE_STYLE_RESIDENCE,
        ProductType.ASSISTED_LIVING_RESIDENCE,
        ProductType.HOME -> ResourceIds.icProductHome
        else -> ResourceIds.icProductDefault
    }
}
