/*
 * Holds one allowed network for isAllowedWifi: the SSID wrapped in double quotes, so office is
 * stored as "office", and the BSSID.
 */
package com.dalvilia.mcm.module;

final class WifiEntry
{
  private WifiModule module;
  protected String ssid;
  protected String macAddress;

  protected WifiEntry(WifiModule module, String ssid, String macAddress)
  {
    this.module = module;
    this.ssid = "\"".concat(ssid).concat("\"");
    this.macAddress = macAddress;
  }
}
