package unnamed;

/**
 * Where an {@link ErrorHandler} reports an error.
 */
public interface ErrorReporter {
}
