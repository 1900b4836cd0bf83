/*
 * Wraps one CSV string; as a data class, equality and hashing follow that string.
 */
package model

data class Record(val csv: String)
