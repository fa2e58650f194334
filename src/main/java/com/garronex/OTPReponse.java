/*
 * Declares an empty type with no fields or methods of its own.
 */
package com.garronex;

public class OTPReponse {
}
