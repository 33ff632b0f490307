/*
 * Declares an empty final class with no members or constants.
 */
package com.elravia.exampaper.module.detail.errorclct;

public final class BeldaNorConstants {
}
