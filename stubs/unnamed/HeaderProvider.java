// Stand-in for the ByteDance AppLog SDK type HeaderProvider, which is not served: unnamed.AppLogApi uses only its name.
package unnamed;

public interface HeaderProvider {
}
