/*
 * Integer ids of the data-binding variables; _all, 0, stands for every variable at once when
 * changes are notified.
 */
package nent.radio.android;

/**
 * Ids of the data-binding variables, in name order; the committed *BindingImpl classes use these
 * values as literals.
 */
public class BR {
  public static final int _all = 0;

  public static final int info = 1;

  public static final int isPlaying = 2;

  public static final int mainViewModel = 3;

  public static final int settingsViewModel = 4;

  public static final int status = 5;

  public static final int title = 6;

  public static final int viewModel = 7;

  public static final int vote = 8;
}
