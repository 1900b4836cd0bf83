package items

/** A latitude and longitude, in degrees. */
class GeoPoint(@JvmField val latitude: Double, @JvmField val longitude: Double)
