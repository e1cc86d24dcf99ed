package com.syterex.Handler;

/**
 * Adds no members, so it behaves exactly like android.os.Handler.
 */
public class Handler extends android.os.Handler {
}
