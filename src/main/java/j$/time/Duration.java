package j$.time;

import j$.time.temporal.ChronoUnit;
import j$.time.temporal.Temporal;
import j$.time.temporal.TemporalAmount;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.math.BigInteger;

/**
 * Representation of an amount of time in terms of seconds and nanoseconds.
 *
 * {@code Duration} implements the immutable amount interfaces
 * and uses {@code long} seconds and {@code int} nanoseconds.
 * {@code Duration} is immutable and the stored values can never be changed.
 *
 * <p>
 * <b>This class is immutable and thread-safe.</b>
 */
public final class Duration
        implements TemporalAmount, Comparable<Duration>, Serializable {

  /**
   * Serialization version.
   */
  private static final long serialVersionUID = 3078945930695997490L;
  /**
   * Constant for a duration of zero.
   */
  public static final Duration ZERO = new Duration(0, 0);
  /**
   * Constant for nanos per second.
   */
  private static final BigInteger BI_NANOS_PER_SECOND = BigInteger.valueOf(1000_000_000L);

  /**
   * The number of seconds in the duration.
   */
  private final long seconds;
  /**
   * The number of nanoseconds in the duration, expressed as a fraction of the
   * number of seconds. This is always positive, and never exceeds 999,999,999.
   */
  private final int nanos;

  //-----------------------------------------------------------------------
  /**
   * Obtains a {@code Duration} representing a number of seconds.
   * <p>
   * The nanosecond in second field is set to zero.
   *
   * @param seconds  the number of seconds, positive or negative
   * @return a {@code Duration}, not null
   */
  public static Duration ofSeconds(long seconds) {
    return create(seconds, 0);
  }

  /**
   * Obtains a {@code Duration} representing a number of seconds and an
   * adjustment in nanoseconds.
   * <p>
   * This method allows an arbitrary number of nanoseconds to be passed in.
   * The factory will alter the values of the second and nanosecond in order
   * to ensure that the stored nanosecond is in the range 0 to 999,999,999.
   * For example, the following will result in exactly the same duration:
   * <pre>
   *  Duration.ofSeconds(3, 1);
   *  Duration.ofSeconds(4, -999_999_999);
   *  Duration.ofSeconds(2,  1000_000_001);
   * </pre>
   *
   * @param seconds  the number of seconds, positive or negative
   * @param nanoAdjustment  the nanosecond adjustment to the number of seconds, positive or negative
   * @return a {@code Duration}, not null
   * @throws ArithmeticException if the adjustment causes the seconds to exceed the capacity of {@code Duration}
   */
  public static Duration ofSeconds(long seconds, long nanoAdjustment) {
    // floorDiv and floorMod keep the nanos in 0..999,999,999 for a negative adjustment. For
    // example, (4, -999,999,999) gives -1 second carried and 1 nano, so the result is 3 seconds
    // and 1 nano.
    long secs = Math.addExact(seconds, Math.floorDiv(nanoAdjustment, 1000_000_000L));
    // floorMod is below 1,000,000,000 here, so the cast to int never loses bits.
    int nos = (int) Math.floorMod(nanoAdjustment, 1000_000_000L);
    return create(secs, nos);
  }

  //-----------------------------------------------------------------------
  /**
   * Obtains a {@code Duration} representing a number of milliseconds.
   * <p>
   * The seconds and nanoseconds are extracted from the specified milliseconds.
   *
   * @param millis  the number of milliseconds, positive or negative
   * @return a {@code Duration}, not null
   */
  public static Duration ofMillis(long millis) {
    long secs = millis / 1000;
    int mos = (int) (millis % 1000);
    // Java's % keeps the sign of the dividend, so a negative remainder is moved into the next
    // lower second. For example, -1 ms becomes -1 second and 999 ms.
    if (mos < 0) {
      mos += 1000;
      secs--;
    }
    // At most 999 ms times 1,000,000 is 999,000,000, which fits in an int.
    return create(secs, mos * 1000_000);
  }

  //-----------------------------------------------------------------------
  /**
   * Obtains a {@code Duration} representing a number of nanoseconds.
   * <p>
   * The seconds and nanoseconds are extracted from the specified nanoseconds.
   *
   * @param nanos  the number of nanoseconds, positive or negative
   * @return a {@code Duration}, not null
   */
  public static Duration ofNanos(long nanos) {
    long secs = nanos / 1000_000_000;
    int nos = (int) (nanos % 1000_000_000);
    // This uses the same normalisation as ofMillis. For example, -1 nano becomes -1 second and
    // 999,999,999 nanos.
    if (nos < 0) {
      nos += 1000_000_000;
      secs--;
    }
    return create(secs, nos);
  }

  //-----------------------------------------------------------------------
  /**
   * Creates an instance of {@code Duration} from a number of seconds and nanoseconds.
   *
   * @param seconds  the length of the duration in seconds, positive or negative
   * @param nanoAdjustment  the nanosecond adjustment within the second, from 0 to 999,999,999
   */
  private static Duration create(long seconds, int nanoAdjustment) {
    // Nanos are never negative here, so the OR is zero only when both parts are zero.
    if ((seconds | nanoAdjustment) == 0) {
      return ZERO;
    }
    return new Duration(seconds, nanoAdjustment);
  }

  //-----------------------------------------------------------------------
  /**
   * Constructs an instance of {@code Duration} using seconds and nanoseconds.
   *
   * @param seconds  the length of the duration in seconds, positive or negative
   * @param nanos  the nanoseconds within the second, from 0 to 999,999,999
   */
  private Duration(long seconds, int nanos) {
    super();
    this.seconds = seconds;
    this.nanos = nanos;
  }

  /**
   * Checks if this duration is negative, excluding zero.
   * <p>
   * This checks whether the length of the duration is negative.
   *
   * @return if the length of the duration is negative
   */
  public boolean isNegative() {
    // Nanos are never negative, so the sign of the whole duration is the sign of seconds.
    return seconds < 0;
  }

  //-----------------------------------------------------------------------
  /**
   * Gets the seconds part of the length of the duration.
   * <p>
   * It is fully defined by this method and {@link #getNano()}.
   * <p>
   * For example, a duration of 1 nanosecond is stored as zero seconds and 1 nano.
   * A duration of -1 nanosecond is stored as minus 1 seconds and 999,999,999 nanos.
   *
   * @return the whole seconds part of the duration, positive or negative
   */
  public long getSeconds() {
    return seconds;
  }

  /**
   * Gets the nanos part of the length of the duration.
   * <p>
   * The length is always positive.
   * The full length is defined by {@link #getSeconds()} and this method.
   * <p>
   * For example, a duration of 1 nanosecond is stored as zero seconds and 1 nano.
   * A duration of -1 nanosecond is stored as minus 1 seconds and 999,999,999 nanos.
   *
   * @return the nanos part of the duration, from 0 to 999,999,999
   */
  public int getNano() {
    return nanos;
  }

  //-----------------------------------------------------------------------
  /**
   * {@inheritDoc}
   * @throws DateTimeException {@inheritDoc}
   * @throws ArithmeticException {@inheritDoc}
   */
  @Override
  public Temporal addTo(Temporal temporal) {
    // A zero part makes no call on the temporal. Seconds are always added before nanos.
    if (seconds != 0) {
      temporal = temporal.plus(seconds, ChronoUnit.SECONDS);
    }
    if (nanos != 0) {
      temporal = temporal.plus(nanos, ChronoUnit.NANOS);
    }
    return temporal;
  }

  /**
   * Converts this duration to the total length in milliseconds.
   * <p>
   * If this duration is too large to fit in a {@code long} milliseconds, then an
   * exception is thrown.
   * <p>
   * If this duration has greater than millisecond precision, then the conversion
   * will drop any excess precision information as though the amount in nanoseconds
   * was subject to integer division by one million.
   *
   * @return the total length of the duration in milliseconds
   * @throws ArithmeticException if numeric overflow occurs
   */
  public long toMillis() {
    long secs = seconds;
    long nanoPart = nanos;
    // Borrowing also makes the result truncate toward zero. For -1.0005s, held as -2 seconds and
    // 999,500,000 nanos, this gives -1000 rather than -1001.
    if (secs < 0) {
      // borrow one second so that the multiplication cannot overflow early
      secs++;
      nanoPart -= 1000_000_000L;
    }
    long totalMillis = Math.multiplyExact(secs, 1000);
    totalMillis = Math.addExact(totalMillis, nanoPart / 1000_000);
    return totalMillis;
  }

  /**
   * Converts this duration to the total length in nanoseconds expressed as a {@code long}.
   * <p>
   * If this duration is too large to fit in a {@code long} nanoseconds, then an
   * exception is thrown.
   *
   * @return the total length of the duration in nanoseconds
   * @throws ArithmeticException if numeric overflow occurs
   */
  public long toNanos() {
    long secs = seconds;
    long nanoPart = nanos;
    if (secs < 0) {
      // borrow one second so that the multiplication cannot overflow early
      secs++;
      nanoPart -= 1000_000_000L;
    }
    long totalNanos = Math.multiplyExact(secs, 1000_000_000L);
    totalNanos = Math.addExact(totalNanos, nanoPart);
    return totalNanos;
  }

  //-----------------------------------------------------------------------
  /**
   * Compares this duration to the specified {@code Duration}.
   * <p>
   * The comparison is based on the total length of the durations.
   * It is "consistent with equals", as defined by {@link Comparable}.
   *
   * @param otherDuration  the other duration to compare to, not null
   * @return the comparator value, negative if less, positive if greater
   * @throws NullPointerException if {@code otherDuration} is null
   */
  @Override
  public int compareTo(Duration otherDuration) {
    int cmp = Long.compare(this.seconds, otherDuration.seconds);
    if (cmp != 0) {
      return cmp;
    }
    // Both nanos are in 0..999,999,999, so the difference cannot overflow an int.
    return this.nanos - otherDuration.nanos;
  }

  //-----------------------------------------------------------------------
  /**
   * Checks if this duration is equal to the specified {@code Duration}.
   * <p>
   * The comparison is based on the total length of the durations.
   *
   * @param otherDuration  the other duration, null returns false
   * @return true if the other duration is equal to this one
   */
  @Override
  public boolean equals(Object otherDuration) {
    if (this == otherDuration) {
      return true;
    }
    if (otherDuration instanceof Duration) {
      Duration other = (Duration) otherDuration;
      // Every value has exactly one normalised form, so comparing the fields compares the total
      // lengths.
      return this.seconds == other.seconds &&
          this.nanos == other.nanos;
    }
    return false;
  }

  /**
   * A hash code for this duration.
   *
   * @return a suitable hash code
   */
  @Override
  public int hashCode() {
    // This folds the high and low halves of seconds into an int before the nanos are mixed in.
    return ((int) (seconds ^ (seconds >>> 32))) + (51 * nanos);
  }

  //-----------------------------------------------------------------------
  /**
   * A string representation of this duration.
   * <p>
   * The format of the returned string will be {@code PTnHnMnS}, where n is
   * the relevant hours, minutes or seconds part of the duration.
   * Any fractional seconds are placed after a decimal point in the seconds section.
   * If a section has a zero value, it is omitted.
   * The hours, minutes and seconds will all have the same sign.
   * <p>
   * Examples:
   * <pre>
   *    "20.345 seconds"                 -- "PT20.345S"
   *    "15 minutes" (15 * 60 seconds)   -- "PT15M"
   *    "10 hours" (10 * 3600 seconds)   -- "PT10H"
   *    "2 days" (2 * 86400 seconds)     -- "PT48H"
   * </pre>
   * Note that multiples of 24 hours are not output as days.
   *
   * @return a string representation of this duration, not null
   */
  @Override
  public String toString() {
    // Every zero duration is this shared instance, because create() returns ZERO for zero, so an
    // identity check is enough.
    if (this == ZERO) {
      return "PT0S";
    }
    long secs = this.seconds;
    if (secs < 0 && nanos > 0) {
      // A negative duration with a fraction is stored one second lower, as in -1.5s held as -2
      // seconds and 500,000,000 nanos. Moving one second up gives the whole part that is printed
      // as -1.
      secs++;
    }
    // Java division truncates toward zero, so hours, minutes and seconds all carry the sign of
    // secs.
    long hours = secs / 3600;
    int minutes = (int) ((secs % 3600) / 60);
    int seconds = (int) (secs % 60);
    StringBuilder buf = new StringBuilder(24);
    buf.append("PT");
    if (hours != 0) {
      buf.append(hours).append('H');
    }
    if (minutes != 0) {
      buf.append(minutes).append('M');
    }
    // Zero seconds are left out only when hours or minutes were written. A bare "PT" must still
    // get a seconds part.
    if (seconds == 0 && nanos == 0 && buf.length() > 2) {
      return buf.toString();
    }
    if (this.seconds < 0 && nanos > 0) {
      // When -0.5s is moved up, the whole part is 0, so the sign must be written by hand to give
      // "PT-0.5S".
      if (seconds == 0) {
        buf.append("-0");
      } else {
        buf.append(seconds);
      }
    } else {
      buf.append(seconds);
    }
    if (nanos > 0) {
      int pos = buf.length();
      if (this.seconds < 0) {
        // For a negative value the fraction counts back from the next second up, so 2,000,000,000
        // minus the nanos gives a leading '1' and nine digits. For -1.5s, 2,000,000,000 -
        // 500,000,000 = 1,500,000,000, which becomes ".5" once the zeros are trimmed and the '1'
        // is replaced.
        buf.append(2000_000_000L - nanos);
      } else {
        // Adding 1,000,000,000 keeps the nine digits with their leading zeros behind a '1'. For
        // example, 345,000,000 becomes 1,345,000,000, trimmed to "1345", then ".345".
        buf.append(nanos + 1000_000_000L);
      }
      while (buf.charAt(buf.length() - 1) == '0') {
        buf.setLength(buf.length() - 1);
      }
      // The leading '1' from either branch is overwritten by the decimal point.
      buf.setCharAt(pos, '.');
    }
    buf.append('S');
    return buf.toString();
  }

  // -----------------------------------------------------------------------
  // Writing Object (that is, serializing the object).
  private Object writeReplace() {
    // Type 1 tells the delegate to write this value through writeExternal.
    return new Ser((byte) 1, this);
  }

  /**
   * Rejects direct deserialization; the serialization delegate must be used.
   */
  private void readObject(ObjectInputStream stream) throws InvalidObjectException {
    throw new InvalidObjectException("Deserialization via serialization delegate");
  }

  //-----------------------------------------------------------------------
  /**
   * Outputs this duration to the specified {@code DataOutput}.
   * <p>
   * A binary format is used to provide compact serialization.
   *
   * @param out  the data to write to, not null
   * @throws IOException if an error occurs
   */
  void writeExternal(DataOutput out) throws IOException {
    // The layout is 12 bytes, an 8-byte seconds followed by a 4-byte nanos. The order must match
    // readExternal.
    out.writeLong(seconds);
    out.writeInt(nanos);
  }

  /**
   * Obtains an instance of {@code Duration} from a data input stream.
   *
   * @param in  the input stream, not null
   * @return the duration, not null
   */
  static Duration readExternal(DataInput in) throws IOException {
    long seconds = in.readLong();
    int nanos = in.readInt();
    // Going through ofSeconds normalises nanos outside 0..999,999,999 read from the stream, and an
    // all-zero value returns ZERO.
    return Duration.ofSeconds(seconds, nanos);
  }

}
