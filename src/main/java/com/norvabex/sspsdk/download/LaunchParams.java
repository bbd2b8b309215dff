/*
 * Plain mutable holder whose public fields buildParams fills and doLaunch reads.
 */
package com.norvabex.sspsdk.download;

public class LaunchParams {
    public boolean valid;
    public String target;
    public String salt;
    public String url;
    public String extra;
}
