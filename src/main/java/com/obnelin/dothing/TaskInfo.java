package com.obnelin.dothing;

/**
 * An empty package-private class with no members.
 */
class TaskInfo {
}
