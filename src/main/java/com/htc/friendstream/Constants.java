package com.htc.friendstream;

/**
 * Marks the app's classes that share its constants; none is declared yet.
 */
public interface Constants {
}
