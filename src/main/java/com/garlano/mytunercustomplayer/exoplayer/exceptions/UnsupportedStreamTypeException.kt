package com.garlano.mytunercustomplayer.exoplayer.exceptions

/** The engine cannot open a stream of this kind; [details] names the stream. */
class UnsupportedStreamTypeException(@JvmField val details: String?) : RuntimeException("Unsupported stream: $details")
