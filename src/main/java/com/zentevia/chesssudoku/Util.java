/*
 * Declares an empty final class that holds no fields or methods.
 */
package com.zentevia.chesssudoku;

public final class Util
{
}
