package items

class GeoPoint(val latitude: Double, val longitude: Double)
