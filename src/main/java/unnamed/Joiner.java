package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Preconditions;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.io.IOException;
import java.util.AbstractList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

/**
 * Object that joins pieces of text (specified as an array, {@link Iterable},
 * varargs or even a {@link Map}) with a separator. It either appends the
 * results to an {@link Appendable} or returns them as a {@link String}. Example: <pre>{@code
 *
 * Joiner joiner = Joiner.on("; ").skipNulls();
 * . . .
 * return joiner.join("Harry", null, "Ron", "Hermione");
 * }</pre>
 *
 * This returns the string {@code "Harry; Ron; Hermione"}. Note that all input
 * elements are converted to strings using {@link Object#toString()} before
 * being appended.
 *
 * <p>If neither {@link #skipNulls()} nor {@link #useForNull(String)} is
 * specified, the joining methods will throw {@link NullPointerException} if
 * any given element is null.
 *
 * <p><b>Warning: joiner instances are always immutable</b>; a configuration
 * method such as {@code useForNull} has no effect on the instance it is
 * invoked on! You must store and use the new joiner instance returned by
 * the method. <pre>{@code
 *
 * // Bad! Do not do this!
 * Joiner joiner = Joiner.on(',');
 * joiner.skipNulls(); // does nothing!
 * return joiner.join("wrong", null, "wrong");
 * }</pre>
 */
@GwtCompatible
public class Joiner {
  /** Returns a joiner which automatically places {@code separator} between consecutive elements. */
  public static Joiner on(char separator) {
    return new Joiner(String.valueOf(separator));
  }

  /** Returns a joiner which automatically places {@code separator} between consecutive elements. */
  public static Joiner on(String separator) {
    return new Joiner(separator);
  }

  /**
   * Returns a joiner with the same behavior as this one, except that it will use
   * {@code nullText} in place of any null elements in the input iterables/iterators/array.
   * If either {@code skipNulls()} or {@code useForNull()} is initially specified when
   * constructing the {@code Joiner} instance, then the other cannot be specified later.
   */
  public Joiner useForNull(final String nullText) {
    Preconditions.checkNotNull(nullText);
    return new Joiner(this) {
      @Override public Joiner skipNulls() {
        throw new UnsupportedOperationException(StringDecoder.decode(""));
      }

      @Override public Joiner useForNull(String nullText) {
        throw new UnsupportedOperationException(StringDecoder.decode(""));
      }

      @Override public CharSequence toString(Object part) {
        return (part == null) ? nullText : Joiner.this.toString(part);
      }

    };
    }

  /**
   * Returns a joiner with the same behavior as this joiner, except automatically skipping over any
   * provided null elements. If either {@code skipNulls()} or {@code useForNull()} is specified when
   * constructing the {@code Joiner} instance, then the other cannot be specified later.
   */
  
  public Joiner skipNulls() {
    return new Joiner(this) {
      @Override
      public <A extends Appendable> A appendTo(
          A appendable, Iterator<?> parts) throws IOException {
        Preconditions.checkNotNull(appendable, StringDecoder.decode(""));
        Preconditions.checkNotNull(parts, StringDecoder.decode(""));
        while (parts.hasNext()) {
          Object part = parts.next();
          if (part != null) {
            appendable.append(Joiner.this.toString(part));
            break;
          }
        }
        while (parts.hasNext()) {
          Object part = parts.next();
          if (part != null) {
            appendable.append(separator);
            appendable.append(Joiner.this.toString(part));
          }
        }
        return appendable;
      }

      @Override public Joiner useForNull(String nullText) {
        throw new UnsupportedOperationException(StringDecoder.decode(""));
      }

      @Override public MapJoiner withKeyValueSeparator(String kvs) {
        throw new UnsupportedOperationException(StringDecoder.decode(""));
      }
    };
  }
  
  /**
   * Returns a {@code MapJoiner} using the given key-value separator, and the same
   * configuration as this {@code Joiner} otherwise.
   */
  public MapJoiner withKeyValueSeparator(String keyValueSeparator) {
    return new MapJoiner(this, keyValueSeparator);
  }

  /**
   * Returns a {@code MapJoiner} using the given character as key-value separator, and the same
   * configuration as this {@code Joiner} otherwise.
   */
  public MapJoiner withKeyValueSeparator(char keyValueSeparator) {
    return withKeyValueSeparator(String.valueOf(keyValueSeparator));
  }


  /**
   * Appends to {@code appendable} the proper text concatenation of the
   * text representation of {@code parts}.
   *
   * @return the {@code appendable} parameter, so that calls can be chained
   */
  @CanIgnoreReturnValue
  public <A extends Appendable> A appendTo(A appendable, Iterable<?> parts) throws IOException {
    return appendTo(appendable, parts.iterator());
  }

  /**
   * Appends to {@code appendable} the proper text concatenation of the
   * text representation of {@code parts}.
   *
   * @return the {@code appendable} parameter, so that calls can be chained
   */
  @CanIgnoreReturnValue
  public <A extends Appendable> A appendTo(A appendable, Iterator<?> parts)
      throws IOException {
    Preconditions.checkNotNull(appendable);
    if (parts.hasNext()) {
      appendable.append(toString(parts.next()));
      while (parts.hasNext()) {
        appendable.append(separator);
        appendable.append(toString(parts.next()));
      }
    }
    return appendable;
  }
  
  /**
   * Appends to {@code builder} the proper text concatenation of the
   * text representation of {@code parts}.
   *
   * @return the {@code builder} parameter, so that calls can be chained
   */
  @CanIgnoreReturnValue
  public final StringBuilder appendTo(StringBuilder builder, Iterable<?> parts) {
    return appendTo(builder, parts.iterator());
  }

  @CanIgnoreReturnValue
  public final StringBuilder appendTo(StringBuilder builder, Object[] parts) {
    return appendTo(builder, Arrays.asList(parts));
  }

  @CanIgnoreReturnValue
  public final StringBuilder appendTo(
      StringBuilder builder, Object first, Object second, Object... rest) {
    return appendTo(builder, buildList(first, second, rest));
  }

  @CanIgnoreReturnValue
  public final StringBuilder appendTo(StringBuilder builder, Iterator<?> parts) {
    try {
      appendTo((Appendable) builder, parts);
    } catch (IOException impossible) {
      throw new AssertionError(impossible);
    }
    return builder;
  }
  private static Iterable<Object> buildList(
      final Object first, final Object second, final Object[] rest) {
    Preconditions.checkNotNull(rest);
    return new AbstractList<Object>() {
      @Override
      public int size() {
        return rest.length + 2;
      }

      @Override
      public Object get(int index) {
        switch (index) {
          case 0:
            return first;
          case 1:
            return second;
          default:
            return rest[index - 2];
        }
      }
    };
  }

  /** Returns a string joining the elements of the specified iterator. */
  public final String join(Iterator<?> iterator) {
    return appendTo(new StringBuilder(), iterator).toString();
  }

  public final String join(Iterable<?> iterable) {
    return join(iterable.iterator());
  }

  public final String join(Object[] array) {
    return join(Arrays.asList(array));
  }

  public final String join(Object first, Object second, Object... rest) {
    return join(buildList(first, second, rest));
  }

  /**
   * Appends to {@code appendable} the proper text concatenation of the
   * text representation of {@code parts}.
   *
   * @return the {@code appendable} parameter, so that calls can be chained
   */
  @CanIgnoreReturnValue
  public final <A extends Appendable> A appendTo(
      A appendable, Object first, Object second, Object... rest) throws IOException {
    return appendTo(appendable, buildList(first, second, rest));
  }

  /**
   * Appends to {@code appendable} the proper text concatenation of the
   * text representation of {@code parts}.
   *
   * @return the {@code appendable} parameter, so that calls can be chained
   */
  @CanIgnoreReturnValue
  public final <A extends Appendable> A appendTo(
      A appendable, Object[] parts) throws IOException {
    return appendTo(appendable, Arrays.asList(parts));
  }

  /** Returns a CharSequence version of the specified object. */
  public CharSequence toString(Object part) {
    Preconditions.checkNotNull(part);
    return (part instanceof CharSequence) ? (CharSequence) part : part.toString();
  }

  private final String separator;

  private Joiner(String separator) {
    this.separator = Preconditions.checkNotNull(separator);
  }

  private Joiner(Joiner prototype) {
    this.separator = prototype.separator;
  }

  /**
   * An object that joins map entries in the format {@code
   * key1=value1,key2=value2,...} given a key-value separator and an entry
   * separator. Like {@code Joiner}, it is thread-safe and immutable.
   */
  public static final class MapJoiner {
    private final Joiner joiner;
    private final String keyValueSeparator;

    private MapJoiner(Joiner joiner, String keyValueSeparator) {
      this.joiner = joiner;
      this.keyValueSeparator = Preconditions.checkNotNull(keyValueSeparator);
    }

    /**
     * Appends the string representation of each entry of {@code entries},
     * using the previously configured separator and key-value separator,
     * to {@code appendable}.
     *
     * @return the {@code appendable} parameter, so that calls can be chained
     */
    @Beta
    @CanIgnoreReturnValue
    public <A extends Appendable> A appendTo(
        A appendable, Iterable<? extends Map.Entry<?, ?>> entries) throws IOException {
      return appendTo(appendable, entries.iterator());
    }

    /**
     * Appends the string representation of each entry of {@code entries},
     * using the previously configured separator and key-value separator,
     * to {@code appendable}.
     *
     * @return the {@code appendable} parameter, so that calls can be chained
     */
    @Beta
    @CanIgnoreReturnValue
    public <A extends Appendable> A appendTo(
        A appendable, Iterator<? extends Map.Entry<?, ?>> entries) throws IOException {
      Preconditions.checkNotNull(appendable);
      if (entries.hasNext()) {
        Map.Entry<?, ?> entry = entries.next();
        appendable.append(joiner.toString(entry.getKey()));
        appendable.append(keyValueSeparator);
        appendable.append(joiner.toString(entry.getValue()));
        while (entries.hasNext()) {
          appendable.append(joiner.separator);
          entry = entries.next();
          appendable.append(joiner.toString(entry.getKey()));
          appendable.append(keyValueSeparator);
          appendable.append(joiner.toString(entry.getValue()));
        }
      }
      return appendable;
    }
   
    /**
     * Appends the string representation of each entry of {@code entries},
     * using the previously configured separator and key-value separator,
     * to {@code builder}. Unlike {@code appendTo(Appendable, ...)}, it does not throw
     * {@code IOException}.
     *
     * @return the {@code builder} parameter, so that calls can be
     *     chained
     */
    @Beta
    @CanIgnoreReturnValue
    public StringBuilder appendTo(
        StringBuilder builder, Iterable<? extends Map.Entry<?, ?>> entries) {
      return appendTo(builder, entries.iterator());
    }
    
    /**
     * Appends the string representation of each entry of {@code entries},
     * using the previously configured separator and key-value separator,
     * to {@code builder}. Unlike {@code appendTo(Appendable, ...)}, it does not throw
     * {@code IOException}.
     *
     * @return the {@code builder} parameter, so that calls can be
     *     chained
     */
    @Beta
    @CanIgnoreReturnValue
    public StringBuilder appendTo(
        StringBuilder builder, Iterator<? extends Map.Entry<?, ?>> entries) {
      try {
        appendTo((Appendable) builder, entries);
      } catch (IOException impossible) {
        throw new AssertionError(impossible);
      }
      return builder;
    }

    /**
     * Appends the string representation of each entry in {@code map}, using the previously
     * configured separator and key-value separator, to {@code appendable}.
     */
    @CanIgnoreReturnValue
    public <A extends Appendable> A appendTo(A appendable, Map<?, ?> map) throws IOException {
      return appendTo(appendable, map.entrySet());
    }
    
    /**
     * Appends the string representation of each entry in {@code map}, using the previously
     * configured separator and key-value separator, to {@code builder}.
     */
    @CanIgnoreReturnValue
    public StringBuilder appendTo(StringBuilder builder, Map<?, ?> map) {
      return appendTo(builder, map.entrySet());
    }

    /**
     * Returns a string containing the string representation of each {@code
     * entry} of {@code map}, using the previously configured separator and
     * key-value separator.
     */
    public String join(Map<?, ?> map) {
      return join(map.entrySet());
    }

    /**
     * Returns a string containing the string representation of each {@code
     * entries}, using the previously configured separator and key-value
     * separator.
     */
    @Beta
    public String join(Iterable<? extends Map.Entry<?, ?>> entries) {
      return join(entries.iterator());
    }
    
    /**
     * Returns a string containing the string representation of each {@code
     * entries}, using the previously configured separator and key-value
     * separator.
     */
    @Beta
    public String join(Iterator<? extends Map.Entry<?, ?>> entries) {
      return appendTo(new StringBuilder(), entries).toString();
    }

    /**
     * Returns a map joiner with the same behavior as this one, except automatically substituting
     * {@code nullText} for any provided null keys or values.
     */
    public MapJoiner useForNull(final String nullText) {
      return new MapJoiner(joiner.useForNull(nullText), keyValueSeparator);
    }
  }
}
