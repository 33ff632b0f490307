/*
 * Declares an empty final class with no fields or methods.
 */
package com.elravia.exampaper.module.capture.fragment;

public final class CaptureFragmentUtils {}
