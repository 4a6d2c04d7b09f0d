/*
 * Holds the same ascending attribute id arrays as the audio_session package, under the same field
 * names, so a given index picks the same attribute in both.
 */
package com.rentedor.just_audio;

// Attribute resource id sets, named after their leading attribute ids.
public final class R$styleable {
  /**
   * Only the static arrays are used; no instances can be made.
   */
  private R$styleable() {}
  public static final int[] attrs7f030023 = { 0x7f030023, 0x7f030025 };
  /**
   * Its last four ids reappear at the end of attrs7f0301fd.
   */
  public static final int[] attrs7f030085 = { 0x7f030085, 0x7f0300e9, 0x7f0300ea, 0x7f030229, 0x7f03022a, 0x7f03022b, 0x7f03022c };
  public static final int[] attrs7f0301fd = { 0x7f0301fd, 0x7f030229, 0x7f03022a, 0x7f03022b, 0x7f03022c };
  public static final int[] attrs7f03002d = { 0x7f03002d };
  public static final int[] attrs7f030208 = { 0x7f030208, 0x7f03021a };
  public static final int[] attrs10101a5And101031f = { 0x10101a5, 0x101031f, 0x1010647, 0x7f03002b, 0x7f03018c };
  public static final int[] attrs7f0300ef = { 0x7f0300ef, 0x7f0300f0, 0x7f0300f1, 0x7f0300f2, 0x7f0300f3, 0x7f0300f4, 0x7f0300f5 };
  public static final int[] attrs1010532 = { 0x1010532, 0x1010533, 0x101053f, 0x101056f, 0x1010570, 0x7f0300ed, 0x7f0300f6, 0x7f0300f7, 0x7f0300f8, 0x7f030298 };
  public static final int[] attrs101019d = { 0x101019d, 0x101019e, 0x10101a1, 0x10101a2, 0x10101a3, 0x10101a4, 0x1010201, 0x101020b, 0x1010510, 0x1010511, 0x1010512, 0x1010513 };
  /**
   * Opens with the same framework id as attrs10101a5And101031f but continues differently.
   */
  public static final int[] attrs10101a5And1010514 = { 0x10101a5, 0x1010514 };
  public static final int[] attrs7f030203 = { 0x7f030203, 0x7f030215, 0x7f030216 };
}
