package com.norvabex.sspsdk.ad.params;

/**
 * Parameters of an ad request held back by AdConfigParser until they are used.
 */
public class AdParams {
}
