/*
 * An empty package-private class with no members.
 */
package com.obnelin.dothing;

class TalentsTool {
}
