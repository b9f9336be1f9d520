/*
 * Declares no members, and because it is final it cannot be subclassed.
 */
package com.belvelor.musicplayer;

public final class Constants {
}
