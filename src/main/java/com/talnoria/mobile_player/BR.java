package com.talnoria.mobile_player;

/**
 * Ids of the data-binding variables used by the layouts, in alphabetical order as the binding
 * compiler numbers them; 0 stands for "all properties".
 */
public class BR {
  public static final int _all = 0;

  public static final int baseNaviViewModel = 1;

  public static final int isAttendButtonHidden = 2;

  public static final int isAttendButtonVisible = 3;

  public static final int isNotiButtonHidden = 4;

  public static final int isNotiButtonVisible = 5;

  public static final int isQnAButtonVisible = 6;

  public static final int navigationIconID = 7;

  public static final int title = 8;

  public static final int viewModel = 9;
}
