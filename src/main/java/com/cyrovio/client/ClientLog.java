/*
 * Holds the logger that client classes share under the cyrovio-client name.
 */
package com.cyrovio.client;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Shared client-side log channel. */
public final class ClientLog {
    public static final Logger LOG = LoggerFactory.getLogger("cyrovio-client");
}
