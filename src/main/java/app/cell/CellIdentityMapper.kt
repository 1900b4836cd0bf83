/*
 * Packs many one-argument functions into one class. Each instance stores a kind number, and invoke
 * picks the branch for that kind, casts the argument to the type it expects, and returns a derived
 * value, a Boolean type test, Unit, or the argument itself. The companion object creates one
 * shared instance with arity 1 for each kind except 10. A wrong argument type makes the cast
 * throw.
 */
package app.cell

import android.telephony.CellIdentityGsm
import android.telephony.CellIdentityLte
import android.telephony.CellIdentityWcdma
import java.util.Collections
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.TimeoutCancellationException
import model.Entry
import parsing.JsonParser
import records.Record
import records.TypedRecord
import strings.Keys

class CellIdentityMapper(arity: Int, val kind: Int) : Lambda<Any?>(arity), (Any?) -> Any? {
    /**
     * A null p1 throws in every casting branch, while the is-test branches return false and kind
     * 22 returns "'null'".
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> (p1 as Entry).result()
        1 -> {
            (p1 as Number).toInt()
            Unit
        }
        2 -> {
            p1 as TimeoutCancellationException
            Unit
        }
        // Kinds 3, 12 and 13 are the same test.
        3 -> p1 is SecurityException
        4 -> Collections.singletonList(p1 as Entry)
        5 -> p1 as List<*>
        6 -> (p1 as Entry).result()
        7 -> JsonParser.parse(p1 as Entry)
        8 -> {
            p1 as List<*>
            emptyList<Any?>()
        }
        9 -> {
            p1 as List<*>
            emptySet<Any?>()
        }
        10 -> {
            (p1 as Number).toInt()
            Unit
        }
        11 -> {
            // toByte keeps only the low 8 bits, so 300 becomes 44 before formatting.
            val b = (p1 as Number).toByte()
            Keys.get("cast_ended").format(b)
        }
        12 -> p1 is SecurityException
        13 -> p1 is SecurityException
        14 -> (p1 as Thread).uncaughtExceptionHandler
        15 -> {
            p1 as Throwable
            Unit
        }
        16 -> p1 is NullPointerException
        17 -> { // unsigned byte to hex
            // A UByte converts to 0..255, padded to two hex digits, e.g. 10 gives "0a" and 255
            // gives "ff".
            val i = (p1 as UByte).toInt()
            i.toString(16).padStart(2, '0')
        }
        18 -> p1 as String
        19 -> (p1 as Record).text()
        20 -> (p1 as TypedRecord).type().name
        21 -> p1 as String
        // No cast is done here, so any value is quoted through its toString.
        22 -> "'$p1'"
        23 -> {
            p1 as Throwable
            // Every Throwable maps to false.
            false
        }
        // Android reports an unknown mnc as Integer.MAX_VALUE, which gives "2147483647" here.
        24 -> (p1 as CellIdentityGsm).mnc.toString()
        25 -> (p1 as CellIdentityLte).mnc.toString()
        26 -> (p1 as CellIdentityWcdma).mnc.toString()
        27 -> (p1 as Thread).uncaughtExceptionHandler
        28 -> {
            p1 as Throwable
            Unit
        }
        else -> (p1 as CellIdentityGsm).mcc.toString()
    }
    companion object {
        /**
         * All instances share the class's single stateless invoke, so one shared field per kind is
         * enough.
         */
        val unwrapResult = CellIdentityMapper(1, 0)
        val ignoreInt = CellIdentityMapper(1, 1)
        val timeoutIgnored = CellIdentityMapper(1, 2)
        val isSecurityException = CellIdentityMapper(1, 3)
        val singletonList = CellIdentityMapper(1, 4)
        val asList = CellIdentityMapper(1, 5)
        val unwrapDefault = CellIdentityMapper(1, 6)
        val toCellSummary = CellIdentityMapper(1, 7)
        val emptyBatch = CellIdentityMapper(1, 8)
        val emptySequence = CellIdentityMapper(1, 9)
        val castEndedMessage = CellIdentityMapper(1, 11)
        val isSecurityExceptionAlt = CellIdentityMapper(1, 12)
        val isSecurityExceptionOther = CellIdentityMapper(1, 13)
        val uncaughtHandler = CellIdentityMapper(1, 14)
        val ignoreThrowable = CellIdentityMapper(1, 15)
        val isNullPointerException = CellIdentityMapper(1, 16)
        val byteToHex: CellIdentityMapper = CellIdentityMapper(1, 17)
        val identityString = CellIdentityMapper(1, 18)
        val identityName = CellIdentityMapper(1, 19)
        val enumName = CellIdentityMapper(1, 20)
        val identityStringAlt = CellIdentityMapper(1, 21)
        val quoteString = CellIdentityMapper(1, 22)
        val falseOnThrowable = CellIdentityMapper(1, 23)
        val gsmMnc = CellIdentityMapper(1, 24)
        val lteMnc = CellIdentityMapper(1, 25)
        val wcdmaMnc = CellIdentityMapper(1, 26)
        val uncaughtHandlerAlt = CellIdentityMapper(1, 27)
        val ignoreThrowableAlt = CellIdentityMapper(1, 28)
        val gsmMcc = CellIdentityMapper(1, 29)
    }
}
