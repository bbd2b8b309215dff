// Stand-in for the ByteDance AppLog SDK type NetworkInfo, which is not served: unnamed.AppLogApi uses only its name.
package unnamed;

public class NetworkInfo {
}
