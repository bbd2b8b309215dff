package unnamed;

import android.os.Build;
import android.util.SparseBooleanArray;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

/**
 * Represents a set of integer flags.
 */
public final class FlagSet {

  /** A builder for {@link FlagSet} instances. */
  public static final class Builder {

    private final SparseBooleanArray flags;
    private boolean built;

    public Builder() {
      flags = new SparseBooleanArray();
    }

    /**
     * Adds a flag.
     *
     * @param flag A flag.
     * @return This builder.
     */
    public Builder add(int flag) {
      Assertions.checkState(!built);
      flags.append(flag, true);
      return this;
    }

    /**
     * Adds a flag if the provided condition is true. Does nothing otherwise.
     *
     * @param flag A flag.
     * @param condition A condition.
     * @return This builder.
     */
    public Builder addIf(int flag, boolean condition) {
      if (condition) {
        return add(flag);
      }
      return this;
    }

    /**
     * Adds a set of flags.
     *
     * @param flagSet The flag set to add.
     * @return This builder.
     */
    public Builder addAll(FlagSet flagSet) {
      for (int i = 0; i < flagSet.size(); i++) {
        add(flagSet.get(i));
      }
      return this;
    }

    /**
     * Adds a number of flags.
     *
     * @param flags The flags to add.
     * @return This builder.
     */
    public Builder addAll(int... flags) {
      for (int flag : flags) {
        add(flag);
      }
      return this;
    }

    /**
     * Removes a flag.
     *
     * @param flag A flag.
     * @return This builder.
     */
    public Builder remove(int flag) {
      Assertions.checkState(!built);
      flags.delete(flag);
      return this;
    }

    /**
     * Removes a flag if the provided condition is {@code true}. Does nothing otherwise.
     *
     * @param flag A flag.
     * @param condition A condition.
     * @return This builder.
     */
    public Builder removeIf(int flag, boolean condition) {
      if (condition) {
        return remove(flag);
      }
      return this;
    }

    /**
     * Removes a number of flags.
     *
     * @param flags The flags to remove.
     * @return This builder.
     */
    public Builder removeAll(int... flags) {
      for (int flag : flags) {
        remove(flag);
      }
      return this;
    }

    /**
     * Builds a {@link FlagSet}.
     *
     * @return A newly built {@link FlagSet}.
     */
    public FlagSet build() {
      Assertions.checkState(!built);
      built = true;
      return new FlagSet(flags);
    }
  }

  private final SparseBooleanArray flags;

  private FlagSet(SparseBooleanArray flags) {
    this.flags = flags;
  }

  /**
   * Returns whether the set contains the given flag.
   *
   * @param flag A flag.
   * @return Whether the set contains the flag.
   */
  public boolean contains(int flag) {
    return flags.get(flag);
  }

  /**
   * Returns whether the set contains at least one of the given flags.
   *
   * @param flags The flags.
   * @return Whether the set contains at least one of the flags.
   */
  public boolean containsAny(int... flags) {
    for (int flag : flags) {
      if (contains(flag)) {
        return true;
      }
    }
    return false;
  }

  /** Returns the number of flags in this set. */
  public int size() {
    return flags.size();
  }

  /**
   * Returns the flag at the given index.
   *
   * @param index The index to query.
   * @return The flag at the given index.
   */
  public int get(int index) {
    Assertions.checkIndex(index, 0, size());
    return flags.keyAt(index);
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof FlagSet)) {
      return false;
    }
    FlagSet other = (FlagSet) o;

    if (Util.SDK_INT < Build.VERSION_CODES.N) {
      // Below API 24 the flags are compared one by one.
      if (size() != other.size()) {
        return false;
      }
      for (int i = 0; i < size(); i++) {
        if (get(i) != other.get(i)) {
          return false;
        }
      }
      return true;
    }
    return flags.equals(other.flags);
  }

  @Override
  public int hashCode() {
    if (Util.SDK_INT < Build.VERSION_CODES.N) {
      // Below API 24 the hash is built from the flags one by one.
      int result = size();
      for (int i = 0; i < size(); i++) {
        result = 31 * result + get(i);
      }
      return result;
    }
    return flags.hashCode();
  }
}
