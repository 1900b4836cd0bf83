package support

import app.speedtest.data.UploadJob

/** Merged comparators; kind 18 orders upload jobs by name. */
class Lambdas(@JvmField val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = (a as UploadJob).name().compareTo((b as UploadJob).name())
}
