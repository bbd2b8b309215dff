package unnamed;

public interface ErrorHandler {
    void handle(Throwable tr, ErrorReporter reporter);
}
