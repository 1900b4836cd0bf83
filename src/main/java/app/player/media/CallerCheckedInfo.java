/*
 * Immutable value that pairs a calling uid with a boolean check result. Equality, hashing and the
 * text form all come from just these two fields, so two instances with the same uid and result
 * compare equal.
 */
package app.player.media;

public final class CallerCheckedInfo {
    public final int callingUid;

    public final boolean result;

    public CallerCheckedInfo(int i, boolean result) {
        this.callingUid = i;
        this.result = result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof CallerCheckedInfo)) {
            return false;
        }

        CallerCheckedInfo otherInfo = (CallerCheckedInfo) other;
        if (this.callingUid != otherInfo.callingUid) {
            return false;
        }

        return this.result == otherInfo.result;
    }

    @Override
    public int hashCode() {
        // Combines both fields as the uid hash times 31 plus the boolean hash; for uid 5 and true
        // this gives 5*31 + 1231 = 1386.
        return ((Integer.hashCode(this.callingUid) * 31) + Boolean.hashCode(this.result));
    }

    @Override
    public String toString() {
        return "CallerCheckedInfo(callingUid=" + this.callingUid + ", result=" + this.result + ")";
    }
}
