/*
 * Holds two constants: a database name and its schema version number.
 */
package com.welvivel.hkionline.storage.sqldatabase;

public class AppDatabase {

  public static final int VERSION = 5;
  public static final String NAME = "HKIOnlineDataBase";

}
